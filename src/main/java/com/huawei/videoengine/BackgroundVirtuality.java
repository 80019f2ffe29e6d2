/*
 * Extracts a bundled asset into the app's cache directory so it can be reached by a file path
 * instead of through the asset manager. The copy is made once: later calls find the cached file
 * and return its canonical path without reading the asset again.
 */
package com.huawei.videoengine;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BackgroundVirtuality {
    private static final String TAG = "HMEVDEV";
    private static final String RESOUCE_DIR = "resource/";

    // Copies the asset "resource/<fileName>" into the cache directory once and returns its path, or "" on failure.
    private static String getfileAbsPath(String fileName,Context context)  {
        String imageAbsPath = "";
        File createdFile = null;
        try {
            File cacheDir = context.getCacheDir();
            if (!cacheDir.exists()){
                cacheDir.mkdirs();
            }
            File sandoxFile = new File(cacheDir,fileName);
            // An existing file is taken as a finished copy, which is why a failed copy deletes its
            // file in the catch block; without that, a later call would return a partial file.
            if (sandoxFile.exists()){
                return sandoxFile.getCanonicalPath();
            }
            // createNewFile returns false when the file appeared after the exists check, so that
            // case yields the empty result instead of overwriting it.
            if (!sandoxFile.createNewFile()){
                HMEVLogUtil.iLog("BackgroundVirtuality", "createNewFile failed");
                return  imageAbsPath;
            }
            createdFile = sandoxFile;
            String imageAssetPath = RESOUCE_DIR + fileName;
            InputStream is = context.getResources().getAssets().open(imageAssetPath);
            FileOutputStream fos = new FileOutputStream(sandoxFile);
            byte[] buffer = new byte[1024];
            int len = is.read(buffer);

            while(len != -1) {
                fos.write(buffer, 0, len);
                len = is.read(buffer);
            }

            fos.flush();
            is.close();
            fos.close();

            imageAbsPath = sandoxFile.getCanonicalPath();
        }catch (IOException ex) {
            if (createdFile != null) {
                createdFile.delete();
            }
            HMEVLogUtil.eLog(TAG, Log.getStackTraceString(ex));
            HMEVLogUtil.eLog(TAG, ex.getMessage());
            ex.printStackTrace();
        }

        return imageAbsPath;
    }
}
