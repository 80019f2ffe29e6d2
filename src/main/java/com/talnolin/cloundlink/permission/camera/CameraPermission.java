/*
 * Defines the camera group: request code REQUEST_CODE_CAMERA and a list holding only CAMERA, both
 * written at construction into fields inherited from ImpPermission.
 */
package com.talnolin.cloundlink.permission.camera;

import static com.talnolin.cloundlink.permission.PermissionConstants.CAMERA;

import com.talnolin.cloundlink.permission.ImpPermission;
import com.talnolin.cloundlink.permission.PermissionConstants;

import java.util.ArrayList;

public class CameraPermission extends ImpPermission {

    public CameraPermission(){
        this.code = PermissionConstants.REQUEST_CODE_CAMERA;
        requestPermission = new ArrayList<>();
        requestPermission.add(CAMERA);
    }
}
