/*
 * Factory whose permission() builds the image-reading request, and whose multiPermission() builds
 * a combined request from the factory classes passed in.
 */
package com.talnolin.cloundlink.permission.read_img;

import com.talnolin.cloundlink.permission.api.IPermission;
import com.talnolin.cloundlink.permission.api.IPermissionFactory;
import com.talnolin.cloundlink.permission.multi.MultiPermission;

public class ReadImgFactory implements IPermissionFactory {
    @Override
    public IPermission permission() {
        return new ReadImgPermission();
    }

    @Override
    public IPermission multiPermission(Class<?>... permissions) {
        return new MultiPermission(permissions);
    }
}
