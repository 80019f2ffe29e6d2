/*
 * Requests only READ_MEDIA_IMAGES. It tags the request with REQUEST_CODE_IMG in the inherited code
 * field and uses a fresh single-entry list.
 */
package com.talnolin.cloundlink.permission.read_img;

import static com.talnolin.cloundlink.permission.PermissionConstants.READ_MEDIA_IMAGES;

import com.talnolin.cloundlink.permission.ImpPermission;
import com.talnolin.cloundlink.permission.PermissionConstants;

import java.util.ArrayList;

public class ReadImgPermission extends ImpPermission {

    public ReadImgPermission(){
        this.code = PermissionConstants.REQUEST_CODE_IMG;
        requestPermission = new ArrayList<>();
        requestPermission.add(READ_MEDIA_IMAGES);
    }
}
