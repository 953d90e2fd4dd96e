package com.opensource.svgaplayer;

/**
 * Small replacement for SVGAPlayer's SVGAVideoEntity: a loaded clip. This is a renderer stand-in
 * that decodes no frames, so every clip is one second long at 20 frames a second.
 */
public class SVGAVideoEntity {

    private final int fps = 20;
    private final int frames = 20;

    SVGAVideoEntity() {
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
