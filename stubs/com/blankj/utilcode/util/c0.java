// Small replacement for utilcode's FileUtils, under the shrunk name c0 the app calls: members called
// by the app only.
package com.blankj.utilcode.util;

import java.io.File;
import java.util.Locale;

public class c0 {
    /** delete: removes the file, or the directory with everything in it; true when nothing is left. */
    public static boolean d(String filePath) {
        return filePath != null && !filePath.trim().isEmpty() && delete(new File(filePath));
    }

    private static boolean delete(File file) {
        if (!file.exists()) return true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!delete(child)) return false;
            }
        }
        return file.delete();
    }

    /** getSize: the size of a file or of everything under a directory, as text like "1.500KB". */
    public static String w(File file) {
        if (file == null || !file.exists()) return "";
        return byte2FitMemorySize(length(file));
    }

    private static long length(File file) {
        if (!file.isDirectory()) return file.length();
        long len = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) len += length(child);
        }
        return len;
    }

    private static String byte2FitMemorySize(long size) {
        if (size < 1024) return String.format(Locale.getDefault(), "%.3fB", (double) size);
        if (size < 1024L * 1024) return String.format(Locale.getDefault(), "%.3fKB", size / 1024d);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.getDefault(), "%.3fMB", size / 1048576d);
        return String.format(Locale.getDefault(), "%.3fGB", size / 1073741824d);
    }

    /** isFileExists. */
    public static boolean x(String filePath) {
        return filePath != null && !filePath.isEmpty() && new File(filePath).exists();
    }
}
