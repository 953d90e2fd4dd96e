package com.chad.library.c.a.y;

import android.view.View;

import com.chad.library.c.a.r;

/**
 * BRVAH 3's OnItemChildLongClickListener (taken by r.setOnItemChildLongClickListener): a long
 * press on a registered child view of a row; true when handled.
 */
public interface e {

    boolean onItemChildLongClick(r<?, ?> adapter, View view, int position);
}
