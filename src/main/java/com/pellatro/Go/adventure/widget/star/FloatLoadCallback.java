/*
 * Turns a star that has finished flying into its idle floating state. TransAnimListener creates
 * one with the owner's float size and hands it to the parser. onComplete then swaps in the loaded
 * file and lays out the view again. Only the sizes and the entity are kept, not the owner.
 */
package com.pellatro.Go.adventure.widget.star;

import android.widget.RelativeLayout;

import com.blankj.utilcode.util.l0;
import com.opensource.svgaplayer.w;
import com.opensource.svgaplayer.z;

import n.b.a.d_2;

/**
 * Runs when the fly-in has finished, for StarView (TransAnimListener) and ThreePartStarView
 * (TransEndListener) alike. It shrinks the star to float size, centres it on its point and clears
 * the flight rotation.
 */
class FloatLoadCallback implements w.c {
    final StarEntity starEntity;
    final int starFloatWidth;
    final int starFloathight;

    FloatLoadCallback(TransAnimListener listener) {
        this(listener.starEntity, listener.starView.starFloatWidth, listener.starView.starFloathight);
    }

    FloatLoadCallback(TransEndListener listener) {
        this(listener.entity, listener.view.starFloatWidth, listener.view.starFloathight);
    }

    /**
     * Both package constructors copy the owner's float size at construction time, so a later
     * change to the owner's fields is not seen by a pending load.
     */
    private FloatLoadCallback(StarEntity starEntity, int starFloatWidth, int starFloathight) {
        this.starEntity = starEntity;
        this.starFloatWidth = starFloatWidth;
        this.starFloathight = starFloathight;
    }

    public void onComplete(@d_2 z videoItem) {
        l0.b(new Object[]{"加载完成"});
        this.starEntity.svgaImageView.setVideoItem(videoItem);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.starEntity.svgaImageView.getLayoutParams();
        params.width = this.starFloatWidth;
        params.height = this.starFloathight;
        // Re-centres the view on the star's point at float size. For example, a 100 by 100 view at
        // (500, 300) gets margins of 450 and 250.
        params.setMargins(this.starEntity.pointX - params.width / 2, this.starEntity.pointY - params.height / 2, 0, 0);
        // Clears any flight rotation, such as the one dispatchStar sets before the fly-in, so the
        // floating star is drawn at 0 degrees.
        this.starEntity.svgaImageView.setRotation(0);
        this.starEntity.svgaImageView.setLayoutParams(params);
        this.starEntity.svgaImageView.a(0, true);
        l0.b(new Object[]{"加载完成浮动", "left="+this.starEntity.svgaImageView.getLeft(), "top="+this.starEntity.svgaImageView.getTop()});
    }

    public void onError() {}
}
