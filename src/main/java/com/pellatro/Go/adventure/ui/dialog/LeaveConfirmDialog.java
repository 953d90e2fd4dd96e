/*
 * Confirmation view built on BaseView with a continue button and a leave button. Each button acts
 * from the end callback of the animation listener passed to AnimaUtils.addScan. Continue only
 * dismisses, while leave notifies the onCloseListener first and then dismisses.
 */
package com.pellatro.Go.adventure.ui.dialog;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.TextView;

import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.ui.view.BaseView;
import com.pellatro.Go.adventure.utils.AnimaUtils;

public class LeaveConfirmDialog extends BaseView {
    /**
     * Must be non-null, since the leave path calls it without a check.
     */
    private onCloseListener onCloseListener;
    private TextView tvContinue;
    private TextView tvLeave;
    private Context context;

    public LeaveConfirmDialog(Context context, LeaveConfirmDialog.onCloseListener onCloseListener) {
        super(context);
        this.onCloseListener = onCloseListener;
        this.context = context;
    }

    @Override
    public void initView() {
        tvLeave = contentView.findViewById(R.id.tv_leave);
        tvContinue = contentView.findViewById(R.id.tv_continue);
        AnimaUtils.addScan(tvContinue, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        AnimaUtils.addScan(tvLeave, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onCloseListener.onCloseClick();
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        // Layout that supplies the tv_leave and tv_continue views looked up in initView.
        return R.layout.dialog_leave_confim;
    }

    @Override
    public boolean isBgTransparent() {
        return false;
    }

    public interface onCloseListener {
        void onCloseClick();
    }
}
