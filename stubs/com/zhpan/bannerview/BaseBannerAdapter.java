/*
 * Each page inflates getLayoutId's layout, stretched to fill the pager, and bindData fills it with
 * the item at position modulo the list size; looping with two or more items fixes the count at
 * LOOP_COUNT.
 */
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for BannerViewPager's page adapter: subclasses give a page layout
 * (getLayoutId) and fill it (bindData). When looping, it repeats the list over LOOP_COUNT pages.
 */
public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    static final int LOOP_COUNT = 500;

    private final List<T> data = new ArrayList<>();
    private boolean canLoop = true;

    void setData(List<? extends T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    int getListSize() {
        return data.size();
    }

    boolean isLooping() {
        return canLoop && data.size() > 1;
    }

    int getRealPosition(int position) {
        return data.isEmpty() ? 0 : position % data.size();
    }

    @Override
    public final BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        // ViewPager2 accepts only pages that fill it.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        return new BaseViewHolder<>(view);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        int realPosition = getRealPosition(position);
        bindData(holder, data.get(realPosition), realPosition, data.size());
    }

    @Override
    public int getItemCount() {
        return isLooping() ? LOOP_COUNT : data.size();
    }

    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    public abstract int getLayoutId(int viewType);
}
