/*
 * Builds the command that sets the camera picture from a file name; the constructor copies the
 * name into Param as given, including null.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkSetCameraBackground implements TsdkCmdBase {
    private int cmd = 67591;
    private String description = "tsdk_set_camera_picture";
    private Param param = new Param();

    static class Param {
        private String fileName;
    }

    public TsdkSetCameraBackground(String fileName) {
        param.fileName = fileName;
    }


}
