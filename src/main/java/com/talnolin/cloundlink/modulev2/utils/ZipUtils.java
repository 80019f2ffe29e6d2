/*
 * Extracts a zip archive into a directory, creating the directory and any parent folders as
 * needed, and returns each entry's file in archive order. An entry that would resolve outside the
 * target, or any I/O error, makes the whole call return null. Files already written by then stay
 * on disk.
 */
package com.talnolin.cloundlink.modulev2.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压工具
 */
public class ZipUtils {

    /**
     * 解压 zip 到目标目录
     *
     * @return 解压出的文件和目录，按压缩包中的顺序；失败时为 null
     */
    public static List<File> unzipFile(String zipFilePath, String destDirPath) {
        File destDir = new File(destDirPath);
        if (!destDir.exists() && !destDir.mkdirs()) {
            return null;
        }
        List<File> files = new ArrayList<>();
        try (ZipFile zip = new ZipFile(zipFilePath)) {
            // The trailing separator stops a sibling such as dest2 from passing the prefix check
            // meant for dest.
            String destCanonical = destDir.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(destDir, entry.getName());
                // An entry name such as ../x resolves outside destDir, so extraction stops and the
                // call returns null.
                if (!file.getCanonicalPath().startsWith(destCanonical)) {
                    return null;
                }
                files.add(file);
                if (entry.isDirectory()) {
                    // Directory entries only need the folder; no data is copied for them.
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // Copies in 8 KB chunks; a file that already exists at that path is overwritten.
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        } catch (IOException e) {
            return null;
        }
        return files;
    }
}
