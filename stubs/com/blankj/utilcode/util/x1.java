// Small replacement for utilcode's ZipUtils, under the shrunk name x1 the app calls: members called
// by the app only.
package com.blankj.utilcode.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class x1 {
    /** unzipFile: extracts the zip into destDirPath; the files written, or null for bad paths. */
    public static List<File> a(String zipFilePath, String destDirPath) throws IOException {
        // Only null paths give null here, while utilcode's ZipUtils also gives null when either
        // path is empty or blank.
        if (zipFilePath == null || destDirPath == null) return null;
        File destDir = new File(destDirPath);
        String destRoot = destDir.getCanonicalPath() + File.separator;
        List<File> files = new ArrayList<>();
        try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFilePath)))) {
            for (ZipEntry entry; (entry = zis.getNextEntry()) != null; ) {
                File file = new File(destDir, entry.getName());
                if (!file.getCanonicalPath().startsWith(destRoot)) continue; // keeps entries inside destDir
                files.add(file);
                if (entry.isDirectory()) {
                    if (!file.isDirectory() && !file.mkdirs()) throw new IOException("cannot create " + file);
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                    copy(zis, out);
                }
            }
        }
        return files;
    }

    /** zipFile: zips a file, or a directory with everything in it, to zipFilePath. */
    public static boolean b(String srcFilePath, String zipFilePath) throws IOException {
        // Only null paths give false here, while utilcode's ZipUtils also gives false when either
        // path is empty or blank.
        if (srcFilePath == null || zipFilePath == null) return false;
        File src = new File(srcFilePath);
        if (!src.exists()) return false;
        try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFilePath)))) {
            add(src, "", zos);
        }
        return true;
    }

    private static void add(File file, String prefix, ZipOutputStream zos) throws IOException {
        String name = prefix + file.getName();
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null || children.length == 0) {
                zos.putNextEntry(new ZipEntry(name + "/"));
                zos.closeEntry();
                return;
            }
            for (File child : children) add(child, name + "/", zos);
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            copy(in, zos);
        }
        zos.closeEntry();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
    }
}
