/*
 * Turns each string item into a keypad button. "submit" and "back" get image backgrounds with no
 * text, and any other string is shown as text over the layout's original background. Tapping a
 * button puts the item into a Message with what KEY_CHECK and passes it to c.f().c.
 */
package com.pellatro.Go.adventure.adapter;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.l0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;

import com.pellatro.Go.adventure.constant.MessageConstants;
import java.util.List;

import n.b.a.d_2;
import n.b.a.e_2;

public class CheckBtnAdapter extends r<String, BaseViewHolder> {

    public CheckBtnAdapter(int layoutResId, @e_2 List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, String item) {

        TextView textView = helper.getView(R.id.tv_number);
        // A fresh listener is set on every bind, so the captured item always matches the row's
        // current string after the holder is reused.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l0.b(new Object[]{"点击了" + item});
                Message msg = Message.obtain();
                msg.what = MessageConstants.KEY_CHECK;
                msg.obj = item;
                org.greenrobot.eventbus.c.f().c(msg);
            }
        });
        // Text is cleared first so an image button never shows a digit left over from a previous
        // bind.
        textView.setText("");
        // Keeps the layout's own background so digit items can get it back after an image item.
        if (textView.getTag(R.id.tv_number) == null) {
            textView.setTag(R.id.tv_number, new Drawable[]{textView.getBackground()});
        }
        switch (item) {
            case "submit":
                textView.setBackgroundResource(R.mipmap.img_check_submit);
                break;
            case "back":
                textView.setBackgroundResource(R.mipmap.img_check_delete);
                break;
            default:
                textView.setBackground(((Drawable[]) textView.getTag(R.id.tv_number))[0]);
                textView.setText(item);
                break;

        }
    }
}
