/*
 * A full-width dialog anchored to the bottom of the screen with two option buttons and a cancel
 * button. Tapping an option passes that button's trimmed text to the registered onSelectClcik, and
 * every tap then dismisses the dialog. The views are inflated in the constructor, so the chainable
 * setters can be called before showDiaog.
 */
package com.pellatro.Go.adventure.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pellatro.Go.adventure.R;

public class UserSelectDialog extends Dialog implements View.OnClickListener {

    private TextView mTvCancel;
    private View mLineView;
    private TextView btnOne;
    private TextView btnTwo;
    private Context mContext;
    /**
     * May stay null; option taps then only dismiss the dialog.
     */
    private onSelectClcik mSelectSexClcik;

    public UserSelectDialog(Context context) {
        super(context, R.style.CustomDialog); //dialog默认样式
        init(context);
    }

    private void init(Context ctx) {
        this.mContext = ctx;
        initView();
        // initView runs first so the content view exists before the window width, height and
        // gravity are changed.
        initWindow();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.dia_user_select, null);
        btnOne = view.findViewById(R.id.btn_one);
        btnOne.setOnClickListener(this);
        btnTwo = view.findViewById(R.id.btn_two);
        btnTwo.setOnClickListener(this);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mLineView = view.findViewById(R.id.user_line_view);
        setContentView(view);
    }


    /**
     * MATCH_PARENT width and WRAP_CONTENT height with bottom gravity make the dialog a full-width
     * sheet whose height follows its content.
     */
    private void initWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();//获取对话框当前的参数值
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);//设置生效
        dialogWindow.setGravity(Gravity.BOTTOM);//可设置dialog的位置
    }

    /**
     * Callbacks fire for btnOne and btnTwo respectively, and data is that button's current text
     * with surrounding whitespace trimmed.
     */
    public interface onSelectClcik {
        void onSelectManClickListener
                (String data);

        void onSelectWomanClickListener
                (String data);
    }

    /**
     * dismiss runs after every branch, so an option tap notifies the listener and then closes; the
     * cancel button also calls cancel() first, which fires any cancel listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_one) {
            if (mSelectSexClcik != null) {
                mSelectSexClcik.onSelectManClickListener(btnOne.getText().toString().trim());
            }
        } else if (id == R.id.btn_two) {
            if (mSelectSexClcik != null) {
                mSelectSexClcik.onSelectWomanClickListener(btnTwo.getText().toString().trim());
            }
        } else if (id == R.id.tv_cancel) {
            cancel();
        }
        dismiss();
    }

    /**
     * A null or empty label hides the button; a non-empty label only sets the text and does not
     * make a previously hidden button visible again.
     */
    public UserSelectDialog setBtnOne(String tvOne) {
        if (TextUtils.isEmpty(tvOne)) {
            btnOne.setVisibility(View.GONE);
        } else {
            btnOne.setText(tvOne);
        }
        return this;
    }

    public UserSelectDialog setBtnTwo(String tvTwo) {
        if (TextUtils.isEmpty(tvTwo)) {
            btnTwo.setVisibility(View.GONE);
        } else {
            btnTwo.setText(tvTwo);
        }
        return this;
    }

    public UserSelectDialog setSelectSexListener(onSelectClcik listener) {
        mSelectSexClcik = listener;
        return this;
    }

    /**
     * Returns this so a caller can keep the reference while chaining setup and display.
     */
    public UserSelectDialog showDiaog() {
        show();
        return this;
    }
}
