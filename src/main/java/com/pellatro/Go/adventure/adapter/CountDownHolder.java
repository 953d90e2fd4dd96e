/*
 * A BaseViewHolder that carries a public CountDownTimer field, so code binding the row can keep a
 * timer with the view.
 */
package com.pellatro.Go.adventure.adapter;

import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.j0;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CountDownHolder extends BaseViewHolder {
    public CountDownTimer countDownTimer;

    public CountDownHolder(@j0 View view) {
        super(view);
    }
}
