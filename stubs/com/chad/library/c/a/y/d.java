package com.chad.library.c.a.y;

import android.view.View;

import com.chad.library.c.a.r;

/**
 * BRVAH 3's OnItemChildClickListener under the shrunk name d the app calls: a tap on a registered
 * child view of a row.
 */
public interface d {

    void onItemChildClick(r<?, ?> adapter, View view, int position);
}
