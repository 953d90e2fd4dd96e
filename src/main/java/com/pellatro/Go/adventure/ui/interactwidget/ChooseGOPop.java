/*
 * Builds a multiple-choice quiz around a Go position. It shows the question text, a board loaded
 * from the quiz's sgf that cannot be played on, and a two-column grid of options. Taps on an
 * option are passed to answer along with the quiz message. init runs from the constructor after
 * the bean is stored, because it reads the bean's data.
 */
package com.pellatro.Go.adventure.ui.interactwidget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.ChooseBtnAdapter;
import com.pellatro.Go.adventure.socket.bean.SgfChooseBean;
import com.pellatro.Go.adventure.socket.bean.SocketMessageBean;
import com.pellatro.Go.adventure.widget.go.GoView;


/**
 * Go-move choice panel: the position with its labelled points and the options. The first pick
 * is the answer (see BaseInteractView.answer).
 */
public class ChooseGOPop extends BaseInteractView {
    private SocketMessageBean<SgfChooseBean> sgfChooseBean;

    public ChooseGOPop(Activity context, SocketMessageBean<SgfChooseBean> sgfChooseBean) {
        super(context);
        this.sgfChooseBean = sgfChooseBean;
        init(context);
    }

    private void init(Activity context) {
        // Starts invisible, so the panel is laid out but not drawn until it is made visible.
        setVisibility(INVISIBLE);
        View view = View.inflate(context, R.layout.dialog_choose_go, null);
        addView(view);
        ((TextView) view.findViewById(R.id.tv_question)).setText(sgfChooseBean.getData().getName());
        GoView goView = view.findViewById(R.id.go_view);
        goView.setSgf(sgfChooseBean.getData().getSgf());
        // The board only displays the position; picks come from the option grid.
        goView.setCanPlay(false);
        RecyclerView recyclerView = view.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        ChooseBtnAdapter adapter = new ChooseBtnAdapter(R.layout.item_choose_btn, sgfChooseBean.getData().getOptions());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, itemView, position) -> {
            // The tapped option is marked before answer runs, and position indexes the adapter's
            // own data list.
            adapter.setSelect(position);
            answer(sgfChooseBean, adapter.getData().get(position));
        });
        screenMatch(R.id.iv_bg, R.id.iv_close, R.id.go_view);
        screenTextSize(R.id.tv_question);
    }
}
