/*
 * Drives in-app version checks and the update prompts that follow from them. checkVersion asks
 * NetUtil for the latest version, strips any 'v' or 'V', and compares it with the installed
 * version name. When the latest is newer, the Context variant shows an app-market prompt at most
 * once per day, while the callback variant hands both versions and the download URL to the caller.
 * updateApp instead offers a direct APK download through DownloadActivity, with a second
 * confirmation on 4G. The once-per-day rule relies on the date that toUpdateApp writes under
 * Constant.TODAY before its dialog appears.
 */
package com.talnolin.cloundlink.modulev2.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.module.mine.ui.DownloadActivity;
import com.talnolin.cloundlink.modulev2.common.callback.UpdateVersionCallback;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.api.CheckVersionCallBack;

public class AppUpdateUtil {
    private static final String TAG = AppUpdateUtil.class.getSimpleName();

    private AppUpdateUtil() {
    }

    /**
     * 下载Apk文件
     */
    public static void downLoadApk(String url, String latestVersion, Context context) {
        // No NEW_TASK flag is added, so context must be able to start an activity directly, such
        // as an Activity.
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("version", latestVersion);
        context.startActivity(intent);
    }

    /**
     * 更新应用
     */
    public static void updateApp(String fixDesc, String url, String version, Context context) {
        // Set before the dialog is shown; nothing here resets it, whichever button the user
        // presses.
        Constant.DownLoadDialogIsShow = true;

        DialogUtil.simpleAskDialog(context, context.getString(R.string.cloudLink_mine_versionUpdate), fixDesc, context.getString(R.string.cloudLink_mine_updateImmediately), context.getString(R.string.cloudLink_mine_remindLater), view -> {
            // On 4G a second dialog asks again before downloading, and only its confirm button
            // starts the download.
            if (NetUtil.is4G()) {
                DialogUtil.simpleAskDialog(context, context.getString(R.string
                                .cloudLink_mine_update_4G), context.getString(R.string.cloudLink_mine_updateImmediately)
                        , context.getString(R.string.cloudLink_mine_remindLater), view1 -> downLoadApk(url, version, context));
            } else {
                downLoadApk(url, version, context);
            }
        });
    }

    /**
     * 提升更新应用
     */
    public static void toUpdateApp(String fixDesc, Context context) {
        String todayStr = DateUtils.getToday();
        // The date is stored when the prompt is shown, not when the user answers, so either button
        // suppresses further prompts from checkVersion until the date changes.
        EncryptedSPTool.putString(Constant.TODAY, todayStr);
        DialogUtil.simpleAskDialog(context, fixDesc, view -> {
            //不显示选择列表直接到Google Play页面
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }, view -> {

        });
    }

    /**
     * 根据包名跳转到应用市场
     */
    public static void toIntentUpdateApp(Context context) {
        //不显示选择列表直接到GooglePlay
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void checkVersion(Context context) {
        NetUtil.checkVersion(new CheckVersionCallBack() {
            @Override
            public void success(String latestVersion, String url) {
                // Removes every 'v' and 'V', e.g. "V2.10.1" becomes "2.10.1", so the comparison
                // runs against the bare installed version name.
                String latestVersionName = latestVersion.replace("v", "").replace("V", "");
                String currentVersionName = UIUtil.getAppVersionName(App.getContext());
                String todayStr = DateUtils.getToday();

                // Only a result of 1 leads to a prompt; any other result does nothing.
                if (UIUtil.compareVersion(latestVersionName, currentVersionName) == 1) {
                    String savemsg = todayStr;
                    // If today's date is already stored, the user was prompted today and only a
                    // log line is written.
                    if (EncryptedSPTool.getString(Constant.TODAY, "").equals(savemsg)) {
                        //今天已提示
                        LogUtil.logTagged(TAG, "alreadyPrompt update");
                    } else {
                        String msg = context.getString(R.string.cloudLink_check_newversion) + latestVersionName +
                                context.getString(R.string.cloudLink_check_versionUpdate);
                        toUpdateApp(msg, context);
                    }
                }
            }

            @Override
            public void fail(int statusCode, String msg) {
                // Failures are only logged; the status code is ignored and the user sees nothing.
                LogUtil.logTaggedObjects(TAG, "checkVersion()", "fail:" + msg);
            }
        });
    }

    public static void checkVersion(UpdateVersionCallback callback) {
        NetUtil.checkVersion(new CheckVersionCallBack() {
            @Override
            public void success(String latestVersion, String url) {
                String latestVersionName = latestVersion.replace("v", "").replace("V", "");
                String currentVersionName = UIUtil.getAppVersionName(App.getContext());

                if (UIUtil.compareVersion(latestVersionName, currentVersionName) == 1) {
                    // The callback fires only for a newer version and is never called on failure
                    // or when already up to date, so callers cannot rely on hearing back.
                    callback.update(currentVersionName, latestVersionName, url);
                }
            }

            @Override
            public void fail(int statusCode, String msg) {
                LogUtil.logTaggedObjects(TAG, "checkVersion()", "fail:" + msg);
            }
        });
    }
}
