/*
 * Shows the coupons for one status value taken from the fragment arguments, reloading on every
 * onResume and on each pull-down. Each successful load switches between the list and an empty
 * frame. It also builds a Message whose what is COUPON_LOAD_FINISH, whose obj is the status and
 * whose arg1 is the number of coupons, and passes it to c.f().c so other code can learn each tab's
 * count.
 */
package com.pellatro.Go.adventure.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.j0;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.CouponAdapter;
import com.pellatro.Go.adventure.base.BaseFragment;
import com.pellatro.Go.adventure.bean.CouponBean;
import com.pellatro.Go.adventure.bean.CouponResponse;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.utils.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.i.d_2;

import h.g.d.b0.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;
import org.greenrobot.eventbus.c;

public class CouponFragment extends BaseFragment {
    /**
     * Starts empty and only seeds the adapter; later loads replace the adapter data through
     * setNewInstance instead of changing this list.
     */
    private List<CouponBean> list = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private FrameLayout frameLayout;
    private CouponAdapter couponAdapter;
    /**
     * Read from the arguments in initView and sent as the "status" request parameter.
     */
    private int status = 0;

    public CouponFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        status = getArguments().getInt("status");
        smartRefreshLayout = getView().findViewById(R.id.refresh_layout);
        recyclerView = getView().findViewById(R.id.recycleview);
        frameLayout = getView().findViewById(R.id.frame_no_coupon);

        // The pull listener reloads the same status in full; there is no paging here.
        smartRefreshLayout.a(new d_2() {

            @Override
            public void b(@j0 com.scwang.smartrefresh.layout.c.j_2 refreshLayout) {
                getData(status);
            }
        });
        smartRefreshLayout.s(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        couponAdapter = new CouponAdapter(R.layout.item_coupon, list);
        recyclerView.setAdapter(couponAdapter);
    }

    /**
     * Loading here rather than in initView means the list is fetched again each time the fragment
     * resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData(status);
    }

    private void getData(int status) {

        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getId());
        params.put("status", status);
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/web/coupon/list/v1", params, new MyNetCallBack<CouponResponse>() {
            @Override
            public void onPreLoad() {

            }

            @Override
            public void onExcute(CouponResponse couponBean) {
                super.onExcute(couponBean);
                smartRefreshLayout.h();
                // obj carries the boxed status so a receiver can tell tabs apart; arg1 is 0 for a
                // null or empty list and the list size otherwise.
                Message message = Message.obtain();
                message.what = MessageConstants.COUPON_LOAD_FINISH;
                message.obj = status;
                if (couponBean.getList() == null || couponBean.getList().size() == 0) {
                    message.arg1 = 0;
                    // Hiding the refresh layout also hides its pull gesture, so while the list is
                    // empty the next reload comes from onResume.
                    showEmpty();
                } else {
                    message.arg1 = couponBean.getList().size();
                    // Made visible again because an earlier empty result may have hidden it.
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    frameLayout.setVisibility(View.GONE);
                    couponAdapter.setNewInstance(couponBean.getList());
                }
                c.f().c(message);
            }

            @Override
            public boolean onError(NetError nizeError) {
                // Stops the refresh indicator; no load-finished message is sent on error.
                smartRefreshLayout.h();
                return super.onError(nizeError);
            }

        }, new a<CouponResponse>() {
        }.getType());
    }


    /**
     * Stores status in the arguments Bundle, where initView reads it back, including after the
     * fragment is recreated.
     */
    public CouponFragment(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        setArguments(args);
    }

    private void showEmpty() {
        smartRefreshLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
    }


}
