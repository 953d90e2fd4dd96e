/*
 * Finishes an explosion once the parser has delivered its file. StarView.boom creates one of these
 * per star and passes it to the load call. onComplete then re-centres the view, plays the file and
 * attaches the listener that leads on to the fly-off. Each instance holds exactly one star and one
 * owner; the two constructors differ only in which owner field they fill, leaving the other null.
 */
package com.pellatro.Go.adventure.widget.star;

import android.widget.RelativeLayout;

import com.blankj.utilcode.util.l0;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.w;
import com.opensource.svgaplayer.z;

import n.b.a.d_2;

 /**
  * Runs when the explosion file has loaded. It grows the view back to fly size centred on the
  * star's point and starts the gold number rise. Serves StarView and ThreePartStarView (view):
  * one of the two is set.
  */
 class BoomLoadCallback implements w.c {
    final StarView starView;
    final ThreePartStarView view;
     final SVGAImageView svgaImageView;
     final StarEntity starEntity;

    BoomLoadCallback(StarView starView, final SVGAImageView svgaImageView, final StarEntity starEntity) {
        this.starView = starView;
        this.view = null;
        this.svgaImageView = svgaImageView;
        this.starEntity = starEntity;
    }

    BoomLoadCallback(ThreePartStarView threePartStarView, SVGAImageView imageView, StarEntity starEntity) {
        this.starView = null;
        this.view = threePartStarView;
        this.svgaImageView = imageView;
        this.starEntity = starEntity;
    }

    public void onComplete(@d_2 z videoItem) {
        l0.b(new Object[]{"加载完成", "left="+ this.svgaImageView.getLeft(), "top="+ this.svgaImageView.getTop()});
        this.svgaImageView.getLeft();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.svgaImageView.getLayoutParams();
        // Fly size comes from whichever owner is set. For example, a 400 by 400 view at point
        // (500, 300) gets left and top margins of 300 and 100, so the point is its centre.
        params.width = starView != null ? this.starView.starFlywidth : view.starFlywidth;
        params.height = starView != null ? this.starView.starFlyheight : view.starFlyheight;
        params.setMargins(this.starEntity.pointX - params.width / 2, this.starEntity.pointY - params.height / 2, 0, 0);
        this.svgaImageView.setLayoutParams(params);
        this.svgaImageView.setLoops(1);
        this.svgaImageView.setVideoItem(videoItem);
        this.svgaImageView.a(0, true);
        // Only the StarView branch uses BoomEndListener, which reads starView, so that listener is
        // never paired with a null starView.
        if (starView != null) {
            this.svgaImageView.getAnmi().addListener(new BoomEndListener(this));
            this.starView.startPlusAnim(this.starEntity);
        } else {
            this.svgaImageView.getAnmi().addListener(new BoomAnimatorListener(this));
            view.startPlusAnim(this.starEntity);
        }
    }

    public void onError() {
    }
}
