/*
 * Binds one topic row of the stage report: a title, a five-star rating, a heading chosen by topic
 * type, and a nested vertical list of the topic's quizzes. Each bind builds a fresh
 * ReportSubjectItemAdapter for that list and passes the topic type down to it.
 */
package com.pellatro.Go.adventure.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.ReportModuleBean;
import com.pellatro.Go.adventure.bean.ReportQuizBean;

import java.util.List;

import n.b.a.d_2;
import n.b.a.e_2;

/**
 * 阶段报告 专题分析item
 */
public class ReportSubjectAdapter extends r<ReportModuleBean, BaseViewHolder> {


    public ReportSubjectAdapter(int layoutResId, @e_2 List<ReportModuleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, ReportModuleBean bean) {
        helper.setText(R.id.tv_title,bean.getName());
        // Star n is lit when getStar() is at least n, so a value of 3 lights stars 1 to 3 and
        // grays 4 and 5; zero or less grays all five, and anything above 5 lights all five.
        helper.setImageResource(R.id.iv_star_subject_1, bean.getStar()>=1 ?  R.mipmap.icon_star_normal : R.mipmap.icon_star_gray);
        helper.setImageResource(R.id.iv_star_subject_2, bean.getStar()>=2 ?  R.mipmap.icon_star_normal : R.mipmap.icon_star_gray);
        helper.setImageResource(R.id.iv_star_subject_3, bean.getStar()>=3 ?  R.mipmap.icon_star_normal : R.mipmap.icon_star_gray);
        helper.setImageResource(R.id.iv_star_subject_4, bean.getStar()>=4 ?  R.mipmap.icon_star_normal : R.mipmap.icon_star_gray);
        helper.setImageResource(R.id.iv_star_subject_5, bean.getStar()>=5 ?  R.mipmap.icon_star_normal : R.mipmap.icon_star_gray);
        // Type 1 gives the "积累新知识" heading; 0 or any other value gives "锻炼思考力".
        helper.setText(R.id.tv_item_title,bean.getType()==1?"积累新知识":"锻炼思考力");
        RecyclerView itemRV = helper.getView(R.id.recycle_subject);
        itemRV.setLayoutManager(new LinearLayoutManager(getContext()));
        // These checks guard against a null or empty quiz list and a null first entry. The reset
        // runs on every bind, so a rebind reopens the first quiz even if a tap had closed it.
        if (bean.getQuizs()!=null && !bean.getQuizs().isEmpty()){
            if (bean.getQuizs().get(0)!=null){
                bean.getQuizs().get(0).isclose = false;
            }
        }
        ReportSubjectItemAdapter reportSubjectItemAdapter = new ReportSubjectItemAdapter(R.layout.item_subject,bean.getQuizs());
        // The inner adapter reads this type while binding each quiz to pick its title prefix.
        reportSubjectItemAdapter.setType(bean.getType());
        itemRV.setAdapter(reportSubjectItemAdapter);
    }
}
