/*
 * Builds a single permission request that joins the permissions of several groups. Each group is
 * named by passing its factory class, and every instance is tagged with REQUEST_CODE_MULTI. Each
 * factory's multiPermission() delegates here, so the factory the call goes through does not affect
 * the result. Only the classes passed in decide it.
 */
package com.talnolin.cloundlink.permission.multi;

import static com.talnolin.cloundlink.permission.PermissionConstants.BLUETOOTH_ADVERTISE;
import static com.talnolin.cloundlink.permission.PermissionConstants.BLUETOOTH_CONNECT;
import static com.talnolin.cloundlink.permission.PermissionConstants.BLUETOOTH_SCAN;
import static com.talnolin.cloundlink.permission.PermissionConstants.CAMERA;
import static com.talnolin.cloundlink.permission.PermissionConstants.READ_CALENDAR;
import static com.talnolin.cloundlink.permission.PermissionConstants.READ_EXTERNAL_STORAGE;
import static com.talnolin.cloundlink.permission.PermissionConstants.READ_MEDIA_IMAGES;
import static com.talnolin.cloundlink.permission.PermissionConstants.READ_PHONE_STATE;
import static com.talnolin.cloundlink.permission.PermissionConstants.RECORD_AUDIO;
import static com.talnolin.cloundlink.permission.PermissionConstants.WRITE_CALENDAR;
import static com.talnolin.cloundlink.permission.PermissionConstants.WRITE_EXTERNAL_STORAGE;

import com.talnolin.cloundlink.permission.ImpPermission;
import com.talnolin.cloundlink.permission.PermissionConstants;
import com.talnolin.cloundlink.permission.blutooth.BlutoothFactory;
import com.talnolin.cloundlink.permission.calender.CalenderFactory;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.permission.read_img.ReadImgFactory;
import com.talnolin.cloundlink.permission.storage.StorageFactory;

import java.util.ArrayList;

/**
 * 多种权限
 */
public class MultiPermission extends ImpPermission {

    /**
     * For example, (StorageFactory.class, CameraFactory.class) gives [READ_EXTERNAL_STORAGE,
     * WRITE_EXTERNAL_STORAGE, CAMERA]. With no arguments the list stays empty.
     */
    public MultiPermission(Class<?>... permissions){
        this.code = PermissionConstants.REQUEST_CODE_MULTI;
        requestPermission = new ArrayList<>();
        // Classes that are not one of the seven factories add nothing. A class passed twice adds
        // its permissions twice, because there is no duplicate check.
        for(Class p : permissions){
            // Compares the Class objects by identity, so a subclass of a factory does not match.
            if(p == StorageFactory.class){
                requestPermission.add(READ_EXTERNAL_STORAGE);
                requestPermission.add(WRITE_EXTERNAL_STORAGE);
            }else if(p == ReadImgFactory.class){
                requestPermission.add(READ_MEDIA_IMAGES);
            }else if(p == RecordAudioFactory.class){
                requestPermission.add(RECORD_AUDIO);
            }else if(p == CameraFactory.class){
                requestPermission.add(CAMERA);
            }else if(p == PhoneStateFactory.class){
                requestPermission.add(READ_PHONE_STATE);
            }else if(p == CalenderFactory.class){
                requestPermission.add(READ_CALENDAR);
                requestPermission.add(WRITE_CALENDAR);
            }else if(p == BlutoothFactory.class){
                requestPermission.add(BLUETOOTH_SCAN);
                requestPermission.add(BLUETOOTH_ADVERTISE);
                requestPermission.add(BLUETOOTH_CONNECT);
            }
        }
    }
}
