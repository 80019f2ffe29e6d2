/*
 * Requests the Bluetooth scan, advertise and connect permissions together. It does this by setting
 * the inherited code to REQUEST_CODE_BLUTOOTH and filling the inherited requestPermission list in
 * that order.
 */
package com.talnolin.cloundlink.permission.blutooth;

import static com.talnolin.cloundlink.permission.PermissionConstants.BLUETOOTH_ADVERTISE;
import static com.talnolin.cloundlink.permission.PermissionConstants.BLUETOOTH_CONNECT;
import static com.talnolin.cloundlink.permission.PermissionConstants.BLUETOOTH_SCAN;

import com.talnolin.cloundlink.permission.ImpPermission;
import com.talnolin.cloundlink.permission.PermissionConstants;

import java.util.ArrayList;

public class BlutoothPermission extends ImpPermission {

    public BlutoothPermission(){
        this.code = PermissionConstants.REQUEST_CODE_BLUTOOTH;
        // Replaces the inherited list with a fresh one, so each instance owns its own three
        // entries.
        requestPermission = new ArrayList<>();
        requestPermission.add(BLUETOOTH_SCAN);
        requestPermission.add(BLUETOOTH_ADVERTISE);
        requestPermission.add(BLUETOOTH_CONNECT);
    }
}
