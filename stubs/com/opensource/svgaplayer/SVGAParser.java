package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Small replacement for SVGAPlayer's SVGAParser, a renderer stand-in: decodeFromAssets checks
 * that the asset is there and hands back a clip (see SVGAVideoEntity) on the main thread, or
 * reports an error when the asset is missing. The shared parser is a w, the shrunk name the
 * app's Java code uses. Members called by the app: e.b() shareParser, a(Context) init,
 * a(int, int) setFrameSize, a(String, ParseCompletion) decodeFromAssets.
 */
public class SVGAParser {

    private static final w SHARED = new w();

    private Context context;

    SVGAParser() {
    }

    /**
     * The parser's companion object.
     */
    public static class e {

        private e() {
        }

        /**
         * shareParser.
         */
        public static w b() {
            return SHARED;
        }
    }

    /**
     * The result of one decode.
     */
    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /**
     * init: the context whose assets are read.
     */
    public void a(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * setFrameSize: the size frame pictures are decoded at. The stand-in decodes no pictures.
     */
    public void a(int frameWidth, int frameHeight) {
    }

    /**
     * decodeFromAssets.
     */
    public void a(String name, final ParseCompletion callback) {
        final boolean found = assetExists(name);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (found) {
                    callback.onComplete(new z());
                } else {
                    callback.onError();
                }
            }
        });
    }

    private boolean assetExists(String name) {
        if (context == null) {
            return false;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return true;
        } catch (IOException ex) {
            return false;
        }
    }
}
