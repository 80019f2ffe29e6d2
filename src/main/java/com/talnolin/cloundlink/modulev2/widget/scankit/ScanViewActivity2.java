/*
 * Hosts an HMS Scan Kit camera preview that reads a code either live or from a gallery image, then
 * turns a supported link into a launch of MyMeetingActivityV2. Every decoded result goes through
 * showScanResult, which splits the text at its first '?', checks the prefix and parses a keyword
 * and a name from the rest with UIUtil. With no keyword it posts CHANGE_WHAT to QueryHandler at
 * once. Otherwise it posts QUERY_WHAT, which runs an LDAP contact search; the presenter's
 * callbacks may replace the name and then post CHANGE_WHAT. The parsed values travel between these
 * steps in static fields, and each lifecycle call is forwarded to the RemoteView.
 */
package com.talnolin.cloundlink.modulev2.widget.scankit;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkPageCookieData;
import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.module.contact.contract.LocalContactContract;
import com.talnolin.cloundlink.module.contact.presenter.LocalContactPresenter;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.activity.MyMeetingActivityV2;
import com.talnolin.cloundlink.modulev2.utils.ActivityUtilV2;
import com.talnolin.cloundlink.modulev2.utils.ScreenUtils;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class ScanViewActivity2 extends BaseMvpActivityV2 implements LocalContactContract.View{
    public static String TAG = "ScanViewActivity2";
    /**
     * Height in dp left above the scan box; preView converts it with ScreenUtils.dp2ps and uses
     * the result as the box's top edge.
     */
    float SCAN_TOP_OFFSET = 56;
    /**
     * Handler message codes: CHANGE_WHAT opens the meeting screen and finishes this activity, and
     * QUERY_WHAT starts the contact search for keyWord.
     */
    private static final int CHANGE_WHAT = 123;
    private static final int QUERY_WHAT = 124;
    private RemoteView remoteView;
    private BeepManager mBeepManager;
    private QueryHandler mHandler;

    /**
     * Request code for the gallery picker; onActivityResult decodes the returned image only for
     * this code.
     */
    int REQUEST_CODE_PHOTO = 0x1113;
    /**
     * Request code whose result is read as an HmsScan parcel under ScanUtil.RESULT and passed to
     * showScanResult.
     */
    int REQUEST_CODE_AGAIN = 0x1114;

    private LocalContactPresenter presenterV2;
    /**
     * These are static, so their values are shared by every instance and kept between scans.
     * showScanResult overwrites all three before any message is posted, and getContactsSuccess may
     * replace keyWordName.
     */
    private static String keyWord = "";
    private static String keyWordName = "*";
    private static String scanAddress = "";
    private CloudLinkDialog cloudLinkDialog;

    @BindView(R.id.rim)
    FrameLayout frameLayout;
    @BindView(R.id.img_btn)
    ImageView img_btn;
    @BindView(R.id.back_img)
    ImageView iv_back;
    @BindView(R.id.tv_flush_status)
    AppCompatTextView tvFlushStatus;


    @Override
    protected void initView() {
    }
    /**
     * Search parameters passed to searchLdapContacts from QueryHandler: an empty base DN and sort
     * attribute, a single-level flag of 0 and a page size of 50.
     */
    public String currentBaseDN = "";
    public String sortAttribute = "";
    public int searchSingleLevel = 0;
    public int pageSize = 50;
    public ArrayList<TsdkPageCookieData> pageCookie;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and later the bars are painted black and content is laid out behind them.
        // preView runs afterwards and reads the bound views, so they must already be set.
        if(Build.VERSION.SDK_INT >= 21){
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(Color.BLACK);
            window.setNavigationBarColor(Color.BLACK);
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        preView(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_view;
    }

    @Override
    protected BasePresenterV2 createPresenter() {
        return null;
    }
    @Override
    protected void netWorkIsConnect(boolean isConnect) {
        super.netWorkIsConnect(isConnect);
    }
    @Override
    protected void initIntent() {

    }

    @Override
    protected void initData() {

    }

    private void preView(Bundle savedInstanceState) {
        // The scan box spans the full screen width and runs from the top offset down to the screen
        // bottom, so the strip above the offset is left out of detection.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int topOffset = ScreenUtils.dp2ps(this, SCAN_TOP_OFFSET);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        Rect rect = new Rect();
        // set scanner area, which can be equal to or less than the view.
        rect.left = 0;
        rect.right = screenWidth;
        rect.top = topOffset;
        rect.bottom = screenHeight;

        // Continuous scanning is turned off, and setFormat receives 0 as it stands.
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setContinuouslyScan(false)
                .setFormat(0).build();
        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {
            /**
             * Returns brightness changes and dark light view corresponding to ambient light.
             *
             * @param visible true if light is visible
             */
            @Override
            public void onVisibleChanged(boolean visible) {
                // The torch toggle is only ever shown here; it is never hidden again when the
                // light changes back.
                if (visible){
                    tvFlushStatus.setVisibility(View.VISIBLE);
                }
            }
        });
        /**
         * System callback to return quickly
         * 系统回调
         */
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                //check result.
                if (result != null && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    final HmsScan scanResult = result[0];
                    showScanResult(scanResult);
                    return;
                }
            }
        });
        // Start the camera preview
        remoteView.onCreate(savedInstanceState);
        // Add  the preview page view to the activity layout
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(remoteView, params);
        // The beeper is created here and closed in onDestroy; showScanResult uses it on every
        // result.
        mBeepManager = new BeepManager(this);
        mBeepManager.setVibrate(true);
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        img_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_CODE_PHOTO);
            }
        });
        tvFlushStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status is read before switching, so lightStatus holds the old state.
                // Selection is set to the new state, while the text is chosen from the old one: a
                // light that was on gets code_flush_off.
                boolean lightStatus = remoteView.getLightStatus();
                remoteView.switchLight();
                tvFlushStatus.setSelected(!lightStatus);
                if (lightStatus){
                    tvFlushStatus.setText(R.string.code_flush_off);
                } else {
                    tvFlushStatus.setText(R.string.code_flush_on);
                }
            }
        });

        // The presenter reports search results back through the LocalContactContract.View
        // callbacks below. The handler is created on the thread running preView and delivers its
        // messages there.
        presenterV2 = new LocalContactPresenter(this, this, TAG);
        mHandler = new QueryHandler();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void getLocalContactSuccess(List<ContactSection> dataList, String phoneNumber) {
        if (dataList == null){
            return;
        }
        runOnUiThread(()->{
        });

    }

    @Override
    public void getContactsSuccess(List<TsdkLdapContactsInfo> dataBeans, int currentPage, ArrayList<TsdkPageCookieData> pageCookie) {
        // Looks for the first contact whose UC account equals keyWord and, when that contact's
        // name is non-empty, replaces keyWordName with it. The meeting screen is opened whether or
        // not a match is found; with no match, the name parsed from the link is kept.
        runOnUiThread(()->{
            for (int i = 0; i < dataBeans.size(); i++) {
                if (keyWord.equals(dataBeans.get(i).getUcAcc())) {
                    String name = dataBeans.get(i).getName();
                    if (!TextUtils.isEmpty(name)) {
                        keyWordName = name;
                    }
                    break;
                }
            }
            mHandler.sendEmptyMessage(CHANGE_WHAT);
        });


    }

    @Override
    public void getContactsSuccess(List<ContactSection> dataList, List<String> header) {
        runOnUiThread(()->{

        });
    }

    @Override
    public void exportContactsSuccess() {

    }

    @Override
    public void getLocalContactFail(int funcId) {
        runOnUiThread(()->{
            // Both branches post CHANGE_WHAT, so a failed search still opens the meeting screen
            // with the name parsed from the link.
            if(funcId != 1){
                mHandler.sendEmptyMessage(CHANGE_WHAT);
            } else {
                mHandler.sendEmptyMessage(CHANGE_WHAT);
            }
        });
    }

    /**
     * Runs the two follow-up steps of a scan on the handler's thread, reading the static values
     * set by showScanResult.
     */
    public class QueryHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHANGE_WHAT:
                    // The meeting screen receives the scan flag, the text after '?' and the
                    // resolved name under these keys. This activity is then closed, so going back
                    // does not return to the scanner.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_scan", true);
                    bundle.putString("scan_address", scanAddress);
                    bundle.putString("scan_name", keyWordName);
                    ActivityUtilV2.startActivity(ScanViewActivity2.this, MyMeetingActivityV2.class,bundle);
                    ScanViewActivity2.this.finish();
                    break;
                case QUERY_WHAT:
                    // Fetches the first page (index 0, no cookie) for keyWord; the answer arrives
                    // in getContactsSuccess or getLocalContactFail.
                    presenterV2.searchLdapContacts(keyWord, currentBaseDN, sortAttribute, searchSingleLevel,
                            pageSize, 0, null, true);
                default:
                    break;
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Manage remoteView lifecycle
     */
    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The beeper is set to null after closing so that a second pass cannot close it again.
        if (null != mBeepManager) {
            mBeepManager.close();
            mBeepManager=null;
        }
        remoteView.onDestroy();
        presenterV2.detachView();
        // Drops pending CHANGE_WHAT or QUERY_WHAT messages so nothing starts the meeting screen or
        // a search after this activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result intent is ignored, and the preview stays as it
        // was.
        if (Activity.RESULT_OK != resultCode || null == data) {
            return;
        }
        if (requestCode == REQUEST_CODE_PHOTO) {
            try {
                // Any failure while loading or decoding the bitmap lands in the catch below and
                // shows the same dialog as an unreadable code.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());

                // Photo mode is set because the source is a still image rather than camera frames.
                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create();
                HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, bitmap, options);

                // if the result is empty, the photo contains no readable code
                if (hmsScans == null || hmsScans.length == 0 || hmsScans[0] == null || TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                    showErrorScanDialog();
                } else {
                    showScanResult(hmsScans[0]);
                }
            } catch (Exception e) {
                LogUtil.logTagged(TAG , "HmsScan is empty" + e.getMessage());
                showErrorScanDialog();
            }
        } else if (requestCode == REQUEST_CODE_AGAIN) {
            final HmsScan hmsScan = data.getParcelableExtra(ScanUtil.RESULT);
            showScanResult(hmsScan);
        }
    }

    final void showScanResult(HmsScan scanResult) {
        // The beep and vibration play before any check, so unsupported codes get the same feedback
        // as valid ones.
        mBeepManager.playBeepSoundAndVibrate();
        String string = scanResult.getOriginalValue();

        LogUtil.logTagged(TAG , "ScanResult=" + string);
        // the part before the first '?' is the link prefix, the rest is the meeting address
        int separatorIndex = string.indexOf("?");
        if (separatorIndex != -1) {
            String prefix = string.substring(0, separatorIndex);
            scanAddress = string.substring(separatorIndex + 1);
            keyWord = UIUtil.getKeyWord(scanAddress);
            keyWordName = UIUtil.getKeyWordName(scanAddress);
            LogUtil.logTagged(TAG , "scanAddress=" + scanAddress + "keyWord=" + keyWord + "keyWordName=" + keyWordName);
            // At least one of the keyword and the name must be non-empty, and the prefix must
            // match exactly. Any other outcome shows the error dialog and posts no message.
            if (TextUtils.isEmpty(keyWord) && TextUtils.isEmpty(keyWordName)) {
                showErrorScanDialog();
                return;
            }
            if (prefix.equals("scanlink://scanlink.example")) {
                // An empty keyword skips the contact search and opens the meeting screen with the
                // parsed name; a non-empty keyword searches first so the name can be replaced.
                if(TextUtils.isEmpty(keyWord)){
                    mHandler.sendEmptyMessage(CHANGE_WHAT);
                }else {
                    mHandler.sendEmptyMessage(QUERY_WHAT);
                }
            } else {
                showErrorScanDialog();
            }
        } else {
            showErrorScanDialog();
        }
    }

    private void showErrorScanDialog(){
        // A single dialog is created lazily and reused for every error.
        if (cloudLinkDialog==null){
            cloudLinkDialog = new CloudLinkDialog(this);
        }
        cloudLinkDialog.setOnlyYes(true);
        cloudLinkDialog.setStr_message(getString(R.string.no_support_scan),null);
        cloudLinkDialog.setYes(getString(R.string.i_know), null, ()->{
            cloudLinkDialog.dismiss();
            // Pressing the button installs a new result callback with the same checks as the one
            // set in preView, so later results still reach showScanResult.
            remoteView.setOnResultCallback(new OnResultCallback() {
                @Override
                public void onResult(HmsScan[] result) {
                    //check result.
                    if (result != null && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                        final HmsScan scanResult = result[0];
                        showScanResult(scanResult);
                        return;
                    }
                }
            });
        });
        cloudLinkDialog.show();
    }



}
