/*
 * A reusable confirm dialog whose views are inflated and wired in the constructor, so the chained
 * setters, which return this, work before show(). Both buttons dismiss first and then call their
 * optional listener. The title row and question row appear only when setTitle or setQuestion is
 * called. cancelAble decides whether back press closes the dialog. onCreate only makes the window
 * transparent and fullscreen.
 */
package com.pellatro.Go.adventure.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.u;
import com.pellatro.Go.adventure.R;

/**
 * 通用对话
 */
public class CommonDialog extends Dialog {
    private Context context;
    private TextView tvContent, tvTitle, tvQuestion, tvRightBtn, tvLeftBtn;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightListener;
    /**
     * True by default, so back press closes the dialog until setCanCancel(false) is called.
     */
    private boolean cancelAble = true;
    private LinearLayout llTitle, llQuestion;

    public CommonDialog(Context context) {
        super(context, R.style.dialog_update);
        this.context = context;
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_common);
        tvTitle = findViewById(R.id.tvTitle);
        llTitle = findViewById(R.id.llTitle);
        tvQuestion = findViewById(R.id.tvQuestion);
        llQuestion = findViewById(R.id.llQuestion);
        tvRightBtn = findViewById(R.id.tvRightBtn);
        tvLeftBtn = findViewById(R.id.tvLeftBtn);
        tvContent = findViewById(R.id.tvContent);
        // The dialog is dismissed before the listener runs, so a listener that opens another
        // dialog does not stack it under this one.
        tvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
            }
        });

        tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });
    }

    public void onBackPressed() {
        // With setCanCancel(false), back press is swallowed and only the two buttons can close the
        // dialog.
        if (cancelAble)
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * A single flag controls both outside-touch and back-press cancelling. The Boolean is unboxed,
     * so passing null throws a NullPointerException.
     */
    public CommonDialog setCanCancel(Boolean canCancel) {
        setCanceledOnTouchOutside(canCancel);
        this.cancelAble = canCancel;
        return this;
    }

    public CommonDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }
    
    public CommonDialog setContentBold() {
        // The colour comes from u.a(R.color.black33) and the text is made bold. The content text
        // is left as it is.
        tvContent.setTextColor(u.a(R.color.black33));
        tvContent.setTypeface(null, Typeface.BOLD);
        return this;
    }

    public CommonDialog setContent(SpannableString content) {
        tvContent.setText(content);
        return this;
    }

    public CommonDialog setLeftBtnClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }

    /**
     * The listener is attached to the whole question row, not just its text, and the row becomes
     * visible.
     */
    public CommonDialog setQuestion(String question, View.OnClickListener listener) {
        tvQuestion.setText(question);
        llQuestion.setVisibility(View.VISIBLE);
        llQuestion.setOnClickListener(listener);
        return this;
    }

    public CommonDialog setRightBtnClickListener(View.OnClickListener rightListener) {
        this.rightListener = rightListener;
        return this;
    }


    public CommonDialog setTitle(String text) {
        tvTitle.setText(text);
        llTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public void setTitleGone(){
        // Only the title text is hidden; llTitle keeps whatever visibility it already has.
        tvTitle.setVisibility(View.GONE);
    }

    public CommonDialog setTvLeftBtn(String text) {
        // The left button is made visible when its text is set; setTvRightBtn only changes the
        // right button's text.
        tvLeftBtn.setText(text);
        tvLeftBtn.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog setTvRightBtn(String text) {
        tvRightBtn.setText(text);
        return this;
    }
}
