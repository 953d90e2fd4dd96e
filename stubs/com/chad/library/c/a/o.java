package com.chad.library.c.a;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.x.b;

import java.util.List;

/**
 * Small replacement for BRVAH 3's BaseMultiItemQuickAdapter under the shrunk name o the app calls:
 * each item names its row type (getItemType) and each type has its own layout. Members called by
 * the app only.
 */
public abstract class o<T extends b, VH extends BaseViewHolder> extends r<T, VH> {

    private final SparseIntArray layouts = new SparseIntArray();

    public o(List<T> data) {
        super(0, data);
    }

    /**
     * Rows of this type use this layout.
     */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = layouts.get(viewType, -1);
        if (layoutResId == -1) {
            throw new IllegalArgumentException("No layout for item type " + viewType);
        }
        return createBaseViewHolder(parent, layoutResId);
    }
}
