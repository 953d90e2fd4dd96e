package com.chad.library.c.a.y;

import android.view.View;

import com.chad.library.c.a.r;

/**
 * BRVAH 3's OnItemClickListener under the shrunk name f (file f_2) the app calls: a tap on a row.
 */
public interface f_2 {

    void a(r<?, ?> adapter, View view, int position);
}
