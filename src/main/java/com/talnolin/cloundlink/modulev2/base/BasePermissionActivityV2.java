/*
 * Base activity that runs permission checks through a CloudLinkPermission helper and shows the
 * prompt dialogs around them. checkPermission asks the helper first and calls the agree callback
 * at once when it returns true; otherwise it shows a rationale dialog built from the requested
 * feature classes. onRequestPermissionsResult forwards the system result to the helper and closes
 * that rationale dialog. permissionReconfirm shows a follow-up dialog for the permissions that
 * failed, offering either a re-request or the app settings page, and also closes the rationale
 * dialog. The isForce flag is shared by these dialogs: it turns cancel into cancel-and-exit and
 * stops the dialog from being cancelled.
 */
package com.talnolin.cloundlink.modulev2.base;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkPermissionDialog;
import com.talnolin.cloundlink.permission.CloudLinkPermission;
import com.talnolin.cloundlink.permission.api.IAgree;
import com.talnolin.cloundlink.permission.api.IRefuse;
import com.talnolin.cloundlink.permission.calender.CalenderFactory;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.permission.read_img.ReadImgFactory;
import com.talnolin.cloundlink.permission.storage.StorageFactory;
import com.talnolin.cloundlink.utils.NotifyUtil;

import java.util.List;

public abstract class BasePermissionActivityV2 extends AppCompatActivity {

    /**
     * Created in the constructor, so it exists before any check; subclasses may use it directly.
     */
    protected CloudLinkPermission cloudLinkPermission;

    /**
     * At most one rationale dialog is kept, because a new one replaces and dismisses the old one;
     * the reconfirm buttons and onRequestPermissionsResult also close it.
     */
    private CloudLinkPermissionDialog cloudLinkPermissionDialog;

    /**
     * When true, the cancel buttons of permissionReconfirm and showOpenPermissionDialog kill the
     * process, and those two dialogs are made non-cancelable.
     */
    protected boolean isForce;

    private CloudLinkDialog reqPermissionDialog;

    public BasePermissionActivityV2() {
        cloudLinkPermission = new CloudLinkPermission();
    }

    //申请权限
    public void checkPermission(IAgree iAgree, IRefuse iRefuse, Class<?>... feature) {
        // A true result means nothing more is needed, so agree runs synchronously here; iRefuse
        // may be null when the shorter overload is used.
        if (cloudLinkPermission.checkPermission(this, iAgree, iRefuse, feature)) {
            iAgree.agree();
        } else {
            StringBuilder sb = new StringBuilder();
            for (Class<?> aClass : feature) {
                // Each known factory class adds its prompt text, and unknown classes add nothing.
                // ReadImgFactory shares the storage prompt, so asking for both storage and images
                // appends that text twice.
                if (aClass == StorageFactory.class) {
                    sb.append(getString(R.string.cloudLink_permission_storage_prompt));
                } else if (aClass == ReadImgFactory.class) {
                    sb.append(getString(R.string.cloudLink_permission_storage_prompt));
                } else if (aClass == RecordAudioFactory.class) {
                    sb.append(getString(R.string.cloudLink_permission_recordAudio_prompt));
                } else if (aClass == CameraFactory.class) {
                    sb.append(getString(R.string.cloudLink_permission_camera_prompt));
                } else if (aClass == PhoneStateFactory.class) {
                    sb.append(getString(R.string.cloudLink_permission_phoneState_prompt));
                } else if (aClass == CalenderFactory.class) {
                    sb.append(getString(R.string.cloudLink_permission_calender_prompt));
                }
            }
            String msg = sb.toString();
            // With an empty feature list, or only unknown classes, no dialog is shown and neither
            // callback is invoked here.
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            // The previous dialog is dismissed before the field is overwritten, so a showing
            // dialog never loses its only reference.
            if (cloudLinkPermissionDialog != null && cloudLinkPermissionDialog.isShowing()) {
                cloudLinkPermissionDialog.dismiss();
            }
            cloudLinkPermissionDialog = new CloudLinkPermissionDialog(this);
            cloudLinkPermissionDialog.setStr_message(msg);
            cloudLinkPermissionDialog.show();
        }
    }

    /**
     * Same as the three-argument version with no refuse callback.
     */
    protected void checkPermission(IAgree iAgree, Class<?>... feature) {
        checkPermission(iAgree, null, feature);
    }

