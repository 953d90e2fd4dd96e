package com.pellatro.Go.adventure.widget.star;

import android.widget.RelativeLayout;

import com.blankj.utilcode.util.l0;
import com.opensource.svgaplayer.w;
import com.opensource.svgaplayer.z;

import n.b.a.d_2;

/**
 * Runs when the fly-in has finished. It shrinks the star to float size, centres it on its point
 * and clears the flight rotation.
 */
class FloatLoadCallback implements w.c {
    final TransAnimListener listener;

    FloatLoadCallback(TransAnimListener listener) {
        this.listener = listener;
    }

    public void onComplete(@d_2 z videoItem) {
        l0.b(new Object[]{"加载完成"});
        this.listener.starEntity.svgaImageView.setVideoItem(videoItem);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.listener.starEntity.svgaImageView.getLayoutParams();
        params.width = this.listener.starView.starFloatWidth;
        params.height = this.listener.starView.starFloathight;
        // A margin of point minus half size centres the view on the point. Point (400, 300) with
        // size 50 gives margins 375 and 275.
        params.setMargins(this.listener.starEntity.pointX - params.width / 2, this.listener.starEntity.pointY - params.height / 2, 0, 0);
        this.listener.starEntity.svgaImageView.setRotation(0);
        this.listener.starEntity.svgaImageView.setLayoutParams(params);
        this.listener.starEntity.svgaImageView.a(0, true);
        l0.b(new Object[]{"加载完成浮动", "left="+this.listener.starEntity.svgaImageView.getLeft(), "top="+this.listener.starEntity.svgaImageView.getTop()});
    }

    public void onError() {}
}
