/*
 * Holds the permission name strings and request codes used by the permission classes, and turns
 * permission names into user-facing text from string resources. The list variant of
 * getPermissionRes merges the storage-type permissions into one storage entry and the two calendar
 * permissions into one calendar entry, so a dialog shows each of those categories once. The single
 * variant returns the text for one permission, or an empty string when the name is not one it
 * handles. The Bluetooth names have no text mapping in either variant.
 */
package com.talnolin.cloundlink.permission;

import android.content.Context;

import com.talnolin.cloundlink.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限相关常量及权限描述映射
 */
public class PermissionConstants {

    /**读写存储*/
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Shares the storage description with WRITE_EXTERNAL_STORAGE and READ_MEDIA_IMAGES in both
     * getPermissionRes variants.
     */
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

    /**读图片*/
    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";

    /**录制音频*/
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    /**摄像头*/
    public static final String CAMERA = "android.permission.CAMERA";

    /**手机状态*/
    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";

    /**读写日历*/
    public static final String READ_CALENDAR = "android.permission.READ_CALENDAR";
    /**
     * Shares the calendar description with READ_CALENDAR, so requesting both shows one line.
     */
    public static final String WRITE_CALENDAR = "android.permission.WRITE_CALENDAR";
    /**蓝牙权限*/
    public static final String BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN";
    /**
     * The three Bluetooth names are requested together by BlutoothPermission and MultiPermission,
     * but getPermissionRes adds no text for them.
     */
    public static final String BLUETOOTH_ADVERTISE = "android.permission.BLUETOOTH_ADVERTISE";
    public static final String BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT";

    /**每个权限的code，方便判断用*/
    public static final int REQUEST_CODE_STORAGE = 101;

    public static final int REQUEST_CODE_RECORD_AUDIO = 102;

    public static final int REQUEST_CODE_CAMERA = 103;

    public static final int REQUEST_CODE_PHONE_STATE = 104;

    /**
     * Set as the code of CalenderPermission.
     */
    public static final int REQUEST_CODE_CALENDER = 105;

    /**
     * Set as the code of ReadImgPermission.
     */
    public static final int REQUEST_CODE_IMG = 106;

    /**
     * Set as the code of every MultiPermission, whatever permissions it combines, so this code
     * alone cannot tell which group was requested.
     */
    public static final int REQUEST_CODE_MULTI = 107;

    /**
     * Set as the code of BlutoothPermission.
     */
    public static final int REQUEST_CODE_BLUTOOTH = 108;

    /**
     * 根据权限，获取展示到dialog中的那些用户会理解的权限描述，进行映射,有些权限允许多个进行校验
     */
    public static List<String> getPermissionRes(Context context,String[] permissions){
        // Results keep the order in which each description is first met. For example,
        // {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA} gives [storage text, camera
        // text].
        List<String> res = new ArrayList<>();

        for(String p : permissions){
            // A switch on a String throws NullPointerException for a null entry. Names that match
            // no case add nothing.
            switch (p){
                case WRITE_EXTERNAL_STORAGE:{

                    String storage = context.getString(R.string.cloudLink_permission_storage);
                    // The indexOf check keeps the storage text from being added twice when several
                    // storage-type permissions are passed.
                    if(res.indexOf(storage) < 0){
                        res.add(storage);
                    }

                    break;
                }
                case READ_EXTERNAL_STORAGE:{

                    String storage = context.getString(R.string.cloudLink_permission_storage);
                    if(res.indexOf(storage) < 0){
                        res.add(storage);
                    }

                    break;
                }
                case READ_MEDIA_IMAGES:{
                    String storage = context.getString(R.string.cloudLink_permission_storage);
                    if(res.indexOf(storage) < 0){
                        res.add(storage);
                    }
                    break;
                }
                // Audio, camera and phone state have no duplicate check, so passing one of them
                // twice repeats its text.
                case RECORD_AUDIO:{
                    res.add(context.getString(R.string.cloudLink_permission_recordAudio));
                    break;
                }
                case CAMERA:{
                    res.add(context.getString(R.string.cloudLink_permission_camera));
                    break;
                }
                case READ_PHONE_STATE:{
                    res.add(context.getString(R.string.cloudLink_permission_phoneState));
                    break;
                }
                case READ_CALENDAR:{
                    String calender = context.getString(R.string.cloudLink_permission_calender);
                    if(res.indexOf(calender) < 0){
                        res.add(calender);
                    }
                    break;
                }
                case WRITE_CALENDAR:{
                    String calender = context.getString(R.string.cloudLink_permission_calender);
                    if(res.indexOf(calender) < 0){
                        res.add(calender);
                    }
                    break;
                }

            }
        }

        // The list is empty when the input is empty or none of the names match.
        return res;
    }


    /**
     * 由于某个单一按钮点击，触发必要请求的权限，此处映射成用户能理解的文案
     */
    public static String getPermissionRes(Context context,String permission){
        // Stays as the empty string for any name without a case, including the Bluetooth names.
        String res = "";

        // A null permission throws NullPointerException from the string switch.
        switch (permission){
            case WRITE_EXTERNAL_STORAGE:{

                res = context.getString(R.string.cloudLink_permission_storage);

                break;
            }
            case READ_EXTERNAL_STORAGE:{
                res = context.getString(R.string.cloudLink_permission_storage);

                break;
            }
            // Image reading is shown to the user as the same storage text as the external storage
            // permissions.
            case READ_MEDIA_IMAGES:{
                res = context.getString(R.string.cloudLink_permission_storage);
                break;
            }
            case RECORD_AUDIO:{
                res = context.getString(R.string.cloudLink_permission_recordAudio);
                break;
            }
            case CAMERA:{
                res = context.getString(R.string.cloudLink_permission_camera);
                break;
            }
            case READ_PHONE_STATE:{
                res = context.getString(R.string.cloudLink_permission_phoneState);
                break;
            }
            case READ_CALENDAR:{
                res = context.getString(R.string.cloudLink_permission_calender);
                break;
            }
            case WRITE_CALENDAR:{
                res = context.getString(R.string.cloudLink_permission_calender);
                break;
            }

        }


        return res;
    }
}
