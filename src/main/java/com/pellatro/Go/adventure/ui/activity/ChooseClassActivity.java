/*
 * Shows the product list in a RecyclerView backed by ChooseClassResponseAdapter. getClassList
 * sends the user's uid to "/api/web/product/list" and replaces the adapter's data with the list in
 * the reply. It runs on create, from the listener given to the refresh layout, and when getMessge
 * receives a Message whose what is 60003, the value BuySuccessActivity builds. onCreate also
 * starts the asset track "courseCenter.mp3" through AudioManager.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.os.Bundle;
import android.os.Message;

import androidx.annotation.j0;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.ChooseClassResponseAdapter;
import com.pellatro.Go.adventure.audio.AudioManager;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.ChooseClassResponse;
import com.pellatro.Go.adventure.utils.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.j_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.m_2;

public class ChooseClassActivity extends BaseActivity {

    private ChooseClassResponseAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Success and error both call dismissLoading and smartRefreshLayout.h(), so the loading shown
     * in onPreLoad is closed on either outcome. On success, setNewInstance replaces the whole list
     * rather than appending to it.
     */
    private void getClassList() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getId() + "");
        NetUtils.getInstance().request(1,
                NetUtils.BaseUrl1,
                "/api/web/product/list",
                map, new MyNetCallBack<ChooseClassResponse>() {

                    @Override
                    public void onExcute(ChooseClassResponse chooseClassResponse) {
                        super.onExcute(chooseClassResponse);
                        smartRefreshLayout.h();
                        dismissLoading();
                        adapter.setNewInstance(chooseClassResponse.getList());
                    }

                    @Override
                    public boolean onError(NetError netError) {
                        dismissLoading();
                        smartRefreshLayout.h();
                        return super.onError(netError);
                    }

                    @Override
                    public void onPreLoad() {
                        showLoading();
                    }
                }, new h.g.d.b0.a<ChooseClassResponse>() {
                }.getType());
    }

    /**
     * The adapter starts with an empty list so the RecyclerView can attach before the first
     * response arrives; the listener passed to smartRefreshLayout.a calls getClassList again.
     */
    private void initView() {

        adapter = new ChooseClassResponseAdapter(R.layout.item_choose_class, new ArrayList<>());
        recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        smartRefreshLayout = findViewById(R.id.refresh_layout);
        smartRefreshLayout.a(new com.scwang.smartrefresh.layout.i.d_2() {
            @Override
            public void b(@j0 j_2 refreshLayout) {
                getClassList();
            }
        });
        smartRefreshLayout.s(false);
    }

    /**
     * Only what 60003 triggers a reload; any other Message is ignored.
     */
    @m_2(threadMode = ThreadMode.MAIN)
    public void getMessge(Message message) {
        if (message.what == 60003) {
            getClassList();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_class);
        initTitle("选课中心");
        // initView must run before getClassList, because the request callbacks use adapter and
        // smartRefreshLayout.
        initView();
        getClassList();
        AudioManager.getInstance().openAssetMusics("courseCenter.mp3");
    }
}
