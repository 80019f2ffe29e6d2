package com.talnolin.cloundlink.permission.api;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * A group of Android permissions requested together under one request code.
 */
public interface IPermission {

    int getCode();

    /**
     * The permissions of this group that are not granted yet.
     */
    List<String> deniedPermissions(Context context);

    /**
     * Asks Android for the given permissions under this group's request code.
     */
    void request(Activity activity, List<String> permissions);
}
