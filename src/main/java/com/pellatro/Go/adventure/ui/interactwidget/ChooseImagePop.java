/*
 * Builds a multiple-choice quiz around a picture. It shows the question text, the image loaded
 * with Glide, and a two-column grid of options. Taps on an option go to answer along with the quiz
 * message. The constructor stores the bean before init, since init reads its data.
 */
package com.pellatro.Go.adventure.ui.interactwidget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.ImageChooseAdapter;
import com.pellatro.Go.adventure.socket.bean.ImageChooseBean;
import com.pellatro.Go.adventure.socket.bean.SocketMessageBean;

/**
 * Image choice panel: the question's picture and its options. The first pick
 * is the answer (see BaseInteractView.answer).
 */
public class ChooseImagePop extends BaseInteractView {
    private SocketMessageBean<ImageChooseBean> imageChooseBean;

    public ChooseImagePop(Activity context, SocketMessageBean<ImageChooseBean> imageChooseBean) {
        super(context);
        this.imageChooseBean = imageChooseBean;
        init(context);
    }

    private void init(Activity context) {
        // Invisible at first, so it takes its place in the layout without being drawn.
        setVisibility(INVISIBLE);
        View view = View.inflate(context, R.layout.dialog_choose_image, null);
        addView(view);
        ((TextView) view.findViewById(R.id.tv_question)).setText(imageChooseBean.getData().getName());
        // Glide loads the image asynchronously and ties the request to the activity, so the
        // options can appear before the picture does.
        Glide.with(context).load(imageChooseBean.getData().getImg()).into((ImageView) view.findViewById(R.id.iv_image));
        RecyclerView recyclerView = view.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        ImageChooseAdapter adapter = new ImageChooseAdapter(R.layout.item_image_choose, imageChooseBean.getData().getOptions());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, itemView, position) -> {
            adapter.setSelect(position);
            // Each tap marks the option and calls answer; position indexes the adapter's data
            // list.
            answer(imageChooseBean, adapter.getData().get(position));
        });
        screenMatch(R.id.iv_bg, R.id.iv_close, R.id.iv_image);
        screenTextSize(R.id.tv_question);
    }
}
