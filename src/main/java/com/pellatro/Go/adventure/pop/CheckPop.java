/*
 * Shows a multiplication question built from two random digits from 1 to 9 with a three-column
 * keypad, and routes to "/app/class/center" once the typed number equals the product. Key presses
 * reach getMessge as Messages with what KEY_CHECK after initView registers the pop with c.f().
 * dismiss unregisters it and restores the activity window alpha that showAtLocation dims to 0.5.
 * input edits the answer string and calls check after every digit and on submit, so no submit
 * press is needed.
 */
package com.pellatro.Go.adventure.pop;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.v;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.CheckBtnAdapter;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.router.LightRouter;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.c;
import org.greenrobot.eventbus.m_2;

public class CheckPop extends PopupWindow {
    private Activity mContext;
    private RecyclerView recycleview;
    private CheckBtnAdapter checkAdapter;
    private TextView tvQuestion;
    private TextView tvAnswer;
    private int rightAnswer;
    /**
     * In the three-column grid this gives rows 1–3, 4–6 and 7–9, then a last row of back, 0 and
     * submit.
     */
    String[] strings =new String[]{"1","2","3","4","5","6","7","8","9","back","0","submit"};
    /**
     * Holds one character per digit from 1 to 9, and initData indexes it with each operand minus
     * one.
     */
    private String number="壹贰叁肆伍陆柒捌玖";
    List<String > listData=Arrays.asList(strings);
    private String answer="";


    public CheckPop(Activity context){
        super(context);
        init(context);
    }

    private void check(){
        int value;
        try {
            value = Integer.parseInt(answer);
        } catch (NumberFormatException e) {
            // empty or too long input is simply not a match
            return;
        }
        // Example: 7 X 8 gives 56; typing 5 parses to 5 and fails, then typing 6 makes "56", which
        // matches.
        if(rightAnswer==value){
            LightRouter.navigation("/app/class/center");
            dismiss();
        }
    }


    private void init(Activity context) {
        mContext=context;
        setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        setWidth(v.a(568));
        setHeight(v.a(330));
        //导入布局

        View view = View.inflate (context, R.layout.check_choose, null );
        //加入布局
        setContentView(view);
        // initView must run before initData, because initData writes to tvQuestion.
        initView(view);
        initData();
    }

    private void initData() {
        Random random =new Random();
        // nextInt(9) yields 0–8, so each operand is 1–9 and the product lies between 1 and 81.
        int left=random.nextInt(9)+1;
        int right=random.nextInt(9)+1;
        rightAnswer=left*right;
        String question = number.charAt(left - 1) + " X " + number.charAt(right - 1) + " =";
        tvQuestion.setText(question);
    }

    private void initView(View view) {
        c.f().e(this);
        tvQuestion = view.findViewById(R.id.tv_question);
        tvAnswer = view.findViewById(R.id.tv_answer);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        recycleview = view.findViewById(R.id.recycleview);
        checkAdapter = new CheckBtnAdapter(R.layout.item_check_button, listData);
        recycleview .setAdapter(checkAdapter);
        recycleview.setLayoutManager(new GridLayoutManager(mContext,3));
    }


    private void input(String str){
        switch (str) {
            case "back":
                if(answer.length()>0){
                    answer=answer.substring(0,answer.length()-1);
                }
                break;
            case "submit":
                check();
                break;
            default:
                // Each digit is appended and checked at once, so a correct product closes the pop
                // from inside check.
                answer=answer+str;
                check();
                break;
        }
        tvAnswer.setText(answer);
    }


    @Override
    public void dismiss(){
        super.dismiss();
        // Undoes the registration made in initView so the pop stops receiving key messages.
        c.f().g(this);
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        mContext.getWindow().setAttributes(lp);
    }

    @m_2(threadMode = ThreadMode.MAIN)
    public void getMessge(Message msg){
        switch (msg.what) {
            case MessageConstants.KEY_CHECK:
                input((String) msg.obj);
                break;
        }
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.5f;
        mContext.getWindow().setAttributes(lp);
        setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
    }

}
