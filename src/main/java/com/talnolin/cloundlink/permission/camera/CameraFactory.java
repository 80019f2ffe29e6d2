/*
 * Creates camera permission groups: permission() returns a new CameraPermission on each call,
 * while multiPermission() wraps the given factory classes in a MultiPermission whatever factory it
 * is called on.
 */
package com.talnolin.cloundlink.permission.camera;

import com.talnolin.cloundlink.permission.api.IPermission;
import com.talnolin.cloundlink.permission.api.IPermissionFactory;
import com.talnolin.cloundlink.permission.multi.MultiPermission;

public class CameraFactory implements IPermissionFactory {
    @Override
    public IPermission permission() {
        return new CameraPermission();
    }

    @Override
    public IPermission multiPermission(Class<?>... permissions) {
        return new MultiPermission(permissions);
    }
}
