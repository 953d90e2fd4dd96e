/*
 * deleteDirWihtFile removes files under a directory tree, and encodeBase64File returns a file's
 * whole contents as Base64 text, or an empty string if any exception occurs.
 */
package com.pellatro.Go.adventure.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;

public class FileUtils {
    /**
     * 删除指定目录下的所有文件（包括子目录中的文件）
     *
     * @param dir 要清理的目录
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        // Only files are deleted. Subdirectories are recursed into but left in place, and so is
        // dir itself.
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }

    }

    public static String encodeBase64File(File videoFile){
        FileInputStream inputFile = null;
        try {
            inputFile = new FileInputStream(videoFile);
            // The buffer is sized from the file length cast to int, so the whole file is held in
            // memory before encoding.
            byte[] buffer = new byte[(int)videoFile.length()];
            inputFile.read(buffer);
            inputFile.close();
            return Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (inputFile != null) {
                try { inputFile.close(); } catch (Exception ignored) {}
            }
        }
        return "";
    }
}
