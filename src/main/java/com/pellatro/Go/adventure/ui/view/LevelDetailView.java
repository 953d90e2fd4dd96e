/*
 * Lets the user pick a level and then a city, or take the unranked choice instead. initView shows
 * the current text, wires the close and unranked buttons and requests the area list. When the list
 * arrives, showLevels adds one row per level. Tapping a level selects only that row and fills the
 * city column through showCities. Tapping a city hands both the level and the city to
 * cityClickListener. Both listeners are optional, and taps do nothing while a listener is unset.
 */
package com.pellatro.Go.adventure.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.CityLevelBean;
import com.pellatro.Go.adventure.bean.LevelBean;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetService;
import org.cocos2dx.javascript.network.NetUtils;

import java.util.HashMap;
import java.util.List;

import h.g.d.b0.a;

/**
 * 线下定级: 先选段位, 再选定级的城市; 或选暂未定级. 段位和城市来自地区列表接口.
 */
public class LevelDetailView extends BaseView {
    private final String current;
    private OnCityClickListener cityClickListener;
    private View.OnClickListener onUnRankClickListener;

    public interface OnCityClickListener {
        void onClick(LevelBean levelBean, CityLevelBean cityLevelBean);
    }

    public LevelDetailView(Context context, String current) {
        super(context);
        this.current = current;
    }

    public void setCityClickListener(OnCityClickListener cityClickListener) {
        this.cityClickListener = cityClickListener;
    }

    public void setOnUnRankClickListener(View.OnClickListener onUnRankClickListener) {
        this.onUnRankClickListener = onUnRankClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_level_detail;
    }

    @Override
    public boolean isBgTransparent() {
        return false;
    }

    @Override
    public void initView() {
        ((TextView) contentView.findViewById(R.id.tvCurrent)).setText(current);
        // Close only dismisses the view; it does not call either listener.
        contentView.findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
        contentView.findViewById(R.id.tvUnRank).setOnClickListener(v -> {
            if (onUnRankClickListener != null) {
                onUnRankClickListener.onClick(v);
            }
        });
        // A GET with no parameters. The callback receives the response read as a list of
        // LevelBean, and showLevels builds the rows from it.
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, NetService.GET_AREA_LIST, new HashMap<>(),
                new MyNetCallBack<List<LevelBean>>() {
                    @Override
                    public void onExcute(List<LevelBean> levels) {
                        showLevels(levels);
                    }
                }, new a<List<LevelBean>>() {
                }.getType());
    }

    private void showLevels(List<LevelBean> levels) {
        LinearLayout llLevel = contentView.findViewById(R.id.llLevel);
        // Clearing first means that a second response replaces the level rows instead of adding to
        // them.
        llLevel.removeAllViews();
        for (LevelBean level : levels) {
            TextView item = item(llLevel, level.getOutDuanName());
            item.setOnClickListener(v -> {
                // Exactly one row ends up selected. With three levels, tapping the second selects
                // child 1 and clears children 0 and 2.
                for (int i = 0; i < llLevel.getChildCount(); i++) {
                    llLevel.getChildAt(i).setSelected(llLevel.getChildAt(i) == v);
                }
                showCities(level);
            });
        }
    }

    private void showCities(LevelBean level) {
        LinearLayout llCity = contentView.findViewById(R.id.llCity);
        // Drops the cities of the level tapped before, so only the current level's cities are
        // listed.
        llCity.removeAllViews();
        for (CityLevelBean city : level.getAreaList()) {
            item(llCity, city.getAreaName()).setOnClickListener(v -> {
                if (cityClickListener != null) {
                    cityClickListener.onClick(level, city);
                }
            });
        }
    }

    private TextView item(LinearLayout parent, String text) {
        // The inflated root is cast to TextView, so item_level must have a TextView as its root.
        // Inflating with attachToRoot false and then calling addView gives the row the parent's
        // layout params.
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_level, parent, false);
        item.setText(text);
        parent.addView(item);
        return item;
    }
}
