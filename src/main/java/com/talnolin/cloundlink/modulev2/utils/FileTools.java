/*
 * File and directory helpers for the certificate update. Paths are resolved under the app's files
 * or cache directory from LocContext. delete and deleteAllInDir call each other to remove trees
 * depth first, copyDir recurses with copyFile, and moveDir builds on both. Failures are reported
 * as false rather than thrown. A failure partway stops at once, so directories may be left half
 * deleted or half copied.
 */
package com.talnolin.cloundlink.modulev2.utils;

import com.talnolin.cloundlink.utils.LocContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件与目录操作（证书更新使用）
 */
public class FileTools {

    public static String getAppInternalFilePath() {
        return LocContext.getContext().getFilesDir().getAbsolutePath();
    }

    public static String getAppInternalCachePath() {
        return LocContext.getContext().getCacheDir().getAbsolutePath();
    }

    public static boolean isDir(String path) {
        return path != null && isDir(new File(path));
    }

    public static boolean isDir(File file) {
        return file != null && file.exists() && file.isDirectory();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean createOrExistsDir(String path) {
        File dir = new File(path);
        // An existing plain file at the path makes this return false instead of creating the
        // directory.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /**
     * 删除文件或整个目录；不存在时视为成功
     */
    public static boolean delete(File file) {
        // A null or missing target counts as already deleted.
        if (file == null || !file.exists()) {
            return true;
        }
        // The contents are removed first, because File.delete cannot remove a directory that still
        // holds entries.
        if (file.isDirectory() && !deleteAllInDir(file)) {
            return false;
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A path that names a directory returns false and is left in place.
        return !file.exists() || (file.isFile() && file.delete());
    }

    public static boolean deleteDir(String path) {
        return path != null && delete(new File(path));
    }

    /**
     * 删除目录及其中所有文件
     */
    public static boolean deleteDirWithFile(String path) {
        return deleteDir(path);
    }

    /**
     * 清空目录内容，保留目录本身
     */
    public static boolean deleteAllInDir(String path) {
        return path != null && deleteAllInDir(new File(path));
    }

    /**
     * listFiles returns null for a non-directory or on an I/O error. This is treated as nothing to
     * delete, so the result is true.
     */
    private static boolean deleteAllInDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!delete(f)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static List<File> listFilesInDir(String path) {
        // A missing path or a plain file gives an empty list, not null.
        File[] files = new File(path).listFiles();
        List<File> list = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                list.add(f);
            }
        }
        return list;
    }

    /**
     * 把 srcDir 复制为 destDir（目录内容相同）
     */
    public static boolean copyDir(String srcDir, String destDir) {
        File src = new File(srcDir);
        // Existing files in destDir are overwritten, while extra ones already there are kept.
        if (!src.isDirectory()) {
            return false;
        }
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) {
            return false;
        }
        File[] files = src.listFiles();
        if (files == null) {
            return false;
        }
        for (File f : files) {
            File target = new File(dest, f.getName());
            boolean ok = f.isDirectory() ? copyDir(f.getPath(), target.getPath()) : copyFile(f, target);
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /**
     * 移动目录：先尝试重命名，失败时复制后删除源目录
     */
    public static boolean moveDir(String srcDir, String destDir) {
        File src = new File(srcDir);
        if (!src.isDirectory()) {
            return false;
        }
        File dest = new File(destDir);
        if (dest.exists()) {
            // Any old destination is removed first, and a failed removal does not stop the move.
            delete(dest);
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Renaming fails in cases such as a move across file systems. In that case the
        // copy-then-delete path below is used.
        if (src.renameTo(dest)) {
            return true;
        }
        // The source is deleted only after the whole copy succeeds, so a failed copy leaves the
        // source intact.
        return copyDir(srcDir, destDir) && delete(src);
    }

    private static boolean copyFile(File src, File dest) {
        // Both streams are closed by try-with-resources. An IOException returns false and may
        // leave a partly written destination file.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
