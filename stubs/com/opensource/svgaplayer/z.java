package com.opensource.svgaplayer;

/**
 * SVGAVideoEntity under the shrunk name z the app's Java code uses; the parser hands every clip
 * out as a z, so both names see the same object.
 */
public class z extends SVGAVideoEntity {

    z() {
    }
}
