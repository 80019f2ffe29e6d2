/*
 * Defines the storage group: READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE both sit under the
 * one code REQUEST_CODE_STORAGE. They are therefore asked for together, and a result for that code
 * covers both, in the fields inherited from ImpPermission.
 */
package com.talnolin.cloundlink.permission.storage;

import static com.talnolin.cloundlink.permission.PermissionConstants.READ_EXTERNAL_STORAGE;
import static com.talnolin.cloundlink.permission.PermissionConstants.WRITE_EXTERNAL_STORAGE;

import com.talnolin.cloundlink.permission.ImpPermission;
import com.talnolin.cloundlink.permission.PermissionConstants;

import java.util.ArrayList;

public class StoragePermission extends ImpPermission {

    public StoragePermission(){
        this.code = PermissionConstants.REQUEST_CODE_STORAGE;
        requestPermission = new ArrayList<>();
        requestPermission.add(READ_EXTERNAL_STORAGE);
        requestPermission.add(WRITE_EXTERNAL_STORAGE);
    }
}
