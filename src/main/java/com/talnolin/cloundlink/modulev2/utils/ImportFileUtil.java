/*
 * Copies bundled asset files to fixed storage paths from ConstantsV2, and checks the device for an
 * executable su binary. importFile runs only when FileUtil reports that storage is present. It
 * copies the two ring tones, then the placeholder bitmap for the local video preview, then the
 * annotation bitmaps into their own folder.
 */
package com.talnolin.cloundlink.modulev2.utils;

import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;
import com.talnolin.cloundlink.utils.FileUtil;
import com.talnolin.cloundlink.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 导入
 */
public class ImportFileUtil {
    private ImportFileUtil() {
    }

    /**
     * 导入文件
     */
    public static void importFile() {
        // When no SD card is reported, nothing is copied and nothing is logged.
        if (FileUtil.isSdCardExist()) {
            try {
                //copy铃声到对应的目录
                InputStream mRinging = App.getContext().getAssets().open("ringing.wav");
                FileUtil.copyFile(mRinging, ConstantsV2.RINGING_FILE);
                InputStream mOutgoing = App.getContext().getAssets().open("ring_back.wav");
                FileUtil.copyFile(mOutgoing, ConstantsV2.RING_BACK_FILE);
                //copy本地小视频的占位图
                InputStream mBMPFileStream = App.getContext().getAssets().open("CameraBlack.BMP");
                boolean isSuccess = FileUtil.copyFile(mBMPFileStream, ConstantsV2.BMP_FILE_PATH);
                LogUtil.logTagged("ImportFileUtil", "copyBMPFile" + isSuccess);

                //共享白板导入图片
                String annotationDir = ConstantsV2.ANNOT_FILE;
                //创建文件夹
                File file = new File(annotationDir);
                if (!file.exists()) {
                    // mkdir creates only the final directory, not any missing parents, and its
                    // result is not checked.
                    file.mkdir();
                }

                // Each name serves as both the asset name and the target file name inside the
                // annotation folder.
                String fileNames[] = {"check.bmp", "xcheck.bmp", "lpointer.bmp", "rpointer.bmp", "upointer.bmp", "dpointer.bmp", "lp.bmp"};
                for (int i = 0; i < fileNames.length; i++) {
                    String destFileName = annotationDir + File.separator + fileNames[i];
                    FileUtil.copyFile(App.getContext().getAssets().open(fileNames[i]), destFileName);
                }
            } catch (IOException e) {
                // A single IOException, such as a missing asset, ends the whole import, so none of
                // the later files in the order are copied.
                LogUtil.logTagged("ERROR_ImportFileUtil_copyFile", e.getMessage());
            }
        }
    }

    public static boolean isSuEnable(String TAG) {
        // Returns true at the first listed directory that holds an executable file named su, and
        // logs that directory under the caller's TAG. Returns false if no directory has one or the
        // check throws.
        String[] checkRootPathList = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/", "/su/bin/"};
        try {
            for (String path : checkRootPathList) {
                File su = new File(path + "su");
                if (su.exists() && su.canExecute()) {
                    LogUtil.logTagged(TAG, "find su in : " + path);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
