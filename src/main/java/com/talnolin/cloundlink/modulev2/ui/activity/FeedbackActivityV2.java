/*
 * Collects a feedback message, up to three attached pictures and, optionally, recent app log
 * files. It packs them into a zip on a background task, then uploads the zip through
 * TsdkMaintainManager or hands it to the presenter's send path. The submit and share buttons both
 * run the same permission-checked doSubmit. The static btn_type they set, together with
 * isFromBeforeLogin and UIUtil.isService3(), decides in LogTask.onPostExecute which delivery route
 * runs. The zipName field carries the built archive from LogTask to the sending code, and a
 * persisted feedback_update_3 flag blocks new submits while it is set.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.models.maintain.TsdkMaintainManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.FeedbackContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.FeedbackPresenterImpl;
import com.talnolin.cloundlink.modulev2.utils.NetworkUtils;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkTipDialog;
import com.talnolin.cloundlink.modulev2.widget.previewphoto.PhotoPreviewActivityV2;
import com.talnolin.cloundlink.modulev2.widget.showpictures.ImageShowPickerBean;
import com.talnolin.cloundlink.modulev2.widget.showpictures.ImageShowPickerListener;
import com.talnolin.cloundlink.modulev2.widget.showpictures.ImageShowPickerView;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.read_img.ReadImgFactory;
import com.talnolin.cloundlink.permission.storage.StorageFactory;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.FileUtil;
import com.talnolin.cloundlink.utils.ImageUtil;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.SelectDialog;
import com.talnolin.cloundlink.utils.TimeUtils;
import com.talnolin.cloundlink.utils.TimerUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the view side of FeedbackContract for FeedbackPresenterImpl and receives the
 * log-upload result through LocalBroadcast.
 */
public class FeedbackActivityV2 extends BaseMvpActivityV2<FeedbackPresenterImpl> implements FeedbackContract.View, LocalBroadcastReceiver {

    private static final String TAG = FeedbackActivityV2.class.getSimpleName();

