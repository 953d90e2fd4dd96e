/*
 * Shows the user's orders as four tabs, each an OrderFragment for one status code, with the tab
 * strip and a ViewPager kept in step both ways. onCreate builds the views and then fetches the
 * first batch of orders. If that batch is empty, the tabs and pager are swapped for an empty-state
 * panel that leads to the class center. Posted Message events either set a per-tab flag in DotMap
 * and call d or e on that tab, or refresh every fragment. DotMap is read again on each page
 * change, so a flagged tab gets e once the user leaves it.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.s;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.OrderListResponse;
import com.pellatro.Go.adventure.bean.TabEntity;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.ui.fragment.OrderFragment;
import com.pellatro.Go.adventure.utils.TimeUtils;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/order")
public class MyOrderActivity extends BaseActivity {

    /**
     * The tab titles share their index with mFragments and with the tab positions 0 to 3. The
     * adapter reads both arrays by that index, so they must stay the same length.
     */
    private String[] mTitles = {"全部", "待支付", "已支付", "已取消"};
    private CommonTabLayout tabLayout;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<OrderFragment> mFragments = new ArrayList<>();
    private ViewPager mViewPager;
    private OrderPagerAdapter pagerAdapter;
    private FrameLayout frame_no_order;
    /**
     * Maps each tab index to its dot flag. initView seeds indices 0 to 3 with false, so the
     * unboxing in onPageSelected always finds a value for lastPost.
     */
    private Map<Integer, Boolean> DotMap = new HashMap<>();
    /**
     * Holds the previously selected page index. It starts at 0 because the pager opens on page 0.
     */
    private int lastPost = 0;

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getId());
        // The empty check below looks only at the list returned for position 0 and offset 10.
        map.put("position", 0);
        map.put("offset", 10);
        NetUtils.getInstance().request(1, NetUtils.BaseUrl1, "/api/web/order/list/v1", map, new MyNetCallBack<OrderListResponse>() {
            @Override
            public void onExcute(OrderListResponse orderListResponse) {
                super.onExcute(orderListResponse);
                // A null list is treated the same as a list of size 0.
                if (orderListResponse.getList() == null || orderListResponse.getList().size() == 0) {
                    showEmpty();
                }
            }

            @Override
            public void onPreLoad() {

            }

            @Override
            public boolean onError(NetError netError) {
                return super.onError(netError);
            }
        }, new h.g.d.b0.a<OrderListResponse>() {
        }.getType());
    }


    private void initView() {
        frame_no_order = findViewById(R.id.frame_no_order);
        // Status codes -1, 0, 2 and 3 fill tab indices 0 to 3 in that order. getMessge maps the
        // same codes back to these indices, so the two lists must change together.
        mFragments.add(new OrderFragment(-1));
        mFragments.add(new OrderFragment(0));
        mFragments.add(new OrderFragment(2));
        mFragments.add(new OrderFragment(3));
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
            DotMap.put(i, false);
        }
        tabLayout = (CommonTabLayout) findViewById(R.id.tabLayout);
        tabLayout.setTabData(mTabEntities);
        tabLayout.setIconVisible(false);
        mViewPager = findViewById(R.id.viewpager);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager, and the pager's onPageSelected then sets the same
                // tab again, so tab and page stay aligned whichever one the user touches.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.a(new ViewPager.j_2() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.setCurrentTab(i);
                // The new tab gets d. The tab just left gets e only if its DotMap flag is still
                // true, which restores what getMessge held back while that tab was current.
                tabLayout.d(i);
                if (DotMap.get(lastPost)) {
                    tabLayout.e(lastPost);
                }
                lastPost = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // With four pages, a limit of 3 keeps every other page within reach of any selected page,
        // so swiping does not recreate a page's fragment view.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
    }

    // 刷新全部订单页
    private void refreshAll() {
        for (OrderFragment fragment : mFragments) {
            fragment.refresh();
        }
    }


    /**
     * Supplies pages straight from mFragments, so getCount is 4 and position p shows the fragment
     * and title stored at index p.
     */
    class OrderPagerAdapter extends s {

        public OrderPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

    }


    private void showEmpty() {
        tabLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        frame_no_order.setVisibility(View.VISIBLE);
        // The panel and btn_empty both open /app/class/center. iv_empty gets a listener that does
        // nothing, which makes it take its own taps without navigating.
        frame_no_order.setOnClickListener(v -> LightRouter.navigation("/app/class/center"));
        findViewById(R.id.iv_empty).setOnClickListener(v -> {

        });
        findViewById(R.id.btn_empty).setOnClickListener(v -> LightRouter.navigation("/app/class/center"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessge(Message message) {
        switch (message.what) {
            case MessageConstants.ORDER_SHOW_DOTS:
                // arg2 carries a status code, which is mapped to a tab index: -1 goes to 0, 0 goes
                // to 1, 2 and 3 map to themselves, and any other code goes to 0.
                int position = message.arg2;
                switch (message.arg2) {
                    case -1:
                        position = 0;
                        break;
                    case 0:
                        position = 1;
                        break;

                    case 2:
                        position = 2;
                        break;

                    case 3:
                        position = 3;
                        break;

                    default:
                        position = 0;
                        break;
                }
                // arg1 == 1 sets the flag. Example: arg1 1 and arg2 2 while page 0 is shown store
                // true for index 2 and call e(2). The same message while page 2 is shown calls
                // d(2) instead, and e(2) follows once the user leaves page 2.
                DotMap.put(position, message.arg1 == 1);
                if (message.arg1 == 1 && position != mViewPager.getCurrentItem()) {
                    tabLayout.e(position);
                } else {
                    tabLayout.d(position);
                }
                break;

            case MessageConstants.KEY_REFRESH_ORDER:
            // Either message code reloads all four fragments.
            case 60003:
                refreshAll();
                break;
        }
    }


    /**
     * 跳转本界面
     *
     * @param context context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        initTitle("我的订单");
        initView();
        // getData runs after initView because showEmpty uses tabLayout, mViewPager and
        // frame_no_order, which initView assigns.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both events record the same value, the stay time computed by TimeUtils.getSecondTime
        // from the inherited baseStartTime, under two event names.
        TrackManager.track("order_list_page", "stay_time", "" + TimeUtils.getSecondTime(baseStartTime));
        TrackManager.track("order_list_back_cliked", "stay_time", "" + TimeUtils.getSecondTime(baseStartTime));

    }
}
