/*
 * Creates phone-state permission groups: permission() returns a fresh PhoneStatePermission on each
 * call, and multiPermission() builds a MultiPermission from the given factory classes, whichever
 * factory is called.
 */
package com.talnolin.cloundlink.permission.phone_state;

import com.talnolin.cloundlink.permission.api.IPermission;
import com.talnolin.cloundlink.permission.api.IPermissionFactory;
import com.talnolin.cloundlink.permission.multi.MultiPermission;

public class PhoneStateFactory implements IPermissionFactory {
    @Override
    public IPermission permission() {
        return new PhoneStatePermission();
    }

    @Override
    public IPermission multiPermission(Class<?>... permissions) {
        return new MultiPermission(permissions);
    }
}
