/*
 * Factory whose permission() builds the calendar read/write request, and whose multiPermission()
 * builds a combined request from the factory classes passed in.
 */
package com.talnolin.cloundlink.permission.calender;

import com.talnolin.cloundlink.permission.api.IPermission;
import com.talnolin.cloundlink.permission.api.IPermissionFactory;
import com.talnolin.cloundlink.permission.multi.MultiPermission;

public class CalenderFactory implements IPermissionFactory {
    @Override
    public IPermission permission() {
        return new CalenderPermission();
    }

    @Override
    public IPermission multiPermission(Class<?>... permissions) {
        return new MultiPermission(permissions);
    }
}
