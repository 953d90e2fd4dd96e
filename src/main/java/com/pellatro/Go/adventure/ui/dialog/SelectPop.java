/*
 * Pops up a wheel listing the caller's strings under a title. OK reports the wheel's current index
 * to OnTimeSelectListener and dismisses; cancel only dismisses. Building the popup halves the host
 * activity window's alpha, and the dismiss override sets it back to 1.0, so every path that calls
 * dismiss undoes the dimming.
 */
package com.pellatro.Go.adventure.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.WheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

/**
 * @ Description:   选择弹窗
 */
public class SelectPop extends PopupWindow {

    /**
     * Must be an Activity, because its window's alpha is changed directly.
     */
    private Activity mContext;
    private WheelView wvTime;
    private OnTimeSelectListener onTimeSelectListener;
    private String title = "";
    /**
     * Shown in order; the index passed to the listener refers to this list.
     */
    private List<String> dataList;

    public SelectPop(Activity context, String title, List<String> dataList, OnTimeSelectListener onTimeSelectListener) {
        this.mContext = context;
        this.dataList = dataList;
        this.title = title;
        this.onTimeSelectListener = onTimeSelectListener;

        init();
    }

    private void init() {
        // Dimming starts at construction, not when the popup is shown.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.5f;
        mContext.getWindow().setAttributes(lp);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_time_select_pop, null);
        setContentView(view);

        initView(view);
    }


    private void initView(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(title);

        view.findViewById(R.id.tv_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the zero-based position in dataList, not the item text.
                onTimeSelectListener.onSelect(wvTime.getCurrentPosition());
                dismiss();
            }
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Wired after the button listeners, but still inside construction, so wvTime is set before
        // any click can arrive.
        wvTime = view.findViewById(R.id.wv_time);
        wvTime.setWheelAdapter(new WheelAdapter(mContext));
        wvTime.setSkin(WheelView.Skin.Holo);
        wvTime.setWheelData(dataList);
        setWhileViewStyle(wvTime);
    }

    private void setWhileViewStyle(WheelView wv) {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.holoBorderColor = ColorUtils.getColor(R.color.grey_de50);
        style.textSize = 15;
        style.selectedTextSize = 20;
        style.textAlpha = 0.5f;
        wv.setStyle(style);
    }

    /**
     * Restores full window opacity after the popup closes, reversing the change made in init.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1.0f;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * select is the zero-based index of the chosen entry in dataList.
     */
    public interface OnTimeSelectListener {
        void onSelect(int select);
    }
}
