/*
 * Lists integers as tappable text cells whose text turns white while pressed and returns to
 * black33 on release or cancel. Each cell is registered as a clickable child when its holder is
 * created.
 */
package com.pellatro.Go.adventure.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.j0;

import com.blankj.utilcode.util.u;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;

import java.util.List;

import n.b.a.d_2;
import n.b.a.e_2;

public class ParentCheckAdapter extends r<Integer, BaseViewHolder> {

    public ParentCheckAdapter(int layoutResId, @e_2 List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, Integer item) {

        helper.setText(R.id.tvText,String.valueOf(item));
        TextView textView = helper.getView(R.id.tvText);
        // A new listener is attached on each bind and replaces the one from the row's previous
        // item.
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){

                    case MotionEvent.ACTION_UP:
                        textView.setTextColor(u.a(R.color.black33));
                        break;
                    case MotionEvent.ACTION_DOWN:
                        textView.setTextColor(u.a(R.color.white));
                        break;
                    // A cancelled gesture, such as the finger sliding off into a scroll, restores
                    // the idle color just as a release does.
                    case MotionEvent.ACTION_CANCEL:
                        textView.setTextColor(u.a(R.color.black33));
                        break;

                }
                // Returning false leaves the event unconsumed, so the view's own press and click
                // handling still runs.
                return false;
            }
        });
    }

    @j0
    @Override
    public BaseViewHolder onCreateViewHolder(@j0 ViewGroup parent, int viewType) {
        addChildClickViewIds(R.id.tvText);
        return super.onCreateViewHolder(parent, viewType);
    }
}
