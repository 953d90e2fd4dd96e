/*
 * Presents a three-wheel picker for province, city and area, loaded from the shengshiquXG.json
 * asset, and reports the chosen names to an OnDateSelectListener. The constructor runs init, which
 * parses the asset into addressBeanList, before initView, which fills the wheels from that list.
 * Selecting a province reloads the city wheel and resets the area wheel to the first city's areas;
 * selecting a city reloads the area wheel. setData preselects entries by name, and showAtLocation
 * dims the activity window, which dismiss restores.
 */
package com.pellatro.Go.adventure.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.f0;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.u;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.AddressBean;
import com.pellatro.Go.adventure.bean.CityData;
import com.pellatro.Go.adventure.utils.ReadAssetsFileUtil;
import com.wx.wheelview.widget.WheelView;

import h.g.d.b0.a;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddressPop extends PopupWindow {
    private Activity mContext;
    private List<AddressBean> addressBeanList = new ArrayList<>();
    private OnDateSelectListener onDateSelectListener;
    private TextView tv_dialog_cancel;
    private TextView tv_dialog_ok;
    private WheelView wv_Province;
    private WheelView wv_city;
    private WheelView wv_area;

    public ChooseAddressPop(Activity context, OnDateSelectListener onDateSelectListener) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_address, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        this.onDateSelectListener = onDateSelectListener;

        setContentView(view);
        // init must come before initView, because initView reads addressBeanList to fill all three
        // wheels.
        init(context);
        initView(view);
    }

    /**
     * Returns the first index whose name ends with find, or 0 when none does; for names "XA" and
     * "YB", find "B" gives 1 and find "C" gives 0.
     */
    private int getPos(String find, List<AddressBean> list) {
        for (int i = 0; i < list.size(); ++i) {
            if (list.get(i).getName().endsWith(find)) {
                return i;
            }
        }
        return 0;
    }

    private void init(Activity context) {
        this.mContext = context;
        String json = ReadAssetsFileUtil.getJson(mContext, "shengshiquXG.json");
        CityData cityData = f0.a(json, new a<CityData>() {
        }.getType());
        addressBeanList = cityData.getProvince();
    }

    private void initView(View view) {
        tv_dialog_cancel = view.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_ok = view.findViewById(R.id.tv_dialog_ok);
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each wheel's current item is cast to AddressBean, so all three wheels must hold
                // data when OK is tapped.
                String Province = ((AddressBean) wv_Province.getSelectionItem()).getName();
                String city = ((AddressBean) wv_city.getSelectionItem()).getName();
                String area = ((AddressBean) wv_area.getSelectionItem()).getName();
                l0.b("province" + Province, "city" + city, "area" + area);
                // The listener is called before dismiss and must be non-null, since the
                // constructor stores it without a check.
                onDateSelectListener.onSelect(Province, city, area);
                dismiss();
            }
        });

        wv_Province = view.findViewById(R.id.wv_Province);
        wv_city = view.findViewById(R.id.wv_city);
        wv_area = view.findViewById(R.id.wv_area);

        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        wv_Province.setWheelAdapter(new AddressWheelAdapter(mContext));
        wv_Province.setSkin(WheelView.j_2.Holo);
        wv_Province.setWheelData(addressBeanList);
        wv_Province.setVisibility(View.VISIBLE);
        wv_Province.setOnWheelItemSelectedListener(new WheelView.i_2<AddressBean>() {

            @Override
            public void a(int position, AddressBean addressBean) {
                // A new province shows its cities and the first city's areas, so every province
                // must have at least one city.
                wv_city.setWheelData(addressBean.getCity());
                wv_area.setWheelData(addressBean.getCity().get(0).getCounty());
            }
        });
        setWhileViewStyle(wv_Province);


        wv_city.setWheelAdapter(new AddressWheelAdapter(mContext));
        wv_city.setSkin(WheelView.j_2.Holo);
        // Before any selection the city wheel shows the first province's cities, so the data needs
        // at least one province.
        wv_city.setWheelData(addressBeanList.get(0).getCity());
        wv_city.setVisibility(View.VISIBLE);
        wv_city.setOnWheelItemSelectedListener(new WheelView.i_2<AddressBean>() {

            @Override
            public void a(int position, AddressBean addressBean) {
                wv_area.setWheelData(addressBean.getCounty());
            }
        });
        setWhileViewStyle(wv_city);


        wv_area.setWheelAdapter(new AddressWheelAdapter(mContext));
        wv_area.setSkin(WheelView.j_2.Holo);
        // Likewise, the area wheel starts with the areas of the first city of the first province.
        wv_area.setWheelData(addressBeanList.get(0).getCity().get(0).getCounty());
        wv_area.setVisibility(View.VISIBLE);
        setWhileViewStyle(wv_area);
    }

    private void setWhileViewStyle(WheelView v) {
        // Shows five rows per wheel, and the same style is applied to all three wheels.
        v.setWheelSize(5);
        WheelView.k_2 style = new WheelView.k_2();
        style.b = u.a(R.color.date_line);
        style.e = 15;
        style.f = 20;
        style.g = .5f;
        v.setStyle(style);
    }


    @Override
    public void dismiss() {
        // Restores full opacity after the dimming applied in showAtLocation.
        super.dismiss();
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        mContext.getWindow().setAttributes(lp);
    }

    public void setData(String province, String city, String area) {
        // Each lookup runs inside the previous result: the city is searched among the matched
        // province's cities and the area among that city's areas, and an unmatched name falls back
        // to index 0.
        int provincePos = getPos(province, addressBeanList);
        int cityPos = getPos(city, addressBeanList.get(provincePos).getCity());
        int areaPos = getPos(area, addressBeanList.get(provincePos).getCity().get(cityPos).getCounty());
        // The province is set first, then the city and the area, following the nesting of the
        // lists.
        wv_Province.setSelection(provincePos);
        wv_city.setSelection(cityPos);
        wv_area.setSelection(areaPos);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.5f;
        mContext.getWindow().setAttributes(lp);
        setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
    }

    public interface OnDateSelectListener {
        public void onSelect(String Province, String city, String area);
    }

}
