/*
 * Shows the user's coupons on three tabs, each a CouponFragment built with status 0, 1 or 3, with
 * a CommonTabLayout and a ViewPager kept on the same page by listeners on both sides. An EventBus
 * subscriber takes COUPON_LOAD_FINISH messages whose obj is one of those statuses and whose arg1
 * is that list's count, and records a done flag and count per status. Once all three have reported
 * and the total is zero, the tabs and pager are hidden and an empty-state frame is shown. Opening
 * and leaving the screen is tracked.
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
import com.pellatro.Go.adventure.bean.TabEntity;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.ui.fragment.CouponFragment;
import com.pellatro.Go.adventure.utils.TimeUtils;
import com.pellatro.Go.adventure.utils.TrackManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/coupon")
public class MyCouponActivity extends BaseActivity {


    private CommonTabLayout tabLayout;

    /**
     * Order must match mFragments, since the tab listener, the adapter and the tracking all index
     * both by position.
     */
    private String[] mTitles = {"未使用", "已使用", "已过期"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private ViewPager mViewPager;

    private CouponPagerAdapter pagerAdapter;

    private FrameLayout frame_no_coupon;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCouponActivity.class);
        context.startActivity(intent);
    }

    public static void startFromPush(Context context) {
        Intent intent = new Intent(context, MyCouponActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as
        // one handling a push.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        initTitle("优惠券");
        initView();
    }

    private void initView() {
        // These status values must match the obj values handled by getMessge's switch; the third
        // tab uses 3, not 2.
        mFragments.add(new CouponFragment(0));
        mFragments.add(new CouponFragment(1));
        mFragments.add(new CouponFragment(3));
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        frame_no_coupon = (FrameLayout) findViewById(R.id.frame_no_coupon);
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabData(mTabEntities);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
                Map<String, Object> map = new HashMap<>();
                // The tracking event carries the tab's title, looked up by the same position as
                // the page.
                map.put("tab_type", mTitles[position]);
                TrackManager.track("coupons_page_tab_clicked", map);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.a(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping the pager moves the tab indicator, mirroring the tab listener that moves
                // the pager.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With three pages and a limit of 2, pages 1 and 2 are within range of page 0, so all
        // three fragments are created at once and can each report their load.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
    }

    /**
     * All three flags must be true before loadFinish acts; they are never reset, so the empty
     * state is decided only once all three have reported.
     */
    private boolean firstLoadFinish = false;
    private boolean secondLoadFinish = false;
    private boolean thirdLoadFinish = false;
    private int firstCount = 0;
    private int secondCount = 0;
    private int thirdCount = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessge(Message event) {
        if (event.what == MessageConstants.COUPON_LOAD_FINISH) {
            // obj must be an Integer, because the cast unboxes it; a status other than 0, 1 or 3
            // changes no flag, but loadFinish still runs.
            int i = (int) event.obj;
            switch (i) {
                case 0:
                    firstLoadFinish = true;
                    firstCount = event.arg1;
                    break;
                case 1:
                    secondLoadFinish = true;
                    secondCount = event.arg1;
                    break;
                case 3:
                    thirdLoadFinish = true;
                    thirdCount = event.arg1;
                    break;
            }
            loadFinish();
        }
    }

    private void loadFinish() {
        if (firstLoadFinish && secondLoadFinish && thirdLoadFinish) {
            // For example counts 0, 0 and 0 switch to the empty state, while 2, 0 and 0 leave the
            // tabs shown; nothing here makes them visible again.
            if ((firstCount + secondCount + thirdCount) == 0) {
                tabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                frame_no_coupon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Serves the prebuilt fragments by position and takes titles from mTitles, so both lists need
     * the same length or getPageTitle can go out of range.
     */
    class CouponPagerAdapter extends s {
        public CouponPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Map<String, Object> map = new HashMap<>();
        map.put("stay_time", TimeUtils.getSecondTime(baseStartTime));
        // stay_time is the seconds between baseStartTime and this screen's destruction.
        TrackManager.track("coupons_list_back_cliked", map);
    }
}
