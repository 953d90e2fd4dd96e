package com.pellatro.Go.adventure.widget.star;

import android.widget.RelativeLayout;

import com.blankj.utilcode.util.l0;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.w;
import com.opensource.svgaplayer.z;

import n.b.a.d_2;

/**
 * Restores the fly size centred on the star's point, plays the explosion once and shows the value
 * label.
 */
class BoomLoadCallback implements w.c {

  final ThreePartStarView view;
  final SVGAImageView imageView;
  final StarEntity entity;

  BoomLoadCallback(ThreePartStarView threePartStarView, SVGAImageView imageView, StarEntity starEntity) {
    this.view = threePartStarView;
    this.imageView = imageView;
    this.entity = starEntity;
  }

  @Override
  public void onComplete(@d_2 z videoItem) {
    l0.b("加载完成", "left=" + imageView.getLeft(), "top=" + imageView.getTop());
    imageView.getLeft();
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
    layoutParams.width = view.starFlywidth;
    layoutParams.height = view.starFlyheight;
    layoutParams.setMargins(entity.pointX - layoutParams.width / 2, entity.pointY - layoutParams.height / 2, 0, 0);
    imageView.setLayoutParams(layoutParams);
    // One loop lets the animator end, which is what triggers close().
    imageView.setLoops(1);
    imageView.setVideoItem(videoItem);
    imageView.a(0, true);
    imageView.getAnmi().addListener(new BoomAnimatorListener(this));
    view.startPlusAnim(entity);
  }

  @Override
  public void onError() {

  }
}
