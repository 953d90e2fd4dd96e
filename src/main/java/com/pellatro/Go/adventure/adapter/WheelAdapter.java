/*
 * Supplies the rows of a wheel picker, one text entry per position, and reuses any row view that
 * is passed back in.
 */
package com.pellatro.Go.adventure.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wx.wheelview.widget.c;

import h.m.a.c.a;

/**
 * description : 选择器的adapter
 */
public class WheelAdapter extends a {
    private Context mContext;
    public WheelAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        c wheelItem;
        // A new row is built only when there is none to reuse. Its LinearLayout children get zero
        // padding once here, and reused rows keep that padding.
        if (view == null) {
            wheelItem = new c(mContext);
            view = wheelItem;
            for (int i = 0; i < wheelItem.getChildCount(); i++) {
                View child = wheelItem.getChildAt(i);
                if (child instanceof LinearLayout) {
                    ((LinearLayout) child).setPadding(0,0,0,0);
                }
            }
        }
        // A passed-in view is cast back, so it must be one this method created.
        wheelItem = (c) view;
        // The text is the entry at this position in the inherited mList.
        wheelItem.setText(mList.get(position));
        return view;
    }
}
