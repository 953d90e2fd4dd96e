package com.pellatro.Go.adventure.ui.interactwidget;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.ImageChooseAdapter;
import com.pellatro.Go.adventure.socket.bean.Option;
import com.pellatro.Go.adventure.socket.bean.ImageChooseBean;
import com.pellatro.Go.adventure.socket.bean.SocketMessageBean;
import com.pellatro.Go.adventure.utils.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.c;

/**
 * Image choice panel: the question's picture and its options. The first pick
 * is the answer sent as message 30001; each pick shows whether it is the right one.
 */
public class ChooseImagePop extends BaseInteractView {
    private SocketMessageBean<ImageChooseBean> imageChooseBean;
    private Option selectOption;

    public ChooseImagePop(Activity context, SocketMessageBean<ImageChooseBean> imageChooseBean) {
        super(context);
        this.imageChooseBean = imageChooseBean;
        init(context);
    }

    private void init(Activity context) {
        setVisibility(INVISIBLE);
        View view = View.inflate(context, R.layout.dialog_choose_image, null);
        addView(view);
        ((TextView) view.findViewById(R.id.tv_question)).setText(imageChooseBean.getData().getName());
        Glide.with(context).load(imageChooseBean.getData().getImg()).into((ImageView) view.findViewById(R.id.iv_image));
        RecyclerView recyclerView = view.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        ImageChooseAdapter adapter = new ImageChooseAdapter(R.layout.item_image_choose, imageChooseBean.getData().getOptions());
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
        screenMatch(R.id.iv_bg, R.id.iv_close, R.id.iv_image);
        screenTextSize(R.id.tv_question);
    }

    private void uploadAnswer(Option option) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", imageChooseBean.getType() + "");
        map.put("index", imageChooseBean.getIndex() + "");
        map.put("ct", System.currentTimeMillis() / 1000 + "");
        map.put("uid", UserManager.getInstance().getId() + "");
        map.put("classroomId", imageChooseBean.getClassroomId() + "");
        map.put("broadcastId", imageChooseBean.getBroadcastId() + "");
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
