package com.pellatro.Go.adventure.widget.star;

import android.widget.RelativeLayout;

import com.blankj.utilcode.util.l0;
import com.opensource.svgaplayer.w;
import com.opensource.svgaplayer.z;

import n.b.a.d_2;

/**
 * Switches a star that has landed from its fly size to its float size, centred on its point.
 */
class FloatLoadCallback implements w.c {

  final TransEndListener listener;

  FloatLoadCallback(TransEndListener transEndListener) {
    this.listener = transEndListener;
  }

  @Override
  public void onComplete(@d_2 z videoItem) {
    l0.b("加载完成");
    listener.entity.svgaImageView.setVideoItem(videoItem);
    //修改图片大小
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listener.entity.svgaImageView.getLayoutParams();
    layoutParams.width = listener.view.starFloatWidth;
    layoutParams.height = listener.view.starFloathight;
    layoutParams.setMargins(listener.entity.pointX - layoutParams.width / 2, listener.entity.pointY - layoutParams.height / 2, 0, 0);
    // Clears the flight tilt set in dispatchStar.
    listener.entity.svgaImageView.setRotation(0);
    listener.entity.svgaImageView.setLayoutParams(layoutParams);
    listener.entity.svgaImageView.a(0, true);
    l0.b("加载完成浮动", "left=" + listener.entity.svgaImageView.getLeft(), "top=" + listener.entity.svgaImageView.getTop());
  }

  @Override
  public void onError() {

  }
}
