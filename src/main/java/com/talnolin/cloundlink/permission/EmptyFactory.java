package com.talnolin.cloundlink.permission;

import com.talnolin.cloundlink.permission.api.IPermission;
import com.talnolin.cloundlink.permission.api.IPermissionFactory;
import com.talnolin.cloundlink.permission.multi.MultiPermission;

/**
 * Stands in a feature list for a feature that needs no permission: it adds none.
 */
public class EmptyFactory implements IPermissionFactory {
    @Override
    public IPermission permission() {
        return new MultiPermission();
    }

    @Override
    public IPermission multiPermission(Class<?>... permissions) {
        return new MultiPermission(permissions);
    }
}
