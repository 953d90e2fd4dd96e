/*
 * Lists the products a coupon can be used on, one ClassChooseBean per row, showing the name and
 * the start date built from activity_start_time. The isPink flag set by the caller colours the
 * dividers, and the divider under the last row is hidden. The buy button acts on the product's
 * status: a toast for statuses 0 and 2, and for status 1 a web view of the course page plus a
 * tracking event.
 */
package com.pellatro.Go.adventure.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.n1;
import com.blankj.utilcode.util.u;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.ClassChooseBean;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.utils.TrackManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import n.b.a.d_2;
import n.b.a.e_2;

import org.cocos2dx.javascript.network.NetUtils;

public class CouponUseAdapter extends r<ClassChooseBean, BaseViewHolder> {

    private boolean isPink = false;

    public CouponUseAdapter(boolean isPink, int layoutResId, @e_2 List<ClassChooseBean> data) {
        super(layoutResId, data);
        this.isPink = isPink;
    }

    private String getTimeStr(long times) {
        return n1.d("MM月dd日").format(times);
    }

    @Override
    protected void convert(@d_2 BaseViewHolder holder, ClassChooseBean item) {
        // getItemPosition locates the bean in the data list; only the row at size - 1 hides its
        // divider.
        holder.setVisible(R.id.view_line, getItemPosition(item) == getData().size() - 1 ? false : true);
        holder.setBackgroundColor(R.id.view_line, u.a(isPink ? R.color.pink_33ff : R.color.blue_333a));
        LinearLayout llContent = (LinearLayout) holder.findView(R.id.ll_content);
        holder.getView(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 and 2 only show a toast, 1 opens the course page, and any other status
                // does nothing.
                switch (item.getStatus()) {
                    case 0:
                        ToastUtils.d("活动未上架");
                        break;
                    case 2:
                        ToastUtils.d("活动已下架");
                        break;
                    case 1:
                        // For product_id 42 the path part is
                        // /web/gospirit_webview/course/h5?isNative=1&id=42, prefixed by
                        // NetUtils.BaseUrl1.
                        String url = NetUtils.BaseUrl1 + "/web/gospirit_webview/course/h5?isNative=1&id=" + item.getProduct_id();
                        Map<String, Object> map = new HashMap<>();
                        map.put("url", url);
                        LightRouter.navigation("/app/webview", map);
                        TrackManager.track("enter_class_detail", "from", "couponPage");
                        break;
                }
            }
        });
        holder.setText(R.id.tv_name, item.getName());
        // activity_start_time is in seconds and is converted to milliseconds for the month/day
        // formatter.
        holder.setText(R.id.tv_des, getTimeStr(item.getActivity_start_time() * 1000L) + "开课");
    }
}
