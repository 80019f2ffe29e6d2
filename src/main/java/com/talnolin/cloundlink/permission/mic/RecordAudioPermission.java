/*
 * Defines the microphone group: REQUEST_CODE_RECORD_AUDIO as its request code and RECORD_AUDIO as
 * its only permission, set in the constructor into fields inherited from ImpPermission.
 */
package com.talnolin.cloundlink.permission.mic;

import static com.talnolin.cloundlink.permission.PermissionConstants.RECORD_AUDIO;

import com.talnolin.cloundlink.permission.ImpPermission;
import com.talnolin.cloundlink.permission.PermissionConstants;

import java.util.ArrayList;

public class RecordAudioPermission extends ImpPermission {

    public RecordAudioPermission(){
        this.code = PermissionConstants.REQUEST_CODE_RECORD_AUDIO;
        requestPermission = new ArrayList<>();
        requestPermission.add(RECORD_AUDIO);
    }
}
