/*
 * Factory whose permission() builds the three-permission Bluetooth request, and whose
 * multiPermission() builds a combined request from the factory classes passed in.
 */
package com.talnolin.cloundlink.permission.blutooth;

import com.talnolin.cloundlink.permission.api.IPermission;
import com.talnolin.cloundlink.permission.api.IPermissionFactory;
import com.talnolin.cloundlink.permission.multi.MultiPermission;

public class BlutoothFactory implements IPermissionFactory {
    @Override
    public IPermission permission() {
        return new BlutoothPermission();
    }

    @Override
    public IPermission multiPermission(Class<?>... permissions) {
        return new MultiPermission(permissions);
    }
}
