package com.chad.library.adapter.base;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.chad.library.c.a.y.d;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * BRVAH 3's BaseQuickAdapter under its real name. The app uses it beside the shrunk name r; it is
 * r, so the listeners, which take an r, receive adapters of either name.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends r<T, VH> {

    public BaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * For Kotlin callers whose lambda names its first parameter BaseQuickAdapter (a narrower type
     * than the listener's r): hands on to setOnItemChildClickListener(d).
     */
    public void setOnItemChildClickListener(
            final Function3<? super BaseQuickAdapter<?, ?>, ? super View, ? super Integer, Unit> listener) {
        setOnItemChildClickListener(new d() {
            @Override
            public void onItemChildClick(r<?, ?> adapter, View view, int position) {
                listener.invoke((BaseQuickAdapter<?, ?>) adapter, view, position);
            }
        });
    }
}
