package com.pellatro.Go.adventure.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture by its address into an ImageView, through Glide.
 */
public class ImageLoadUtils {

    public static void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadCircle(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).circleCrop().into(imageView);
    }
}
