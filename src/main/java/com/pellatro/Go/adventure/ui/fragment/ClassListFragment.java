/*
 * Shows a paged course list for one ClassTypeBean, with a horizontal row of second-level types
 * above it. One pull listener resets pageIndex to 1 before calling getData, while the other keeps
 * the current page. getData sends the current page with the selected type id and then either
 * replaces or appends the rows before advancing pageIndex. Tapping a course opens a webview URL
 * built from the course ids and sends two tracking events.
 */
package com.pellatro.Go.adventure.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.c1;
import com.blankj.utilcode.util.k1;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.ClassCenterItemAdapter;
import com.pellatro.Go.adventure.adapter.ClassTypeAdapter;
import com.pellatro.Go.adventure.base.BaseFragment;
import com.pellatro.Go.adventure.bean.ClassItemBean;
import com.pellatro.Go.adventure.bean.ClassListResponse;
import com.pellatro.Go.adventure.bean.ClassTypeBean;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.i.b;
import com.scwang.smartrefresh.layout.i.d_2;

import h.g.d.b0.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;

public class ClassListFragment extends BaseFragment {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView rvType;
    private FrameLayout frame_no_order;
    /**
     * Next page to request, counted from 1; it is advanced only after a successful response with
     * rows, so a failed or null load retries the same page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Added to the list as a footer only once the last page has been reached.
     */
    private View footView;
    private ClassCenterItemAdapter classAdapter;
    private ClassTypeAdapter classTypeAdapter;
    private ClassTypeBean typeBean;

    public ClassListFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        footView = View.inflate(getContext(), R.layout.view_foot, null);
        // typeBean comes from the Bundle written by the one-argument constructor at the bottom of
        // the class.
        typeBean = (ClassTypeBean) getArguments().getSerializable("typeBean");
        smartRefreshLayout = getView().findViewById(R.id.refresh_layout);
        frame_no_order = getView().findViewById(R.id.frame_no_order);
        recyclerView = getView().findViewById(R.id.recycleview);
        rvType = getView().findViewById(R.id.rvType);
        // The casts pick which listener type each lambda implements. This one resets pageIndex to
        // 1 so the list restarts, and the one cast to b continues from the current pageIndex.
        smartRefreshLayout.a((d_2) layout -> {
            pageIndex = 1;
            getData(typeBean.getId());
        });
        smartRefreshLayout.a((b) layout -> {
            getData(typeBean.getId());
        });
        smartRefreshLayout.l(false);
        classAdapter = new ClassCenterItemAdapter(R.layout.item_classcenter_class);
        classAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ClassItemBean item = classAdapter.getData().get(position);
            // For objectId 42, firstSpec "7" and an empty secondSpec (as judged by k1.a), the
            // result is BaseUrl1 +
            // "/web/gospirit_webview/course/h5?isNative=1&id=42&firstSpecId=7".
            StringBuilder url = new StringBuilder();
            url.append(NetUtils.BaseUrl1).append("/web/gospirit_webview/course/h5?isNative=1&id=").append(item.getObjectId());
            if (!k1.a((CharSequence) item.getFirstSpec())) {
                url.append("&firstSpecId=").append(item.getFirstSpec());
            }
            if (!k1.a((CharSequence) item.getSecondSpec())) {
                url.append("&secondSpecId=").append(item.getSecondSpec());
            }
            Map<String, Object> params = new HashMap<>();
            params.put("url", url.toString());
            LightRouter.navigation("/app/webview", params);

            Map trackParams = new HashMap<>();
            trackParams.put("product_id", item.getId());
            trackParams.put("course_item_status", ClassCenterItemAdapter.Companion.getStatus(item));
            TrackManager.track("coursecenter_list_item_clicked", trackParams);
            TrackManager.track("enter_class_detail", "from", "classCenter");
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(classAdapter);

