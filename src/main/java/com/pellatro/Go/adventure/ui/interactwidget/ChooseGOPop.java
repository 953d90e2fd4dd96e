package com.pellatro.Go.adventure.ui.interactwidget;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.ChooseBtnAdapter;
import com.pellatro.Go.adventure.socket.bean.Option;
import com.pellatro.Go.adventure.socket.bean.SgfChooseBean;
import com.pellatro.Go.adventure.socket.bean.SocketMessageBean;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.widget.go.GoView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.c;

/**
 * Go-move choice panel: the position with its labelled points and the options. The first pick
 * is the answer sent as message 30001; each pick shows whether it is the right one.
 */
public class ChooseGOPop extends BaseInteractView {
    private SocketMessageBean<SgfChooseBean> sgfChooseBean;
    private Option selectOption;

    public ChooseGOPop(Activity context, SocketMessageBean<SgfChooseBean> sgfChooseBean) {
        super(context);
        this.sgfChooseBean = sgfChooseBean;
        init(context);
    }

    private void init(Activity context) {
        setVisibility(INVISIBLE);
        View view = View.inflate(context, R.layout.dialog_choose_go, null);
        addView(view);
        ((TextView) view.findViewById(R.id.tv_question)).setText(sgfChooseBean.getData().getName());
        GoView goView = view.findViewById(R.id.go_view);
        goView.setSgf(sgfChooseBean.getData().getSgf());
        goView.setCanPlay(false);
        RecyclerView recyclerView = view.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        ChooseBtnAdapter adapter = new ChooseBtnAdapter(R.layout.item_choose_btn, sgfChooseBean.getData().getOptions());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, itemView, position) -> {
            Option option = adapter.getData().get(position);
            adapter.setSelect(position);
            if (selectOption != null) return;
            selectOption = option;
            uploadAnswer(option);
            if (option.isAnswer()) {
                playRightAudio();
            } else {
                playWrongAudio();
            }
            addCloseView();
        });
        screenMatch(R.id.iv_bg, R.id.iv_close, R.id.go_view);
        screenTextSize(R.id.tv_question);
    }

    private void uploadAnswer(Option option) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", sgfChooseBean.getType() + "");
        map.put("index", sgfChooseBean.getIndex() + "");
        map.put("ct", System.currentTimeMillis() / 1000 + "");
        map.put("uid", UserManager.getInstance().getId() + "");
        map.put("classroomId", sgfChooseBean.getClassroomId() + "");
        map.put("broadcastId", sgfChooseBean.getBroadcastId() + "");
        Map<String, String> mapData = new HashMap<>();
        mapData.put("isright", option.isAnswer() ? "1" : "0");
        mapData.put("answer", option.getText());
        map.put("data", mapData);
        Message message = Message.obtain();
        message.what = 30001;
        message.obj = map;
        c.f().c(message);
    }
}
