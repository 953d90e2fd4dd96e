/*
 * Binds one quiz inside a report topic: question and answer images loaded through Glide, a right
 * or wrong status, a title prefixed by the topic type, and a body laid out by quiz type. Each quiz
 * keeps its own isclose flag. Tapping the top bar flips that flag, and each bind applies the same
 * state again, so a recycled holder shows the current bean's open or closed look.
 */
package com.pellatro.Go.adventure.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.f0;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.ReportQuizBean;
import com.pellatro.Go.adventure.socket.bean.Option;

import java.lang.reflect.Type;
import java.util.List;

import n.b.a.d_2;
import n.b.a.e_2;

/**
 * 阶段报告 专题分析item 内items
 */
public class ReportSubjectItemAdapter extends r<ReportQuizBean, BaseViewHolder> {

    /**
     * Set by the parent adapter. A value of 1 gives the "知识点:" title prefix; 0 or any other value
     * gives "思考锻炼:".
     */
    private int type = 0;//1 知识点，其他 思考锻炼

    public ReportSubjectItemAdapter(int layoutResId, @e_2 List<ReportQuizBean> data) {
        super(layoutResId, data);
    }

    public void setType(int type){
        this.type = type;
    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, ReportQuizBean bean) {
        ImageView ivKnowledge = (ImageView) helper.findView(R.id.iv_knowledge);
        ImageView ivAnswer = (ImageView) helper.findView(R.id.iv_answer);
        Glide.with(getContext()).load(bean.getQuiz_url()).into(ivKnowledge);
        Glide.with(getContext()).load(bean.getAnswer_url()).into(ivAnswer);
        ImageView ivArrow = helper.findView(R.id.iv_arrow);
        ConstraintLayout clContent = helper.getView(R.id.cl_content);
        // The listener is replaced on every bind and captures this bean and holder, so a tap
        // toggles the quiz the holder currently shows.
        helper.findView(R.id.view_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed means the content is hidden, the arrow shows icon_up and the compact
                // ll_baby_answer row is shown; open reverses all three.
                bean.isclose = !bean.isclose;
                ivArrow.setImageResource(bean.isclose?R.mipmap.icon_up:R.mipmap.icon_down);
                clContent.setVisibility(bean.isclose?View.GONE:View.VISIBLE);
                helper.setVisible(R.id.ll_baby_answer,bean.isclose);
            }
        });
        helper.setText(R.id.tv_answer_status,bean.isIs_right()?"答对啦":"答错啦");
        if (type==1){
            helper.setText(R.id.tv_title,"知识点:"+bean.getKnowledgePoint());
        }else{
            helper.setText(R.id.tv_title,"思考锻炼:"+bean.getKnowledgePoint());
        }

        helper.setImageResource(R.id.iv_baby_answer,bean.isIs_right()? R.mipmap.icon_yes:R.mipmap.icon_wrong);
        helper.setImageResource(R.id.iv_baby_answer2,bean.isIs_right()? R.mipmap.icon_yes:R.mipmap.icon_wrong);
        helper.setImageResource(R.id.iv_baby_answer_bottom,bean.isIs_right()? R.mipmap.icon_yes:R.mipmap.icon_wrong);
        // Repeats the click handler's three updates so a reused holder reflects this bean and not
        // the one it showed before.
        ivArrow.setImageResource(bean.isclose?R.mipmap.icon_up:R.mipmap.icon_down);
        clContent.setVisibility(bean.isclose?View.GONE:View.VISIBLE);
        helper.setVisible(R.id.ll_baby_answer,bean.isclose);
        TextView mTvQuestion = helper.getView(R.id.tv_question);
        TextView mTvRightAnswer = helper.getView(R.id.tv_right_answer);
        TextView mTvBabyAnswer = helper.getView(R.id.tv_baby_answer);
        TextView mTvLeftTitle = helper.getView(R.id.tv_left_title);
        // Defaults before the switch: the left title and both layouts are hidden and the bottom
        // answer row is shown. A quiz type not handled below keeps exactly this state.
        mTvLeftTitle.setVisibility(View.GONE);
        LinearLayout layout1 =  helper.getView(R.id.ll_type1);
        LinearLayout layout2 =  helper.getView(R.id.ll_type2);
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        LinearLayout llBottom = helper.getView(R.id.ll_bottom_answwer);
        llBottom.setVisibility(View.VISIBLE);
        RecyclerView optionRecleryView = helper.getView(R.id.option_recycleview);
        switch (bean.getQuiz_type()){
            // Type 2 shows only the right and user answers in ll_type1, with no stem and no
            // options.
            case 2:
                layout1.setVisibility(View.VISIBLE);
                mTvQuestion.setVisibility(View.GONE);
                optionRecleryView.setVisibility(View.GONE);
                mTvRightAnswer.setText("正确答案："+bean.getRight_answer());
                mTvBabyAnswer.setText("宝贝答案："+bean.getUser_answer());
                break;
            case 4:
            case 5:
                layout1.setVisibility(View.VISIBLE);
                mTvQuestion.setVisibility(View.VISIBLE);
                mTvQuestion.setText("题干："+bean.getName());
                optionRecleryView.setVisibility(View.VISIBLE);

                // This local Type shadows the int field type for the rest of the block. It
                // describes List<Option> and is passed with the bean's options to f0.a to get the
                // option list.
                Type type = new h.g.d.b0.a<List<Option>>(){}.getType();
                List<Option> options = f0.a(bean.getOptions(), type);
                ReportOptionAdapter mAdapter = new ReportOptionAdapter(R.layout.item_report_option,options);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
                optionRecleryView.setAdapter(mAdapter);
                optionRecleryView.setLayoutManager(gridLayoutManager);
                mTvRightAnswer.setText("正确答案："+bean.getRight_answer());
                mTvBabyAnswer.setText("宝贝答案："+bean.getUser_answer());
                break;
            // Type 6 uses ll_type2, hides the bottom answer row and shows the stem in the left
            // title instead.
            case 6:
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                mTvLeftTitle.setVisibility(View.VISIBLE);
                mTvLeftTitle.setText("题干："+bean.getName());
                break;
        }



    }
}
