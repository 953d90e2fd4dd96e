/*
 * Returns the text of a named asset, read line by line.
 */
package com.pellatro.Go.adventure.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.blankj.utilcode.util.l0;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ReadAssetsFileUtil {

    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                // readLine strips line terminators, so the lines are joined with no separators.
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            l0.c(e);
        }

        return stringBuilder.toString();

    }

}
