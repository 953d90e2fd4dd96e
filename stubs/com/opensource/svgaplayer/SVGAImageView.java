package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Small replacement for SVGAPlayer's SVGAImageView: an ImageView that plays a clip's frames with
 * a ValueAnimator (see SVGAVideoEntity; the stand-in draws no frame pictures). Members called by
 * the app: its constructors (the first commit's y extends it with all three), setVideoItem,
 * setLoops (0 plays forever), a(int, boolean) stepToFrame, and getAnmi, the running animator,
 * which ends after the last loop.
 */
public class SVGAImageView extends ImageView {

    private SVGAVideoEntity videoItem;
    private int loops;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        invalidate();
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    /**
     * stepToFrame: shows the frame and, when asked, plays on from it.
     */
    public void a(int frame, boolean andPlay) {
        if (animator != null) {
            animator.cancel();
        }
        if (videoItem == null) {
            return;
        }
        int lastFrame = Math.max(videoItem.getFrames() - 1, 0);
        int firstFrame = Math.max(0, Math.min(frame, lastFrame));
        invalidate();
        if (!andPlay) {
            return;
        }
        animator = ValueAnimator.ofInt(firstFrame, lastFrame);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(Math.max(1, (lastFrame - firstFrame + 1) * 1000L / Math.max(videoItem.getFPS(), 1)));
        animator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * The animator of the clip being played.
     */
    public Animator getAnmi() {
        return animator;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
