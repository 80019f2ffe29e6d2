/*
 * File helpers built on java.io: checks, recursive delete, copy from streams, paths, assets and
 * folders, zipping a directory, and measuring total size. Recursion walks directory trees, and the
 * copy helpers create missing parent directories. Failures mostly show up as false or 0 rather
 * than exceptions, except in copyAssetToFiles and createZip, which throw IOException.
 */
package com.talnolin.cloundlink.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件工具：复制、删除、压缩、大小统计
 */
public class FileUtil {
    /** getFileOrFilesSize 的单位 */
    private static final int SIZE_B = 1;
    private static final int SIZE_KB = 2;
    private static final int SIZE_MB = 3;
    private static final int SIZE_GB = 4;

    /**
     * True only when external storage is mounted read-write; read-only media gives false.
     */
    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getFileLength(File file) {
        // Gives 0 for null, missing paths and directories.
        return file != null && file.isFile() ? file.length() : 0;
    }

    public static boolean createOrExistsDir(String path) {
        File dir = new File(path);
        // true if the path already is a directory or mkdirs created it; false when a plain file
        // occupies the path.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    public static boolean deleteFile(File file) {
        // Only regular files are deleted; for a directory this returns false and deletes nothing.
        return file != null && file.isFile() && file.delete();
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    /**
     * 删除目录及其中全部内容
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            // A missing directory counts as already deleted.
            return true;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Child results are ignored, but if any child survives, the final dir.delete
                    // fails and the method returns false.
                    deleteDir(f);
                } else {
                    f.delete();
                }
            }
        }
        return dir.delete();
    }

    public static boolean deleteDirectory(String path) {
        return !TextUtils.isEmpty(path) && deleteDir(new File(path));
    }

    /**
     * 删除 path 下名称不在 keepNames 中的子目录（空名称忽略）
     */
    public static void deleteFolderFile(String path, String... keepNames) {
        File[] children = new File(path).listFiles();
        // A missing path or a non-directory gives null here, and nothing is deleted.
        if (children == null) {
            return;
        }
        for (File child : children) {
            boolean keep = false;
            for (String name : keepNames) {
                if (!TextUtils.isEmpty(name) && child.getName().equals(name)) {
                    keep = true;
                }
            }
            // Plain files are always kept, and only directories not kept are removed; for example,
            // keepNames "log" with children log/, tmp/ and a.txt removes only tmp/.
            if (!keep && child.isDirectory()) {
                deleteDir(child);
            }
        }
    }

    public static boolean copyFile(InputStream in, String destPath) {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The caller's stream is closed too, on success and on failure; after an IOException a
        // partly written destination file may remain.
        try (InputStream input = in; OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(String srcPath, String destPath) {
        try {
            // A missing source throws FileNotFoundException, which is an IOException, so it also
            // yields false.
            return copyFile(new FileInputStream(srcPath), destPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 把 assets/dir/name 复制到应用 files/dir/name
     */
    public static void copyAssetToFiles(String dir, String name) throws IOException {
        String dest = LocContext.getContext().getFilesDir() + File.separator + dir + File.separator + name;
        // A missing asset makes open throw before any copy starts; a failed copy is turned into an
        // IOException.
        if (!copyFile(LocContext.getContext().getAssets().open(dir + File.separator + name), dest)) {
            throw new IOException("copy asset failed: " + dir + File.separator + name);
        }
    }

    /**
     * 复制目录 src 到 dest；names 非空时只复制文件名含其中某个名称的文件（目录结构保留）
     */
    public static boolean copyFolder(String srcPath, String destPath, List<String> names) {
        File src = new File(srcPath);
        File[] files = src.listFiles();
        // listFiles gives null when srcPath is missing or not a directory.
        if (files == null) {
            return false;
        }
        File dest = new File(destPath);
        if (!dest.exists() && !dest.mkdirs()) {
            return false;
        }
        for (File f : files) {
            File target = new File(dest, f.getName());
            if (f.isDirectory()) {
                // Stops at the first failure; files copied before it stay in place.
                if (!copyFolder(f.getPath(), target.getPath(), names)) {
                    return false;
                }
            } else if (matches(f.getName(), names) && !copyFile(f.getPath(), target.getPath())) {
                return false;
            }
        }
        return true;
    }

    private static boolean matches(String fileName, List<String> names) {
        boolean any = false;
        if (names != null) {
            for (String name : names) {
                if (!TextUtils.isEmpty(name)) {
                    any = true;
                    if (fileName.contains(name)) {
                        return true;
                    }
                }
            }
        }
        // When names is null, empty, or holds only empty strings, every file matches; for example
        // ["log", ""] matches "app.log" but not "a.txt".
        return !any;
    }

    /**
     * 在 dir 下写入文本文件 fileName（覆盖）
     */
    public static void writeData(String dir, String fileName, String content) {
        // The result is not checked; if the directory cannot be made, the write fails and is only
        // logged.
        createOrExistsDir(dir);
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            // content must not be null, since the NullPointerException from getBytes is not caught
            // here.
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            android.util.Log.e("FileUtil", "writeData: " + e.getMessage());
        }
    }

    /**
     * 把 srcDir 目录下的内容压缩为 zipPath
     */
    public static void createZip(String srcDir, String zipPath) throws IOException {
        File zipFile = new File(zipPath);
        File parent = zipFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            File src = new File(srcDir);
            File[] files = src.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Entries are named relative to srcDir, so srcDir/a/b.txt becomes "a/" and
                    // "a/b.txt"; a missing srcDir still yields an empty zip file.
                    addToZip(zos, f, f.getName());
                }
            }
        }
    }

    private static void addToZip(ZipOutputStream zos, File file, String entryName) throws IOException {
        if (file.isDirectory()) {
            // A trailing slash marks a directory entry in the zip format, so empty directories are
            // kept.
            zos.putNextEntry(new ZipEntry(entryName + "/"));
            zos.closeEntry();
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    addToZip(zos, f, entryName + "/" + f.getName());
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(entryName));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                zos.write(buffer, 0, len);
            }
        }
        // Each entry is closed after its file stream, before the next entry starts.
        zos.closeEntry();
    }

    /**
     * 文件或目录的大小，sizeType：1 B，2 KB，3 MB，4 GB
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        double size = sizeOf(new File(path));
        switch (sizeType) {
            case SIZE_KB:
                return size / 1024;
            case SIZE_MB:
                return size / (1024 * 1024);
            case SIZE_GB:
                // 1024 * 1024 * 1024 is 1073741824, which fits in an int, so the product does not
                // overflow; for example 536870912 bytes gives 0.5.
                return size / (1024 * 1024 * 1024);
            case SIZE_B:
            default:
                // Unknown sizeType values fall back to bytes.
                return size;
        }
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            // A missing path is neither a file nor a listable directory, so its size is 0.
            return file.length();
        }
        long total = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                total += sizeOf(f);
            }
        }
        return total;
    }
}
