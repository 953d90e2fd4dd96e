/*
 * Attaches a full-screen overlay to the current Activity's content view. show builds the content
 * once, centres it and adds the overlay; dismiss takes it off again. BaseViewManager is told of
 * each add and remove. Subclasses supply the layout, initView, and the background and sizing
 * choices.
 */
package com.pellatro.Go.adventure.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pellatro.Go.adventure.manager.BaseViewManager;
import com.pellatro.Go.adventure.utils.ActivityManager;

/**
 * A view shown over the whole screen of the current Activity, like a dialog. The layout is
 * inflated and initView runs on the first show, so subclasses can read their constructor
 * properties there. Tapping the dimmed background dismisses it when canClickDismiss allows.
 */
public abstract class BaseView extends FrameLayout {
    protected View contentView;

    public BaseView(Context context) {
        // With a null context, the top Activity is used.
        super(context == null ? ActivityManager.getInstance().getTopActivity() : context);
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract boolean isBgTransparent();

    public boolean isMatchParent() {
        return false;
    }

    public boolean canClickDismiss() {
        return true;
    }

    public void show() {
        Activity activity = getContext() instanceof Activity ? (Activity) getContext()
                : ActivityManager.getInstance().getTopActivity();
        // A second show while attached does nothing, and so does a show with no Activity to attach
        // to.
        if (activity == null || getParent() != null) {
            return;
        }
        if (contentView == null) {
            // Inflated against this view without attaching, so the layout params come back as
            // FrameLayout params; the cast below relies on that.
            contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
            LayoutParams params = (LayoutParams) contentView.getLayoutParams();
            if (isMatchParent()) {
                params.width = LayoutParams.MATCH_PARENT;
                params.height = LayoutParams.MATCH_PARENT;
            }
            params.gravity = Gravity.CENTER;
            addView(contentView, params);
            // Clickable content takes its own taps, so only taps on the background reach the
            // dismiss listener.
            contentView.setClickable(true);
            setBackgroundColor(isBgTransparent() ? Color.TRANSPARENT : 0x99000000);
            setOnClickListener(v -> {
                if (canClickDismiss()) {
                    dismiss();
                }
            });
            initView();
        }
        // Later shows skip the block above and re-add the same content, so initView runs once per
        // instance.
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        BaseViewManager.Companion.getInstance().add(this);
    }

    public void dismiss() {
        BaseViewManager.Companion.getInstance().remove(this);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