    @BindView(R.id.it_picker_view)
    ImageShowPickerView pickerView;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.edt_feedback_contact)
    EditText etFeedbackContent;
    @BindView(R.id.tv_contact_num)
    TextView tvContentNum;
    @BindView(R.id.tv_img_num)
    TextView tvImgNum;
    @BindView(R.id.ck_one)
    CheckBox ckOne;
    @BindView(R.id.ck_two)
    CheckBox ckTwo;
    @BindView(R.id.ck_three)
    CheckBox ckThree;
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.log_switch)
    SuperTextView logSwitch;
    /**
     * dialog covers the presenter send started in shareLog and is closed in sendLogTaskFinished;
     * dialog2 is created in doSubmit and is shown and closed by LogTask around the zip build.
     */
    private LoadingDialog dialog, dialog2;
    /**
     * Read from the before_login intent extra in initData; when true the submit button is hidden
     * and every built zip goes to sendLog.
     */
    private boolean isFromBeforeLogin = false;
    /**
     * This holds the path of the zip built by LogTask. It stays set after a failed send, so the
     * next submit reuses the same file.
     */
    private String zipName;
    /**
     * Labels for the picture source dialog; index 0 leads to the camera and index 1 to selection,
     * matching the which check in showPictureDialog.
     */
    private List<String> namePhotos = new ArrayList<>();

    /**
     * Static, so the value is held at class level rather than per activity; LogTask.onPostExecute
     * compares it with submit to choose direct upload.
     */
    private static String btn_type = "";

    /**
     * Folder under the app files dir from which checked log files are copied into the staging
     * folder.
     */
    private final String SAVE_IMAGE_PATH = "/HWCloudLink/";
    private final String IMG_SAVE_DIR_1 = "/HWCloudLink_";
    private final String LOG_SAVE_DIR_1 = "HWCloudLink/App";
    /**
     * Appended to the app files dir to list the log files shown as check boxes.
     */
    private final String LOG_DIR = "/HWCloudLink/App";
    /**
     * Subfolder of ConstantsV2.LOG_ZIP_FILES used as the staging folder that LogTask empties,
     * fills and zips.
     */
    private final String HW_CLOUD_DIR = "HWCloudLink/";
    /**
     * Name of the text file in the staging folder that holds the trimmed feedback text.
     */
    private final String SAVE_LOG_FILE_NAME = "Feedback_contact.txt";
    private final String LOG_SPLIT = "App/";

    /**
     * File paths of attached pictures, kept in the same order as the picker's list so
     * delOnClickListener can remove by position; passed to selectPicture.
     */
    private final List<String> pictures = new ArrayList<>();
    /**
     * Kept so onDestroy can cancel a zip build that is still running.
     */
    private LogTask logTask;
    /**
     * Action registered in initView and unregistered in onDestroy; onReceive expects a Boolean
     * upload result with it.
     */
    private String [] broadCastName = new String[]{"com.talnolin.cloundlink.loguploading"};


    @Override
    protected void initView() {
        initToolBar(toolbar, true, getString(R.string.cloudLink_login_collectLog));
        toolbar.inflateMenu(R.menu.menu_activity_local_share);
        setSupportActionBar(toolbar);
        LocalBroadcast.getInstance().registerBroadcast(this, broadCastName);
        namePhotos = Arrays.asList(getString(R.string.cloudLink_mine_photograph), getString(R.string.cloudLink_mine_album));
        pickerView.setShowAnim(true);
        // The limit of three matches the /3 counters written to tvImgNum.
        pickerView.setMaxNum(3);
        pickerView.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int i) {
                // The slot index is passed on to showPictureDialog and from there to the
                // presenter's selectPicture.
                showPictureDialog(i);
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> list, int index, int i2) {
                // Builds the URL list in display order, so the tapped index points at the same
                // picture in the preview; nothing opens for an empty list.
                ArrayList<String> imagesUrl = new ArrayList<>();
                for (ImageShowPickerBean bean : list) {
                    imagesUrl.add(bean.getImgUrl());
                }
                if (imagesUrl.size() > 0) {
                    PhotoPreviewActivityV2.jumpActivity(FeedbackActivityV2.this, index, imagesUrl);
                }
            }

            @Override
            public void delOnClickListener(int position, int i2) {
                // Removing by the picker position keeps pictures aligned with the picker's list;
                // the counter is read back from the picker after the deletion.
                pictures.remove(position);
                tvImgNum.setText(pickerView.getDataList().size() + "/3");
            }
        });
        pickerView.show();
        // The action runs only when UIUtil.isFastClick() returns true. Otherwise a fast-click
        // toast appears, but only when there is text. Storage permission is requested below
        // Android 13 and image-read permission from Android 13 on; on grant doSubmit runs, and on
        // refusal permissionReconfirm runs.
        btnSubmit.setOnClickListener(view -> {
            //发送按钮点击事件
            if (UIUtil.isFastClick()) {
                // 防止连击
                btn_type = "submit";
                if (NetworkUtils.isConnected()) {
                    checkPermission(
                            this::doSubmit,
                            this::permissionReconfirm,
                            new Class[]{Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? StorageFactory.class : ReadImgFactory.class});
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_contacts_networkError));
                }
            } else {
                if (!TextUtils.isEmpty(etFeedbackContent.getText().toString().trim())) {
                    ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                }
            }
        });

        // Same flow as submit; only btn_type differs, which sends the finished zip down the share
        // route in onPostExecute.
        btnShare.setOnClickListener(view -> {
            //分享日志按钮点击事件
            if (UIUtil.isFastClick()) {
                // 防止连击
                btn_type = "share";
                if (NetworkUtils.isConnected()) {
                    checkPermission(
                            this::doSubmit,
                            this::permissionReconfirm,
                            new Class[]{Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? StorageFactory.class : ReadImgFactory.class});
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_contacts_networkError));
                }
            } else {
                if (!TextUtils.isEmpty(etFeedbackContent.getText().toString().trim())) {
                    ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                }
            }
        });
        etFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter uses the untrimmed length, while the buttons follow non-empty
                // untrimmed text. So three spaces show 3/200 and enable the buttons, but doSubmit,
                // which trims, then does nothing.
                String trim = etFeedbackContent.getText().toString();
                tvContentNum.setText(trim.length() + "/200");
                changeSubmitStatus(!TextUtils.isEmpty(trim));
            }
        });
    }

    /**
     * Checks storage or image-read permission before offering the source choice; picking the
     * camera entry adds a separate camera permission check. The feedback_take_picture flag records
     * which route was last taken.
     */
    private void showPictureDialog(int position) {
        checkPermission(
                () -> showDialog((parent, itemView, which, id) -> {
                    if (which == 1) {
                        // which == 1 is the second entry of namePhotos, the album label.
                        mPresenter.selectPicture(this, position, pictures);
                        EncryptedSPTool.putBoolean("feedback_take_picture",false);
                    } else {
                        checkPermission(
                                () -> {
                                    mPresenter.takePicture(this);
                                    EncryptedSPTool.putBoolean("feedback_take_picture",true);
                                },
                                this::permissionReconfirm,
                                new Class[]{CameraFactory.class}
                        );
                    }
                }, namePhotos), this::permissionReconfirm, new Class[]{Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? StorageFactory.class : ReadImgFactory.class});
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        isFromBeforeLogin = intent.getBooleanExtra("before_login", false);

        // Direct submit is offered only when UIUtil.isService3() is true and the screen was not
        // opened before login; otherwise only the share button remains.
        if (UIUtil.isService3()&&!isFromBeforeLogin) {
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            btnSubmit.setVisibility(View.GONE);
        }

        // 先删除旧的过期日志
        checkPermission(
                () -> mPresenter.deleteOldLog(),
                this::permissionReconfirm,
                new Class[]{Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? StorageFactory.class : ReadImgFactory.class});

        List<String> lists = new ArrayList<>();
        // A null result leaves lists empty, and the switch listener then hides every box.
        List<String> listsNames = mPresenter.getFilesAllName(App.getContext().getFilesDir() + LOG_DIR);
        if (listsNames != null) {
            for (int i = 0; i < listsNames.size(); i++) {
                // Keeps the text after the first App/ of each entry, e.g.
                // .../HWCloudLink/App/x.log becomes x.log; each entry must contain App/ for index
                // 1 to exist.
                lists.add(listsNames.get(i).split(LOG_SPLIT)[1]);
            }
        }
        // logNames is captured once here, so the check boxes reflect the logs listed when the
        // screen opened.
        List<String> logNames = mPresenter.getLogLastThreeDays(lists);
        // Turning the switch on shows one box per returned name and ticks the first; turning it
        // off hides them all.
        logSwitch.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            if (logNames != null) {
                if (isChecked) {
                    showCheckBox(logNames, logNames.size());
                } else {
                    showCheckBox(logNames, 0);
                }
            } else {
                ckOne.setVisibility(View.GONE);
                ckTwo.setVisibility(View.GONE);
                ckThree.setVisibility(View.GONE);
            }
        });
        // Tapping the row toggles the switch, which fires the listener above.
        logSwitch.setOnClickListener(view -> {
            logSwitch.setSwitchIsChecked(!logSwitch.getSwitchIsChecked());
        });
    }

    @Override
    public void onBackPressed() {
        // Unfinished text routes Back through the presenter's showBackTip instead of closing at
        // once; the picture flag is reset in both cases.
        String trim = etFeedbackContent.getText().toString().trim();
        EncryptedSPTool.putBoolean("feedback_take_picture",false);
        if (!TextUtils.isEmpty(trim)) {
            mPresenter.showBackTip();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected FeedbackPresenterImpl createPresenter() {
        return new FeedbackPresenterImpl();
    }

    @Override
    protected void netWorkIsConnect(boolean isConnect) {
        super.netWorkIsConnect(isConnect);
        // On network loss the upload flag is cleared so a later submit is not blocked, and any
        // loading shown by the upload path is hidden.
        if (!isConnect) {
            EncryptedSPTool.putBoolean("feedback_update_3", false);
            dismissLoading();
        }
    }

    @Override
    public void goBack() {
        // Called through the view contract to close the screen.
        this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 233 is handled as a multi-select result and 234 as a camera result carrying a
        // bitmap in the data extra.
        if (resultCode == RESULT_OK) {
            if (requestCode == 233) {
                List<Uri> uris = Matisse.obtainResult(data);
                // One URI is added as a single bean, several are gathered and added as one list;
                // either way pictures receives the same paths in the same order as the picker.
                if (uris.size() == 1) {
                    String filePath = mPresenter.getRealFilePath(this, uris.get(0));
                    pickerView.addData(new ImageShowPickerBean(filePath));
                    pictures.add(filePath);
                } else {
                    List<ImageShowPickerBean> beans = new ArrayList<>();
                    for (Uri uri : uris) {
                        String filePath = mPresenter.getRealFilePath(this, uri);
                        beans.add(new ImageShowPickerBean(filePath));
                        pictures.add(filePath);
                    }
                    pickerView.addData(beans);
                }
                // The counter is read from the picker, e.g. two images already plus one new gives
                // 3/3.
                tvImgNum.setText(pickerView.getDataList().size() + "/3");
            } else if (requestCode == 234) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                Uri tempUri = data.getData();
                // When the result has no URI, the bitmap is inserted into the media store and the
                // returned URI string is parsed, so a file path can still be resolved.
                if (tempUri == null) {
                    tempUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                            photo, null, null));
                }
                String filePath = mPresenter.getRealFilePath(this, tempUri);
                pictures.add(filePath);
                pickerView.addData(new ImageShowPickerBean(filePath));
                tvImgNum.setText(pickerView.getDataList().size() + "/3");
                LocalBroadcast.getInstance().sendBroadcast("action_update_local_camera_status", null);
            }
        } else {
            // The camera status broadcast is sent for a camera result whether it succeeded or was
            // cancelled.
            if (requestCode == 234) {
                LocalBroadcast.getInstance().sendBroadcast("action_update_local_camera_status", null);
            }
        }
    }

    /**
     * Refuses while feedback_update_3 is set and does nothing for blank trimmed text. dialog2 must
     * be assigned before execute, because LogTask.onPreExecute shows it and onPostExecute closes
     * it.
     */
    private void doSubmit() {
        if (EncryptedSPTool.getBoolean("feedback_update_3", false)) {
            ToastUtil.toast(getString(R.string.cloudLink_feedback_update_3));
        } else if (!TextUtils.isEmpty(etFeedbackContent.getText().toString().trim())) {
            dialog2 = new LoadingDialog(this)
                    .setLoadingText(getString(R.string.cloudLink_zipLog))
                    .setInterceptBack(true);
            logTask = new LogTask();
            logTask.execute();
        }
    }

    /**
     * Only the submit button changes its text color; both buttons change background and
     * clickability together.
     */
    private void changeSubmitStatus(boolean canSubmit) {
        btnSubmit.setTextColor(getColor(canSubmit ? R.color.saveButtonBackground : R.color.hideColor));
        btnSubmit.setBackground(getDrawable(canSubmit ? R.drawable.feedsubmit_pressed_bg : R.drawable.feedsubmit_unpressed_bg));
        btnSubmit.setClickable(canSubmit);

        btnShare.setBackground(getDrawable(canSubmit ? R.drawable.feedshare_pressed_bg : R.drawable.feedshare_unpressed_bg));
        btnShare.setClickable(canSubmit);
    }

    private void sendLog() {
        // The key is the stored LOGIN_ACCOUNT string plus _first_share_check, so skipping the tip
        // applies per account. Yes stores the dialog's tick state before sharing, so a Yes without
        // the tick asks again next time.
        if (EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_first_share_check", false)) {
            shareLog();
        } else {
            CloudLinkTipDialog dialog = new CloudLinkTipDialog(this);
            dialog.setYes(() -> {
                boolean checked = dialog.getIsChecked();
                EncryptedSPTool.putBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_first_share_check", checked);
                shareLog();
                dialog.dismiss();
            });
            dialog.setNo(() -> {
                zipName = "";
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    private void shareLog() {
        // Back does not dismiss this dialog; it stays until the presenter calls
        // sendLogTaskFinished.
        dialog = new LoadingDialog(this).setInterceptBack(false);
        dialog.show();
        String text = etFeedbackContent.getText().toString().trim();
        LogUtil.logTaggedObjects(TAG, "sendLog()", new Object[]{"send  zipName: " + zipName + "send content: " + text});
        mPresenter.sendLogTask(zipName, text);
    }

    @Override
    public void sendLogTaskFinished() {
        // Relies on shareLog having assigned dialog, which holds because shareLog is the only
        // place here that starts sendLogTask.
        dialog.close();
        zipName = "";
    }

    /**
     * Only the first box is ticked automatically; the others appear unticked. A size outside 0 to
     * 3 matches no case and leaves the boxes as they were.
     */
    private void showCheckBox(List<String> data, int size) {
        switch (size) {
            case 0:
                ckOne.setVisibility(View.GONE);
                ckTwo.setVisibility(View.GONE);
                ckThree.setVisibility(View.GONE);
                break;
            case 1:
                ckOne.setVisibility(View.VISIBLE);
                ckOne.setText(data.get(0));
                ckOne.setChecked(true);
                ckTwo.setVisibility(View.GONE);
                ckThree.setVisibility(View.GONE);
                break;
            case 2:
                ckOne.setVisibility(View.VISIBLE);
                ckOne.setText(data.get(0));
                ckOne.setChecked(true);
                ckTwo.setVisibility(View.VISIBLE);
                ckTwo.setText(data.get(1));
                ckThree.setVisibility(View.GONE);
                break;
            case 3:
                ckOne.setVisibility(View.VISIBLE);
                ckOne.setText(data.get(0));
                ckOne.setChecked(true);
                ckTwo.setVisibility(View.VISIBLE);
                ckTwo.setText(data.get(1));
                ckThree.setVisibility(View.VISIBLE);
                ckThree.setText(data.get(2));
                break;
        }
    }

    private void showDialog(SelectDialog.SelectDialogListener dialogListener, List<String> name) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, dialogListener, name);
        // The dialog is shown only while the activity is not finishing, so a late permission
        // callback does not open it on a closing screen.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onReceive(String action, Object object) {
        // Runs only while the activity is not finishing, and object must be a Boolean. Both flags
        // are cleared before the toast, so a new submit is allowed again whatever the result.
        if (action.equals("com.talnolin.cloundlink.loguploading") && !isFinishing()) {
            runOnUiThread(() -> {
                boolean isUploadSuccess = (boolean) object;
                EncryptedSPTool.putBoolean("feedback_update_3", false);
                EncryptedSPTool.putBoolean("feedback_take_picture",false);
                if (isUploadSuccess){
                    ToastUtil.toast(App.getContext().getString(R.string.cloudLink_mine_logUploadSuccess));
                }else {
                    ToastUtil.toast(App.getContext().getString(R.string.cloudLink_mine_logUploadFail));
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides any upload loading when the screen leaves the foreground.
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no upload result arrives during teardown. A running LogTask is then
        // cancelled, and a cancelled AsyncTask does not run onPostExecute.
        LocalBroadcast.getInstance().unRegisterBroadcast(this, broadCastName);
        EncryptedSPTool.putBoolean("feedback_take_picture",false);
        super.onDestroy();
        if (logTask != null && !logTask.isCancelled()) {
            logTask.cancel(true);
        }
    }

    /**
     * Builds the feedback zip off the UI thread. doInBackground reads the widgets and writes
     * zipName, and onPostExecute uses zipName rather than its argument to decide how to send.
     */
    class LogTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... strings) {
            // The staging folder is wiped and recreated on each run, so files from an earlier
            // build are not packed again.
            File file = new File(ConstantsV2.LOG_ZIP_FILES + HW_CLOUD_DIR);
            if (file.exists()) {
                FileUtil.deleteDirectory(ConstantsV2.LOG_ZIP_FILES + HW_CLOUD_DIR);
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            // A non-empty zipName means a zip from an earlier run has not been sent or cleared
            // yet, so it is reused instead of rebuilt. It is reset to "" after a successful
            // upload, on cancel, on a size refusal, or when the presenter finishes sending.
            if (!TextUtils.isEmpty(zipName)){
                return zipName;
            }else {
                // Each attached image is saved into staging as a .jpg named by
                // System.currentTimeMillis().
                for (ImageShowPickerBean bean : pickerView.getDataList()) {
                    ImageUtil.saveMyBitmap(bean.getImgUrl(), ConstantsV2.LOG_ZIP_FILES + HW_CLOUD_DIR + System.currentTimeMillis() + ".jpg");
                    LogUtil.logTaggedObjects(TAG, "saveMyBitmap()", new Object[]{"send picture name" + bean.getImgUrl()});
                }
                FileUtil.writeData(ConstantsV2.LOG_ZIP_FILES + HW_CLOUD_DIR, SAVE_LOG_FILE_NAME, etFeedbackContent.getText().toString().trim());
                LogUtil.logTaggedObjects(TAG, "writeData()", new Object[]{"write data feedback content: " + etFeedbackContent.getText().toString().trim()});

                // Unchecked boxes leave empty strings, so the name list below always has three
                // entries.
                String one = "", two = "", three = "";
                if (ckOne.isChecked()) {
                    one = ckOne.getText().toString();
                }
                if (ckTwo.isChecked()) {
                    two = ckTwo.getText().toString();
                }
                if (ckThree.isChecked()) {
                    three = ckThree.getText().toString();
                }

                // b is true when no box is ticked; the else branch then zips only the pictures and
                // the text file, even with the switch on.
                boolean b = false;
                if (TextUtils.isEmpty(one) && TextUtils.isEmpty(two) && TextUtils.isEmpty(three)) {
                    b = true;
                }
                if (logSwitch.getSwitchIsChecked() && !b) {
                    List<String> names = new ArrayList<>();
                    // Hyphens are removed before the labels go to copyFolder, e.g. a label a-b-c
                    // is passed as abc.
                    names.add(one.replace("-", ""));
                    names.add(two.replace("-", ""));
                    names.add(three.replace("-", ""));
                    try {
                        // When copyFolder returns false, null is returned without touching
                        // zipName, which is still empty here, so onPostExecute shows the failure
                        // toast.
                        if (FileUtil.copyFolder(App.getContext().getFilesDir() + SAVE_IMAGE_PATH, ConstantsV2.LOG_ZIP_FILES + "/" + HW_CLOUD_DIR, names)){
                            FileUtil.deleteFolderFile(ConstantsV2.LOG_ZIP_FILES + HW_CLOUD_DIR + "App",one,two,three);
                            // The suffix is (random*9+1)*100000 cut to int, giving 100000 to
                            // 999999; e.g. random 0.5 gives 5.5*100000 = 550000.
                            zipName = ConstantsV2.LOG_OLD_FILES + IMG_SAVE_DIR_1 + UIUtil.getFeedbackAccount(LoginMangerV2.getInstance().getAccount()) + "_" + TimeUtils.getToday() + "_" + ((int) ((Math.random() * 9 + 1) * 100000)) + ".zip";
                            FileUtil.createZip(ConstantsV2.LOG_ZIP_FILES + "/" + HW_CLOUD_DIR, zipName);
                            return zipName;
                        }else {
                           return null;
                        }
                    } catch (Exception e) {
                        // Setting zipName to null makes onPostExecute treat the run as failed.
                        zipName = null;
                        return null;
                    }
                } else {
                    // Same naming as above; this branch zips whatever staging holds without
                    // copying any log files.
                    zipName = ConstantsV2.LOG_OLD_FILES + IMG_SAVE_DIR_1 + UIUtil.getFeedbackAccount(LoginMangerV2.getInstance().getAccount()) + "_" + TimeUtils.getToday() + "_" + ((int) ((Math.random() * 9 + 1) * 100000)) + ".zip";
                    try {
                        FileUtil.createZip(ConstantsV2.LOG_ZIP_FILES + "/" + HW_CLOUD_DIR, zipName);
                    } catch (Exception e) {
                        zipName = null;
                        return null;
                    }
                    return zipName;
                }
            }
        }

        @Override
        protected void onPostExecute(String checkName) {
            super.onPostExecute(checkName);
            // dialog2 is closed before any further dialog or loading appears.
            dialog2.close();
            // The field is checked instead of checkName, so an empty or null zipName from a failed
            // build ends in the failure toast.
            if (!TextUtils.isEmpty(zipName)) {
                // 文件大小（MB）
                double fileOrFilesSize = FileUtil.getFileOrFilesSize(zipName, 3);
                // An archive whose size from getFileOrFilesSize(zipName, 3) exceeds 600 is not
                // sent.
                if (fileOrFilesSize > 600) {
                    ToastUtil.toast(getString(R.string.cloudLink_mine_logUploadFail_tolong));
                    zipName = "";
                } else {
                    // Before login every archive goes to sendLog, whichever button was pressed.
                    if (isFromBeforeLogin) {
                        sendLog();
                        LogUtil.logTaggedObjects(TAG, "onPostExecute()", new Object[]{"isFromBeforeLogin onPostExecute"});
                    } else {
                        // Direct upload needs isService3 and the submit button. With logs included
                        // the user must confirm first; otherwise the upload starts at once.
                        if (UIUtil.isService3() && btn_type.equals("submit")) {
                            if (logSwitch.getSwitchIsChecked()) {
                                CloudLinkDialog dialog = new CloudLinkDialog(FeedbackActivityV2.this);
                                dialog.setStr_message(getString(R.string.cloudLink_confirmUpdateLog), null);
                                dialog.setYes(getString(R.string.cloudLink_sure), getColorStateList(R.color.saveButtonBackground), () -> {
                                    TimerUtil.delay(0, ()->{
                                        // A return code of 0 counts as started: zipName is cleared
                                        // and the screen closes, leaving feedback_update_3 set
                                        // until the result broadcast or network loss clears it.
                                        // Any other code clears the flag and shows the failure
                                        // toast.
                                        int code = TsdkMaintainManager.getObject().logUpload(zipName, etFeedbackContent.getText().toString().trim());
                                        showLoading(getString(R.string.cloudLink_log_uploading));
                                        EncryptedSPTool.putBoolean("feedback_update_3", true);
                                        LogUtil.logTaggedObjects(TAG, "logUpload()", new Object[]{"code:" + code + "logZiName: " + zipName});
                                        if (code != 0) {
                                            ToastUtil.toast(getString(R.string.cloudLink_mine_logUploadFail));
                                            EncryptedSPTool.putBoolean("feedback_update_3", false);
                                            dismissLoading();
                                        } else {
                                            zipName="";
                                            dismissLoading();
                                            finish();
                                        }
                                        dialog.dismiss();
                                    });
                                });
                                dialog.setNo(getString(R.string.cloudLink_cancel), null, () -> {
                                    zipName="";
                                    dialog.dismiss();
                                });
                                dialog.show();
                            } else {
                                // Same upload and result handling as the confirmed path, without
                                // the confirmation dialog.
                                int code = TsdkMaintainManager.getObject().logUpload(zipName, etFeedbackContent.getText().toString().trim());
                                showLoading(getString(R.string.cloudLink_log_uploading));
                                EncryptedSPTool.putBoolean("feedback_update_3", true);
                                LogUtil.logTaggedObjects(TAG, "logUpload()", new Object[]{"code :" + code + "logZiName:" + zipName});
                                if (code != 0) {
                                    ToastUtil.toast(getString(R.string.cloudLink_mine_logUploadFail));
                                    EncryptedSPTool.putBoolean("feedback_update_3", false);
                                    dismissLoading();
                                } else {
                                    zipName="";
                                    dismissLoading();
                                    finish();
                                }
                            }
                        } else {
                            // The share button, or submit without isService3, sends through the
                            // presenter via sendLog.
                            sendLog();
                        }
                    }
                }
            } else {
                ToastUtil.toast(getString(R.string.cloudLink_mine_logUploadFail));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // dialog2 is shown on the UI thread before doInBackground starts.
            dialog2.show();
        }
    }
}
