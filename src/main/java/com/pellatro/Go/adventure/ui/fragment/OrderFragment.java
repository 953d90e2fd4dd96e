/*
 * Shows a paged list of orders for one order status, with an empty state and a footer that appears
 * once every row is loaded. initView wires two listeners on the refresh layout and the adapter,
 * then requests the first rows. getData sends the uid, the optional status and a paging window to
 * the order list endpoint. Its callback either replaces or appends the adapter data. pageIndex is
 * the shared cursor: the first listener resets it to 0, and each response advances it by the
 * number of rows it brought. Tapping an item opens its detail screen, records a tracking event
 * and, for items with a dot, starts the KEY_REFRESH_ORDER message.
 */
package com.pellatro.Go.adventure.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.j0;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.v1;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.OrderAdapter;
import com.pellatro.Go.adventure.base.BaseFragment;
import com.pellatro.Go.adventure.bean.OrderBean;
import com.pellatro.Go.adventure.bean.OrderListResponse;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.ui.activity.OrderDetailActivity;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.j_2;
import com.scwang.smartrefresh.layout.i.b;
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

public class OrderFragment extends BaseFragment {
    private FrameLayout frame_no_order;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private List<OrderBean> list = new ArrayList();
    private OrderAdapter orderAdapter;
    /**
     * This is the offset of the next row to request, not a page number. It grows by the count of
     * rows received, so after responses of 10 and 10 rows the next request sends position 20.
     */
    private int pageIndex = 0;
    /**
     * Read from the arguments in initView and passed to every getData call.
     */
    private int status = 0;
    /**
     * Inflated once in initView and then attached to or removed from the adapter after each
     * response, depending on whether rows remain.
     */
    private View footView;
    //是否需要刷新
    private boolean needRefresh = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order;
    }

    private void getData(int orderStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getId());
        // A status of -1 means no filter: the key is left out of the request instead of being
        // sent.
        if (orderStatus != -1) {
            map.put("status", orderStatus);
        }
        map.put("position", pageIndex);
        // The offset key carries the page size, fixed at 10 rows; the position key carries the
        // running row count.
        map.put("offset", 10);
        NetUtils.getInstance().request(1, NetUtils.BaseUrl1, "/api/web/order/list/v1", map, new MyNetCallBack<OrderListResponse>() {
            @Override
            public void onPreLoad() {

            }

            @Override
            public void onExcute(OrderListResponse response) {
                super.onExcute(response);
                //红点同步
                Message message = Message.obtain();
                message.what = MessageConstants.ORDER_SHOW_DOTS;
                // arg1 carries the server's dot flag as 1 or 0, and arg2 tags the message with the
                // status this list was loaded for.
                message.arg1 = response.isShowDot() ? 1 : 0;
                message.arg2 = orderStatus;
                c.f().c(message);
                // A null list is replaced with an empty one, so the size checks and adapter calls
                // below never see null.
                if (response.getList() == null) {
                    response.setList(new ArrayList<OrderBean>());
                }
                smartRefreshLayout.h();
                smartRefreshLayout.b();
                // Only an empty first batch switches to the empty state and stops. An empty later
                // batch falls through, appends nothing and leaves pageIndex unchanged.
                if (response.getList().size() == 0 && pageIndex == 0) {
                    showEmpty();
                    return;
                } else {
                    showView();
                }
                //更新ui
                if (pageIndex == 0) {
                    orderAdapter.setNewInstance(response.getList());
                } else {
                    orderAdapter.addData(response.getList());
                }
                pageIndex += response.getList().size();
                // Example: with total 25, responses of 10, 10 and 5 rows take pageIndex to 10, 20
                // and 25. At 10 and 20, s(true) is called and the footer is removed. At 25,
                // s(false) is called and the footer is attached.
                if (pageIndex < response.getTotal()) {
                    smartRefreshLayout.s(true);
                    orderAdapter.removeFooterView(footView);
                } else {
                    smartRefreshLayout.s(false);
                    orderAdapter.setFooterView(footView);
                }
            }

            @Override
            public boolean onError(NetError call) {
                smartRefreshLayout.h();
                smartRefreshLayout.b();
                return super.onError(call);
            }
        }, new a<OrderListResponse>() {}.getType());
    }

    private void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        frame_no_order.setVisibility(View.VISIBLE);
        // The btn_empty inside the empty container is hidden, and the listener that navigates to
        // the class center route is attached to that hidden button.
        getView().findViewById(R.id.btn_empty).setVisibility(View.GONE);
        getView().findViewById(R.id.btn_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LightRouter.navigation("/app/class/center");
            }
        });
    }

    private void showView() {
        recyclerView.setVisibility(View.VISIBLE);
        frame_no_order.setVisibility(View.GONE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        footView = View.inflate(getContext(), R.layout.view_foot, null);
        // getInt with no default returns 0 when "status" is missing, and 0 is then sent as a real
        // status filter rather than omitted.
        status = getArguments().getInt("status");

        smartRefreshLayout = getView().findViewById(R.id.refresh_layout);
        frame_no_order = getView().findViewById(R.id.frame_no_order);
        recyclerView = getView().findViewById(R.id.recycleview);
        // This listener restarts from the first row: pageIndex goes back to 0 before the fetch, so
        // the response replaces the list.
        smartRefreshLayout.a(new d_2() {
            @Override
            public void b(@j0 j_2 refreshLayout) {
                pageIndex = 0;
                getData(status);
                needRefresh = false;
            }
        });

        // This listener fetches from the current pageIndex, so its response is appended after the
        // rows already loaded.
        smartRefreshLayout.a(new b() {
            @Override
            public void a(@j0 j_2 refreshLayout) {
                getData(status);
            }
        });
        smartRefreshLayout.l(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with the empty list field, and each first batch replaces its data
        // through setNewInstance.
        orderAdapter = new OrderAdapter(getActivity(), R.layout.item_order, list);
        recyclerView.setAdapter(orderAdapter);

        getData(status);

        orderAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            // The position indexes the adapter's current data, which spans every batch loaded so
            // far.
            OrderBean orderBean = orderAdapter.getData().get(i);
            OrderDetailActivity.start(getContext(), orderBean.getOrder_id(),"订单列表页");
            updateRedDot(orderBean);

            //订单列表订单点击
            Map<String, Object> map = new HashMap<>();
            map.put("order_id", orderBean.getOrder_id());
            TrackManager.track("order_list_item_cliked", map);
        });
    }

    /**
     * Items without a dot return at once. For the rest, the KEY_REFRESH_ORDER message is built
     * inside the lambda handed to v1.a together with 3000, not at click time.
     */
    private void updateRedDot(OrderBean orderBean) {
        if (!orderBean.isHasDot()) {
            return;
        }
        v1.a(() -> {
            //更新红点状态
            Message message = Message.obtain();
            message.what = MessageConstants.KEY_REFRESH_ORDER;
            c.f().c(message);
        }, 3000);
    }

    /**
     * needRefresh is set here and cleared again by the reset listener. The adapter's pay popup is
     * dismissed before e() is called on the refresh layout.
     */
    public void refresh() {
        needRefresh = true;
        orderAdapter.dismissPayPop();
        smartRefreshLayout.e();
    }

    public OrderFragment() {
    }

    /**
     * The status is stored in the arguments Bundle so that initView can read it back under the
     * "status" key.
     */
    public OrderFragment(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        setArguments(bundle);
    }
}
