package com.talnolin.cloundlink.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.talnolin.cloundlink.permission.api.IAgree;
import com.talnolin.cloundlink.permission.api.IPermission;
import com.talnolin.cloundlink.permission.api.IPermissionFactory;
import com.talnolin.cloundlink.permission.api.IRefuse;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the permissions of the features a screen needs (given by their factory classes) and asks
 * Android for the missing ones. The answer comes back through onRequestPermissionsResult: all
 * granted runs the IAgree of the last check, any refused goes to its IRefuse.
 */
public class CloudLinkPermission {

    private Activity activity;
    private IAgree agree;
    private IRefuse refuse;
    private IPermission permission;

    /**
     * @return true when every permission is already granted (the caller then goes on itself);
     * false when Android was asked for the missing ones
     */
    public boolean checkPermission(Activity activity, IAgree agree, IRefuse refuse, Class<?>... features) {
        this.activity = activity;
        this.agree = agree;
        this.refuse = refuse;
        permission = create(features);
        List<String> pending = permission == null ? new ArrayList<>() : permission.deniedPermissions(activity);
        if (pending.isEmpty()) {
            return true;
        }
        permission.request(activity, pending);
        return false;
    }

    /**
     * Asks again for the permissions refused after the last check.
     */
    public void reCheck() {
        if (activity == null || permission == null) {
            return;
        }
        List<String> pending = permission.deniedPermissions(activity);
        if (pending.isEmpty()) {
            if (agree != null) {
                agree.agree();
            }
            return;
        }
        permission.request(activity, pending);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permission == null || requestCode != permission.getCode() || activity == null) {
            return;
        }
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        List<String> refused = new ArrayList<>();
        boolean always = false;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
                // Refused without the system offering to ask again: only settings can grant it.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    always = true;
                }
            }
        }
        if (refused.isEmpty()) {
            if (agree != null) {
                agree.agree();
            }
        } else if (refuse != null) {
            refuse.refuse(PermissionConstants.getPermissionRes(activity, refused.toArray(new String[0])), always);
        }
    }

    private static IPermission create(Class<?>... features) {
        if (features == null || features.length == 0) {
            return null;
        }
        try {
            IPermissionFactory factory = (IPermissionFactory) features[0].newInstance();
            return features.length == 1 ? factory.permission() : factory.multiPermission(features);
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalArgumentException("not a permission factory: " + features[0], e);
        }
    }
}
