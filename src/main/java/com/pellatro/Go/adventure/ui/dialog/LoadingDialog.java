/*
 * Shows an animated loading image in a dialog, sized by v.a(130) on each side. The animation runs
 * while the dialog is started and stops with it.
 */
package com.pellatro.Go.adventure.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.blankj.utilcode.util.v;
import com.pellatro.Go.adventure.R;

/**
 * A spinner over the screen while a request runs.
 */
public class LoadingDialog extends Dialog {
    private ImageView ivLoading;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_loading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivLoading = new ImageView(getContext());
        ivLoading.setImageResource(R.drawable.loading);
        setContentView(ivLoading, new android.view.ViewGroup.LayoutParams(v.a(130), v.a(130)));
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        // onCreate has run before onStart, so ivLoading is set. R.drawable.loading must be an
        // AnimationDrawable, or the cast throws.
        super.onStart();
        ((AnimationDrawable) ivLoading.getDrawable()).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ((AnimationDrawable) ivLoading.getDrawable()).stop();
    }
}
