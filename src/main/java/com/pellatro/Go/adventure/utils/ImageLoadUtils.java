package com.pellatro.Go.adventure.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture by its address into an image view.
 */
public class ImageLoadUtils {

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }
}