        LinearLayoutManager typeManager = new LinearLayoutManager(getContext());
        typeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvType.setLayoutManager(typeManager);
        classTypeAdapter = new ClassTypeAdapter(R.layout.item_class_type);
        classTypeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Type taps count only while the refresh layout's state is None, so the selection
            // cannot change in the middle of a load. Position indexes
            // typeBean.getSecondTypeList(), the same list handed to the adapter below, before
            // smartRefreshLayout.e() is called.
            if (smartRefreshLayout.getState() == com.scwang.smartrefresh.layout.d.b.None) {
                classTypeAdapter.setSelect(typeBean.getSecondTypeList().get(position).getId());
                smartRefreshLayout.e();
            }
        });
        rvType.setAdapter(classTypeAdapter);


        classTypeAdapter.setNewInstance(typeBean.getSecondTypeList());

        // First load uses pageIndex 1; classTypeAdapter already exists here, which getData needs
        // for getSelectId.
        getData(typeBean.getId());

        getView().findViewById(R.id.btn_empty).setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        if (null != classAdapter) {
            classAdapter.close();
        }
        super.onDestroy();
    }

    /**
     * The id argument goes out as "type", and the current filter goes out as secondTypeId from
     * classTypeAdapter.getSelectId(). courseLevel is the value c1.c().f returns for
     * "key_course_level".
     */
    private void getData(String id) {

        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageSize);
        params.put("type", id);
        params.put("courseLevel", c1.c().f("key_course_level"));
        params.put("secondTypeId", classTypeAdapter.getSelectId());
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/app-web/web/v3/product/getList/v2/1", params, new MyNetCallBack<ClassListResponse>() {
            @Override
            public void onPreLoad() {
            }

            @Override
            public void onExcute(ClassListResponse response) {
                super.onExcute(response);
                // A null response closes both indicators and shows the empty view only on the
                // first page; pageIndex is left unchanged.
                if (null == response) {
                    // 无数据时按空列表处理
                    smartRefreshLayout.h();
                    smartRefreshLayout.b();
                    if (pageIndex == 1) {
                        showEmpty();
                    }
                    return;
                }
                smartRefreshLayout.h();
                smartRefreshLayout.b();
                // An empty later page falls into the else branch, appends nothing and is still
                // compared against the total.
                if (response.getList().size() == 0 && pageIndex == 1) {
                    showEmpty();
                } else {
                    showView();
                    if (pageIndex == 1) {
                        classAdapter.setNewInstance(response.getList());
                    } else {
                        classAdapter.addData(response.getList());
                    }
                    // With pageSize 20 and total 45, page 2 gives 40 < 45, so s(true) is called
                    // and the footer is removed. Page 3 gives 60 >= 45, so s(false) is called and
                    // the footer is shown.
                    if (pageIndex * pageSize < response.getTotal()) {
                        smartRefreshLayout.s(true);
                        classAdapter.removeFooterView(footView);
                    } else {
                        smartRefreshLayout.s(false);
                        classAdapter.setFooterView(footView);
                    }
                    pageIndex++;
                }
            }

            @Override
            public boolean onError(NetError nizeError) {
                // Both indicators are closed and pageIndex is not touched, so the next attempt
                // asks for the same page.
                smartRefreshLayout.h();
                smartRefreshLayout.b();
                return super.onError(nizeError);
            }

        }, new a<ClassListResponse>() {
        }.getType());

    }


    /**
     * Also sets the empty-state text and keeps the empty button hidden, as initView does.
     */
    private void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        frame_no_order.setVisibility(View.VISIBLE);
        getView().findViewById(R.id.btn_empty).setVisibility(View.GONE);

        TextView txt = getView().findViewById(R.id.tv_empty_text);
        txt.setText("暂时还没有课程~");
    }

    private void showView() {
        recyclerView.setVisibility(View.VISIBLE);
        frame_no_order.setVisibility(View.GONE);
    }

    public void refresh() {
        // Guarded because this public method may be called before initView has assigned the
        // layout; it makes the same e() call as a type tap.
        if (null != smartRefreshLayout) {
            smartRefreshLayout.e();
        }

    }

    /**
     * Keeping typeBean in the arguments Bundle, rather than a field, lets initView read it back
     * when the fragment is recreated.
     */
    public ClassListFragment(ClassTypeBean typeBean) {
        Bundle args = new Bundle();
        args.putSerializable("typeBean", typeBean);
        setArguments(args);
    }
}
