/*
 * Defines the phone-state group: REQUEST_CODE_PHONE_STATE as its request code and READ_PHONE_STATE
 * as its only permission, set in the constructor into fields inherited from ImpPermission.
 */
package com.talnolin.cloundlink.permission.phone_state;

import static com.talnolin.cloundlink.permission.PermissionConstants.READ_PHONE_STATE;

import com.talnolin.cloundlink.permission.ImpPermission;
import com.talnolin.cloundlink.permission.PermissionConstants;

import java.util.ArrayList;

public class PhoneStatePermission extends ImpPermission {

    public PhoneStatePermission(){
        this.code = PermissionConstants.REQUEST_CODE_PHONE_STATE;
        requestPermission = new ArrayList<>();
        requestPermission.add(READ_PHONE_STATE);
    }
}
