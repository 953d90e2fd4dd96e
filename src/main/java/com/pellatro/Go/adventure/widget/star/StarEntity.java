package com.pellatro.Go.adventure.widget.star;

import com.opensource.svgaplayer.SVGAImageView;
import com.pellatro.Go.adventure.bean.GoldBean;

/**
 * One star of the star rain: its view, the point it floats at, and the reward it carries.
 */
class StarEntity {
    final SVGAImageView svgaImageView;
    int pointX;
    int pointY;
    GoldBean goldBean;

    StarEntity(SVGAImageView svgaImageView, int pointX, int pointY) {
        this.svgaImageView = svgaImageView;
        this.pointX = pointX;
        this.pointY = pointY;
    }
}
