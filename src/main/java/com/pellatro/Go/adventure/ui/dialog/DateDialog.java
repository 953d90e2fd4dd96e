/*
 * Shows a three-wheel year/month/day picker as a dialog and reports the chosen date as a
 * dash-joined string through OnDateSelectListener, refusing any date after today. The constructor
 * fills the year, month and day lists first, then binds them to the wheels, then positions the
 * wheels from the given date string or from today. Changing the year or month wheel rebuilds the
 * day list for that month. The OK button checks the pick against the stored current date before it
 * calls the listener and dismisses.
 */
package com.pellatro.Go.adventure.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.u;
import com.pellatro.Go.adventure.R;
import com.wx.wheelview.widget.WheelView;

import h.m.a.c.a;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class DateDialog extends Dialog {
    private OnDateSelectListener dateSelectListener;
    private Context mContext;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private TextView tv_dialog_ok;
    private TextView tv_dialog_cancel;
    /**
     * Today's date at UTC+8, set by initCurrentDate; currentMonth keeps Calendar's 0-based month
     * (January is 0), while currentDay is 1-based.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    /**
     * Wheel contents as strings: years from 2000 to currentYear, months "01" to "12", and
     * zero-padded days for one month; updateDay refills listDay in place.
     */
    private List<String> listYear = new ArrayList<>();
    private List<String> listMonth = new ArrayList<>();
    private List<String> listDay = new ArrayList<>();
    private int selectYear = 0;
    private int selectMonth = 0;
    /**
     * Date to preselect, expected as year, two-digit month and two-digit day joined by dashes, so
     * each part matches its list string.
     */
    private String mSelectDay;

    public DateDialog(Context context , String selectDay, OnDateSelectListener dateSelectListener) {
        super(context, R.style.dialog_update);
        this.mContext = context;
        this.mSelectDay = selectDay;
        this.dateSelectListener = dateSelectListener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_layout, null);
        setContentView(view);
        // Order matters: the lists must be filled before initView hands them to the wheels, and
        // setDate needs the wheels that initView looks up.
        initData();
        initView(view);
        setDate(mSelectDay);
    }

    /**
     * When k1.a is true for selectDay the wheels go to today: the last year entry is currentYear,
     * the 0-based currentMonth is exactly that month's index in listMonth, and day d sits at index
     * d-1. Otherwise each part is looked up by string, so "2021-03-07" gives indexes 21, 2 and 6.
     * A part missing from its list gives -1, which is passed on unchanged, and fewer than three
     * dash-separated parts throws ArrayIndexOutOfBoundsException.
     */
    private void setDate(String selectDay) {
        if (k1.a((CharSequence) selectDay)){
            wv_year.setSelection(listYear.size() - 1);
            wv_month.setSelection(currentMonth);
            wv_day.setSelection(currentDay -1);
        }else {
            String year = selectDay.split("-")[0];
            String month = selectDay.split("-")[1];
            String day = selectDay.split("-")[2];
            int yearIndex = listYear.indexOf(year);
            int monthIndex = listMonth.indexOf(month);
            int dayIndex = listDay.indexOf(day);
            wv_year.setSelection(yearIndex);
            wv_month.setSelection(monthIndex);
            wv_day.setSelection(dayIndex);
        }
    }

    private void initData() {
        // initCurrentDate runs first because initYear stops at currentYear and initDay falls back
        // to currentYear and currentMonth.
        initCurrentDate();
        initYear();
        initMonth();
        initDay();
    }

    private void initDay() {
        // Sizes the first day list to the preselected month when one is given, so setDate can find
        // its day; otherwise it uses the current month.
        if (!k1.a((CharSequence) mSelectDay)){
            String year = mSelectDay.split("-")[0];
            String month = mSelectDay.split("-")[1];
            String day = mSelectDay.split("-")[2];
            int days = getDay(Integer.parseInt(year), Integer.parseInt(month));
            for (int i = 1; i <= days; i++) {
                listDay.add(String.format("%02d", i));
            }
        }else {
            // currentMonth is 0-based, so one is added to match getDay's 1-based months.
            int days = getDay(currentYear, currentMonth + 1);
            for (int i = 1; i <= days; i++) {
                listDay.add(String.format("%02d", i));
            }
        }

    }

    private void initMonth() {
        for (int i = 1; i <= 12; i++) {
            listMonth.add(String.format("%02d", i));
        }
    }

    private void initView(View view) {
        tv_dialog_cancel = view.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_ok = view.findViewById(R.id.tv_dialog_ok);
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The wheels hold zero-padded strings, so the listener receives a value such as
                // "2024-03-07".
                String year = (String) wv_year.getSelectionItem();
                String month = (String) wv_month.getSelectionItem();
                String day = (String) wv_day.getSelectionItem();
                if (checkTime(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day))) {
                    dateSelectListener.onSelect(String.format("%s-%s-%s",year,month,day));
                    dismiss();
                } else {
                    // A date after today leaves the dialog open and only shows a toast.
                    ToastUtils.d("不可选择大于今天的时间哦");
                }

            }
        });
        wv_year = view.findViewById(R.id.wv_year);
        wv_month = view.findViewById(R.id.wv_month);
        wv_day = view.findViewById(R.id.wv_day);
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The year and month wheels both call updateDay on selection, so the day wheel gets the
        // right day count; the day wheel needs no listener.
        wv_year.setWheelAdapter(new a(mContext)); // 文本数据源
        wv_year.setSkin(WheelView.j_2.Holo);
        wv_year.setWheelData(listYear);
        wv_year.setVisibility(View.VISIBLE);
        wv_year.setOnWheelItemSelectedListener(new WheelView.i_2() {
            @Override
            public void a(int position, Object o) {
                updateDay();
            }
        });
        setWhileViewStyle(wv_year);
        wv_month.setWheelAdapter(new a(mContext)); // 文本数据源
        wv_month.setSkin(WheelView.j_2.Holo);
        wv_month.setWheelData(listMonth);
        wv_month.setVisibility(View.VISIBLE);
        wv_month.setOnWheelItemSelectedListener(new WheelView.i_2() {
            @Override
            public void a(int position, Object o) {
                updateDay();
            }
        });
        setWhileViewStyle(wv_month);
        wv_day.setWheelAdapter(new a(mContext)); // 文本数据源
        wv_day.setSkin(WheelView.j_2.Holo);
        wv_day.setWheelData(listDay);
        wv_day.setVisibility(View.VISIBLE);

        setWhileViewStyle(wv_day);
    }

    /**
     * Compares field by field against today after turning the 1-based month into Calendar's
     * 0-based form. For today 2024-05-10 (currentMonth 4), picking 2024, 5, 11 gives month 4,
     * which is equal, then day 11 > 10, so the result is false. Any earlier or equal date returns
     * true.
     */
    private boolean checkTime(int year, int month, int day) {
        month -= 1;
        l0.b("select"+year, month, day);
        l0.b("current"+currentYear, currentMonth, currentDay);
        if (year > currentYear) {
            return false;
        } else if (year == currentYear) {
            if (month > currentMonth) {
                return false;
            } else if (month == currentMonth) {
                if (day > currentDay) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Years run from 2000 up to currentYear, so the last index is always the current year.
     */
    private void initYear() {
        //一年一年地传递
        for (int i = 2000; i <= currentYear; i++) {
            listYear.add(String.valueOf(i));
        }
    }

    private void initCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // The zone is fixed at GMT+8 rather than the device zone, so near midnight "today" can
        // differ from the device's local date.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DATE);
    }


    /**
     * Applies the same kind of style object to each wheel, built from the date_line color and the
     * fixed values 15, 20 and 0.5f.
     */
    private void setWhileViewStyle(WheelView viewStart) {
        WheelView.k_2 wvsStart = new WheelView.k_2();
        wvsStart.b = u.a(R.color.date_line);
        wvsStart.e = 15;
        wvsStart.f = 20;
        wvsStart.g = 0.5f;
        viewStart.setStyle(wvsStart);
    }

    private void updateDay() {
        // Removes a 年 or 月 suffix, if any, before parsing; the list strings are plain numbers.
        selectYear = Integer.parseInt(wv_year.getSelectionItem().toString().replace("年", ""));
        selectMonth = Integer.parseInt(wv_month.getSelectionItem().toString().replace("月", ""));
        int day = getDay(selectYear, selectMonth);
        // Clearing and refilling the same list object and passing it again to setWheelData
        // refreshes the day wheel with the new count.
        listDay.clear();
        for (int i = 1; i <= day; i++) {
            listDay.add(String.format("%02d", i));
        }
        wv_day.setWheelData(listDay);
    }

    /**
     * Returns the number of days in a 1-based month. A year divisible by 4 makes February 29 days,
     * so getDay(2024, 2) is 29 and getDay(2023, 2) is 28. Months 1, 3, 5, 7, 8, 10 and 12 fall
     * through to 31, and every other value, including out-of-range ones such as 13, gives 30.
     */
    private int getDay(int year, int month) {
        //获取当月的天数
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 1:

            case 3:

            case 5:

            case 7:

            case 8:

            case 10:

            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * Reads the wheel selections directly, without the future-date check the OK button makes, and
     * strips 年, 月 and 日 if present.
     */
    public String getDate() {
            return wv_year.getSelectionItem().toString().replace("年", "") +"-"
                    + wv_month.getSelectionItem().toString().replace("月", "") + "-"
                    + wv_day.getSelectionItem().toString().replace("日", "");
    }


    /**
     * Receives the date string only after checkTime accepts it.
     */
    public interface OnDateSelectListener {
        void onSelect(String date);
    }
}
