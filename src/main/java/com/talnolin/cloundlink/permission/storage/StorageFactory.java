/*
 * Creates storage permission groups: permission() returns a new StoragePermission on each call,
 * while multiPermission() wraps the given factory classes in a MultiPermission whatever factory it
 * is called on.
 */
package com.talnolin.cloundlink.permission.storage;

import com.talnolin.cloundlink.permission.api.IPermission;
import com.talnolin.cloundlink.permission.api.IPermissionFactory;
import com.talnolin.cloundlink.permission.multi.MultiPermission;

public class StorageFactory implements IPermissionFactory {
    @Override
    public IPermission permission() {
        return new StoragePermission();
    }

    @Override
    public IPermission multiPermission(Class<?>... permissions) {
        return new MultiPermission(permissions);
    }
}
