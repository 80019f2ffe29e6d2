package com.talnolin.cloundlink.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 图片保存
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /**
     * 把图片（文件路径或 content:// 地址）以 JPEG 保存到 destPath
     */
    public static boolean saveMyBitmap(String imgUrl, String destPath) {
        Bitmap bitmap = null;
        try {
            if (imgUrl != null && imgUrl.startsWith("content://")) {
                // decodeFile cannot read a content URI, so a stream is opened through the
                // Application's ContentResolver and closed right after decoding.
                try (InputStream in = LocContext.getContext().getContentResolver().openInputStream(Uri.parse(imgUrl))) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else {
                bitmap = BitmapFactory.decodeFile(imgUrl);
            }
            // A null bitmap means the source was missing or not decodable; nothing is written
            // then.
            if (bitmap == null) {
                return false;
            }
            File dest = new File(destPath);
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(dest)) {
                // Quality 90 of 100; compress's own success flag is returned.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            Log.e(TAG, "saveMyBitmap: " + e.getMessage());
            return false;
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
