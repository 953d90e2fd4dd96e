/*
 * Renders one row per course group: the group's type name, plus a nested list of its course items
 * shown through ChooseClassAdapter. A tap on a nested item first sends a
 * "coursecenter_list_item_clicked" analytics event, then routes to the in-app web view with the
 * course page for that product id. getStatus turns a course item into an enrollment label
 * ("already enrolled", "not started", "ended", "full" or "enroll now"), which goes into the
 * analytics event as course_item_status.
 */
package com.pellatro.Go.adventure.adapter;

import android.view.View;

import androidx.annotation.j0;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.chad.library.c.a.y.f_2;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.ChooseBean;
import com.pellatro.Go.adventure.bean.ClassChooseBean;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.utils.TrackManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import n.b.a.d_2;
import n.b.a.e_2;

import org.cocos2dx.javascript.network.NetUtils;

public class ChooseClassResponseAdapter extends r<ChooseBean, BaseViewHolder> {


    public ChooseClassResponseAdapter(int layoutResId, @e_2 List<ChooseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, ChooseBean chooseBean) {

        helper.setText(R.id.tv_class_type_name, chooseBean.getType_name());

        RecyclerView recyclerview = helper.getView(R.id.recycleview);
        // A new nested adapter is built on every bind and fed the group's own list, so click
        // positions index straight into chooseBean.getList().
        r<ClassChooseBean, BaseViewHolder> adapter = new ChooseClassAdapter(R.layout.item_class_buy, chooseBean.getList());
        adapter.setOnItemClickListener(new f_2() {
            @Override
            public void a(@j0 r<?, ?> adapter, @j0 View view, int position) {
                // The position comes from the nested adapter, whose data is chooseBean.getList(),
                // so this get returns the item that was tapped.
                ClassChooseBean classChooseBean = chooseBean.getList().get(position);
                Map<String, Object> properties = new HashMap<>();
                properties.put("product_id", classChooseBean.getProduct_id());
                properties.put("course_item_type", classChooseBean.getType());
                properties.put("course_item_status", getStatus(classChooseBean));
                TrackManager.track("coursecenter_list_item_clicked", properties);


                // The product id goes into the query string as id, after the fixed isNative=1
                // parameter.
                String url = NetUtils.BaseUrl1 + "/web/gospirit_webview/course/h5?isNative=1&id=" + classChooseBean.getProduct_id();
                Map<String, Object> map = new HashMap<>();
                map.put("url", url);
                LightRouter.navigation("/app/webview", map);
            }
        });

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);
    }


    /**
     * Checks run in a fixed order, and the first match wins: enrolled, then the time window, then
     * seats. Example: is_buying 0, start 1000, end 2000, now 1500 and remaining 0 gives "full". A
     * now equal to start or end still counts as open.
     */
    public static String getStatus(ClassChooseBean bean) {
        if (bean.getIs_buying() == 1) {
            return "已报名课程";
        }
        // Milliseconds are divided by 1000, so start_time and end_time are compared as epoch
        // seconds.
        long curTime = System.currentTimeMillis() / 1000;
        if (curTime < bean.getStart_time()) {
            return "报名未开始";
        }
        if (curTime > bean.getEnd_time()) {
            return "报名已结束";
        }
        if (bean.getRemaining() <= 0) {
            return "名额已满";
        }

        return "立即报名";
    }
}
