/*
 * Requests calendar read and write together. It sets the inherited code to REQUEST_CODE_CALENDER
 * and puts both names into a fresh requestPermission list.
 */
package com.talnolin.cloundlink.permission.calender;

import static com.talnolin.cloundlink.permission.PermissionConstants.READ_CALENDAR;
import static com.talnolin.cloundlink.permission.PermissionConstants.WRITE_CALENDAR;

import com.talnolin.cloundlink.permission.ImpPermission;
import com.talnolin.cloundlink.permission.PermissionConstants;

import java.util.ArrayList;

public class CalenderPermission extends ImpPermission {

    public CalenderPermission(){
        this.code = PermissionConstants.REQUEST_CODE_CALENDER;
        requestPermission = new ArrayList<>();
        requestPermission.add(READ_CALENDAR);
        requestPermission.add(WRITE_CALENDAR);
    }
}
