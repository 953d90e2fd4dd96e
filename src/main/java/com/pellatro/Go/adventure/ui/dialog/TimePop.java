/*
 * Popup wheel offering five fixed duration labels. It preselects the caller's previous choice and
 * reports the chosen label text. Like SelectPop, it dims the host activity window while open and
 * restores alpha on dismiss. init must run in its order: initData fills listTimes before initView
 * hands the list to the wheel, and setSelectPosition comes last because it needs both the list and
 * wvTime.
 */
package com.pellatro.Go.adventure.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.WheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Description:   选择时间弹窗
 */
public class TimePop extends PopupWindow {

    /**
     * Each label is both the display text and the value returned to the listener, so callers
     * receive and pass back these exact strings.
     */
    private List<String> listTimes = new ArrayList<>();
    private Activity mContext;
    private WheelView wvTime;
    private OnTimeSelectListener onTimeSelectListener;
    /**
     * Previously chosen label; null or empty skips preselection.
     */
    private String selectStr;

    public TimePop(Activity context, String selectStr, OnTimeSelectListener listener) {
        this.mContext = context;
        this.selectStr = selectStr;
        onTimeSelectListener = listener;

        init();
    }

    private void init() {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.5f;
        mContext.getWindow().setAttributes(lp);
        // Besides lowering alpha, adds FLAG_DIM_BEHIND to the activity window.
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_time_layout, null);
        setContentView(view);
        initData();
        initView(view);
        setSelectPosition();
    }

    private void initData() {
        listTimes.add("20分钟");
        listTimes.add("30分钟");
        listTimes.add("1小时");
        listTimes.add("2小时");
        listTimes.add("不限时长");
    }

    private void initView(View view) {
        view.findViewById(R.id.tv_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the label text; the cast holds because the wheel data is listTimes, a
                // list of strings.
                onTimeSelectListener.onSelect((String) wvTime.getSelectionItem());
                dismiss();
            }
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        wvTime = view.findViewById(R.id.wv_time);
        wvTime.setWheelAdapter(new WheelAdapter(mContext));
        wvTime.setSkin(WheelView.Skin.Holo);
        wvTime.setWheelData(listTimes);
        setWhileViewStyle(wvTime);
    }

    private void setSelectPosition() {
        if (StringUtils.isEmpty(selectStr)) {
            return;
        }
        // The match is exact string equality; a label not in listTimes gives index -1.
        wvTime.setSelection(listTimes.indexOf(selectStr));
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
     * Puts the activity window alpha back to 1.0 after the popup closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1.0f;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * time is the chosen label exactly as it appears in listTimes.
     */
    public interface OnTimeSelectListener {
        void onSelect(String time);
    }
}
