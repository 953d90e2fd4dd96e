package com.opensource.svgaplayer;

/**
 * SVGAParser under the shrunk name w the app's Java code uses, with its ParseCompletion under the
 * shrunk name c (which receives the clip as a z).
 */
public class w extends SVGAParser {

    w() {
    }

    /**
     * The result of one decode.
     */
    public interface c {

        void onComplete(z videoItem);

        void onError();
    }

    /**
     * decodeFromAssets.
     */
    public void a(String name, final c callback) {
        a(name, new ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                callback.onComplete((z) videoItem);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }
}