    /**
     * 权限二次确认
     */
    public void permissionReconfirm(List<String> requestFailedPermission, boolean hasRefusePermissions) {
        // A null or empty list shows nothing.
        if (requestFailedPermission == null || requestFailedPermission.size() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Names are joined with "、" and the trailing separator is then removed, e.g. ["Camera",
        // "Mic"] becomes "Camera、Mic".
        for (String permission : requestFailedPermission) {
            sb.append(permission).append("、");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        String appName = getString(R.string.app_name);
        String hint = sb.toString();
        // Only when some permissions were refused is the settings hint appended, formatted with
        // the app name.
        if (hasRefusePermissions) {
            hint += getString(R.string.cloudLink_permission_settingHint, appName);
        }
        if (reqPermissionDialog != null && reqPermissionDialog.isShowing()) {
            reqPermissionDialog.dismiss();
        }
        reqPermissionDialog = new CloudLinkDialog(this);
        reqPermissionDialog.setStr_message(getString(R.string.cloudLink_permission_need) + hint, Gravity.CENTER_VERTICAL);
        // The confirm label and action follow hasRefusePermissions: the app details settings page
        // for this package, or a fresh request through the helper. Either way, both dialogs are
        // closed.
        reqPermissionDialog.setYes(getString(hasRefusePermissions ? R.string.cloudLink_go_setting : R.string.cloudLink_apply), null, () -> {
            if (hasRefusePermissions) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                // Required when the intent may be started outside an activity task; here it makes
                // the settings page open as a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                startActivity(intent);
            } else {
                cloudLinkPermission.reCheck();
            }
            if (cloudLinkPermissionDialog != null && cloudLinkPermissionDialog.isShowing()) {
                cloudLinkPermissionDialog.dismiss();
            }
            reqPermissionDialog.dismiss();
        });
        // Cancel closes both dialogs, and in force mode then ends the whole process instead of
        // just returning.
        reqPermissionDialog.setNo(getString(isForce ? R.string.cloudLink_mine_cancelAndExit : R.string.cloudLink_cancel), null, () -> {
            if (cloudLinkPermissionDialog != null && cloudLinkPermissionDialog.isShowing()) {
                cloudLinkPermissionDialog.dismiss();
            }
            reqPermissionDialog.dismiss();
            if (isForce) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        reqPermissionDialog.setCancelable(!isForce);
        reqPermissionDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper is given the result after the framework handler, and the rationale dialog is
        // closed because the system prompt has been answered.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (cloudLinkPermission != null) {
            cloudLinkPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (cloudLinkPermissionDialog != null && cloudLinkPermissionDialog.isShowing()) {
            cloudLinkPermissionDialog.dismiss();
        }
    }


    /**
     * Asks the user to grant the draw-over-other-apps permission. Subclasses get the outcome in
     * onActivityResult under request code 101.
     */
    protected void showOpenPermissionDialog() {
        CloudLinkDialog dialog = new CloudLinkDialog(this);
        dialog.setStr_message(getResources().getString(R.string.cloudLink_meeting_getFloatPer), null);
        dialog.setYes(getString(R.string.cloudLink_toopen), ContextCompat.getColorStateList(this, R.color.dialog_button_yes), () -> {
            dialog.dismiss();
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 101);
        });
        dialog.setNo(getString(isForce ? R.string.cloudLink_mine_cancelAndExit : R.string.cloudLink_cancel), null, () -> {
            dialog.dismiss();
            if (isForce) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        dialog.setCancelable(!isForce);
        dialog.show();
    }

    /**
     * 提示用户打开后台启动activity权限
     */
    protected void showBgStartActivityPermissionDialog() {
        CloudLinkDialog dialog = new CloudLinkDialog(this);
        dialog.setStr_message(getString(R.string.cloudLink_openPermission), Gravity.CENTER_HORIZONTAL);
        dialog.setYes(getString(R.string.cloudLink_sure), ContextCompat.getColorStateList(this, R.color.dialog_button_yes), () -> {
            dialog.dismiss();
            NotifyUtil.requestSetting(this);
        });
        dialog.setNo(getString(R.string.cloudLink_cancel), null, dialog::dismiss);
        dialog.show();
    }

    /**
     * 提示开启渠道
     */
    protected void goChannelSetting() {
        CloudLinkDialog dialog = new CloudLinkDialog(this);
        dialog.setStr_message(getString(R.string.cloudLink_openChannel), Gravity.CENTER_HORIZONTAL);
        dialog.setYes(getString(R.string.cloudLink_sure), ContextCompat.getColorStateList(this, R.color.dialog_button_yes), () -> {
            dialog.dismiss();
            NotifyUtil.requestChannel(this);
        });
        dialog.setNo(getString(R.string.cloudLink_cancel), null, dialog::dismiss);
        dialog.show();
    }

    /**
     * 提示去设置页面开启通知
     */
    protected void goNotifySetting() {
        CloudLinkDialog dialog = new CloudLinkDialog(this);
        dialog.setStr_message(getString(R.string.cloudLink_openNotification), Gravity.CENTER_HORIZONTAL);
        dialog.setYes(getString(R.string.cloudLink_sure), ContextCompat.getColorStateList(this, R.color.dialog_button_yes), () -> {
            dialog.dismiss();
            NotifyUtil.requestNotify(this);
        });
        dialog.setNo(getString(R.string.cloudLink_cancel), null, dialog::dismiss);
        dialog.show();
    }
}
