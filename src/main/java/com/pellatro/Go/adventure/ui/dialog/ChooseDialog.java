/*
 * A popup that shows the options from messageChooseBean in a two-column grid and records a single
 * choice. The first tap locks the choice, then posts an MSG_UPLOAD_DATA Message with the answer
 * and an INTERACT_TEMP_CLOSE Message to c.f().c. The outcome is decided by answer(), which is
 * called from setEndData with the end message's answer or from dismiss with rightAnswerText.
 * Because of isAnswer, only the first call that gets past the k1.a check reports right, wrong or
 * unanswered.
 */
package com.pellatro.Go.adventure.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.y;
import com.chad.library.c.a.r;
import com.chad.library.c.a.y.OnItemClickListener;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.ChooseAdapter;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.socket.bean.ChooseBean;
import com.pellatro.Go.adventure.socket.bean.Option;
import com.pellatro.Go.adventure.socket.bean.SocketMessageBean;
import com.pellatro.Go.adventure.ui.activity.ClassOnLiveActivity;
import com.pellatro.Go.adventure.utils.ScreenMatchManager;
import com.pellatro.Go.adventure.utils.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.c;

/**
 * 选择题弹窗
 */


public class ChooseDialog extends PopupWindow {
    private RecyclerView recyclerView;
    private int selectPosition = -1;
    //当前答案
    private Option selectOption;
    /**
     * Given by setRightAnswerText. It decides whether upload adds an isright flag, and it is the
     * answer checked when the popup is dismissed.
     */
    private String rightAnswerText;
    /**
     * Set before any outcome is posted, so a later call to answer(), such as dismiss after
     * setEndData, posts nothing more.
     */
    private boolean isAnswer = false;
    private SocketMessageBean<ChooseBean> messageEndChooseBean;
    private SocketMessageBean<ChooseBean> messageChooseBean;
    private Activity context;

    public ChooseDialog(Activity context , SocketMessageBean<ChooseBean> messageChooseBean) {
        this.messageChooseBean = messageChooseBean;
        this.context = context;
        initView(context);
        setAnimationStyle(R.style.pop_anim);

    }

    //答题结果
    private void answer(String answerResult) {
        // When k1.a is true for the result, the call returns before isAnswer is set, so a later
        // call can still decide the outcome.
        if (k1.a(answerResult)) return;
        if (isAnswer){
            return;
        }
        isAnswer = true;
        // The result "none" counts any choice as right. With no choice made, it falls through to
        // the unanswered case below.
        if (answerResult.equals("none") && selectOption != null){
            answerRight();
            return;
        }

        if (selectOption == null){
            unAnswer();
            return;
        }
        if (selectOption.getText().equals(answerResult)){
            answerRight();
        }else{
            answerFalse();
        }
        isAnswer = true;

    }

    //未答
    private void unAnswer() {
        Message message = Message.obtain();
        message.what = MessageConstants.MSG_ANSWER_NO;
        c.f().c(message);
    }

    //答对
    private void answerRight() {
        Message message = Message.obtain();
        message.what = MessageConstants.MSG_ANSWER_RIGHT;
        c.f().c(message);
        // The extra MSG_UPDATE_LOCAL_STAR message is posted only when the popup was opened from a
        // ClassOnLiveActivity.
        if (context instanceof ClassOnLiveActivity){
            Message message2 = Message.obtain();
            message2.what = MessageConstants.MSG_UPDATE_LOCAL_STAR;
            c.f().c(message2);
        }
    }

    //答错
    private void answerFalse() {
        Message message = Message.obtain();
        message.what = MessageConstants.MSG_ANSWER_FALSE;
        c.f().c(message);
    }


    private void initView(Context context) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        View inflate = View.inflate(context, R.layout.dialog_choose, null);
        setContentView(inflate);
        recyclerView = inflate.findViewById(R.id.recycleview);
        // messageChooseBean must already be assigned, which the constructor does before calling
        // initView.
        ChooseAdapter adapter = new ChooseAdapter(R.layout.item_choose, messageChooseBean.getData().getOptions());
        recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void a(@NonNull r<?, ?> baseAdapter, @NonNull View view, int position) {
                // The first tap fixes selectOption, and later taps return here. The choice is
                // therefore uploaded once, before the adapter highlights it.
                if (selectOption != null) return;   //选择后不能更改答案
                selectOption = (Option) adapter.getData().get(position);
                upload(selectOption);
                adapter.setSelect(position);
            }
        });
        // When y.t() is true, the content is passed to ScreenMatchManager.resize with 0.9.
        if (y.t())
            ScreenMatchManager.resize(inflate,0.9f);
    }

    //上传答案
    private void upload(Option selectOption) {

        Map map = new HashMap();
        map.put("type", messageChooseBean.getType()+"");
        map.put("index", messageChooseBean.getIndex()+"");
        map.put("ct", (System.currentTimeMillis() / 1000)+"");
        map.put("uid", UserManager.getInstance().getId()+"");
        map.put("classroomId", messageChooseBean.getClassroomId()+"");
        map.put("broadcastId", messageChooseBean.getBroadcastId()+"");
        Map data = new HashMap();
        data.put("answer", selectOption.getText()+"");
        // isright is sent only when a right answer was supplied beforehand: "1" if the chosen text
        // equals it, "0" otherwise. Otherwise only the answer text goes out.
        if (!k1.a(rightAnswerText)){
            data.put("isright", selectOption.getText().equals(rightAnswerText)?"1":"0");
        }
        map.put("data",data);
        Message message = Message.obtain();
        message.what = MessageConstants.MSG_UPLOAD_DATA;
        message.obj = map;
        c.f().c(message);

        Message message2 = Message.obtain();
        message2.what = MessageConstants.INTERACT_TEMP_CLOSE;
        c.f().c(message2);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dismissing also settles the result against rightAnswerText; if setEndData already
        // decided it, isAnswer makes this call do nothing.
        answer(rightAnswerText);
    }

    public void setEndData(SocketMessageBean<ChooseBean> data) {
        messageEndChooseBean = data;
        // data.getData() must be non-null; its answer may be "none", which accepts any choice.
        answer(messageEndChooseBean.getData().getAnswer());
    }

    public void setRightAnswerText(String rightAnswerText) {
        this.rightAnswerText = rightAnswerText;
    }
}
