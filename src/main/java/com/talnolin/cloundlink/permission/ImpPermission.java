/*
 * Base for permission groups. deniedPermissions filters the group's names down to those not yet
 * granted to the given context. request asks Android for a given list under the group's code, so
 * the result callback can be matched by that code.
 */
package com.talnolin.cloundlink.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talnolin.cloundlink.permission.api.IPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission group checked and requested through Android. Subclasses set the request code and
 * the permission names.
 */
public abstract class ImpPermission implements IPermission {

    /**
     * Request code passed to requestPermissions and returned by getCode.
     */
    protected int code;

    protected List<String> requestPermission;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public List<String> deniedPermissions(Context context) {
        List<String> denied = new ArrayList<>();
        // A group with no names counts as fully granted: the list comes back empty.
        if (requestPermission != null) {
            for (String permission : requestPermission) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        return denied;
    }

    @Override
    public void request(Activity activity, List<String> permissions) {
        // The answer arrives through the activity's onRequestPermissionsResult with this code.
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), code);
    }
}
