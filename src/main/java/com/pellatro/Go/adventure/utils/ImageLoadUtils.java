package com.pellatro.Go.adventure.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads a picture by its address into an ImageView, through Glide.
 */
public class ImageLoadUtils {

    public static void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /** Loads it afresh each time, keeping no copy in the memory or disk cache. */
    public static void loadNoCache(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    public static void loadCircle(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).circleCrop().into(imageView);
    }
}
