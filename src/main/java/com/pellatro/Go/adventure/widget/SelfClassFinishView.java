/*
 * Shows a full-screen panel through the BaseView machinery, built from the view_self_class_finish
 * layout. Each of its two buttons closes it and then tells an optional OnDialogListener which one
 * was pressed.
 */
package com.pellatro.Go.adventure.widget;

import android.content.Context;

import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.ui.dialog.OnDialogListener;
import com.pellatro.Go.adventure.ui.view.BaseView;

/**
 * The end of the self-adaptive class, over the screen: learn it again (left) or leave (right). Either button
 * closes it; it does not close by a tap outside.
 */
public class SelfClassFinishView extends BaseView {
    private OnDialogListener onDialogListener;

    public SelfClassFinishView(Context context) {
        super(context);
    }

    /**
     * Builds the view and shows it in one step, returning it so the caller can attach the listener
     * afterwards.
     */
    public static SelfClassFinishView show(Context context) {
        SelfClassFinishView view = new SelfClassFinishView(context);
        view.show();
        return view;
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_self_class_finish;
    }

    @Override
    public void initView() {
        // dismiss() runs before the callback, and the listener is read at tap time, so one set
        // after show() still hears the tap.
        contentView.findViewById(R.id.tvLeft).setOnClickListener(v -> {
            dismiss();
            if (onDialogListener != null) {
                onDialogListener.leftClick();
            }
        });
        contentView.findViewById(R.id.tvRight).setOnClickListener(v -> {
            dismiss();
            if (onDialogListener != null) {
                onDialogListener.rightClick();
            }
        });
    }

    @Override
    public boolean isBgTransparent() {
        return false;
    }

    @Override
    public boolean canClickDismiss() {
        return false;
    }
}
