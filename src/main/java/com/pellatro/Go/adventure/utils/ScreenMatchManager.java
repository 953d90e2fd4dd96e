/*
 * Scales views so layouts fit the screen. getScale computes a factor once and caches it in scale,
 * and resize walks a view tree applying it to margins, padding, explicit sizes and TextView text
 * size. resizeView tags each view it finishes with R.id.tag_key_resize, so repeated calls scale a
 * view only once. The one-argument resize uses the cached factor, and the two-argument one takes a
 * given factor.
 */
package com.pellatro.Go.adventure.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.d1;
import com.blankj.utilcode.util.v;
import com.pellatro.Go.adventure.R;

public class ScreenMatchManager {
    /**
     * 1f doubles as the not-yet-computed marker, so a computed factor of exactly 1 is recomputed
     * on every call. Because the field is public, setting it to 1f forces a recompute.
     */
    public static float scale = 1f;

    /**
     * 获取适配屏幕比率
     *
     * @return
     */
    public static float getScale() {
        if(scale == 1f){
            float sWidth = 0;
            float sHeight = 0;
            // sWidth takes the smaller of d1.f() and d1.e() and sHeight the larger, so the result
            // doesn't depend on orientation.
            if(d1.e() > d1.f()){
                sWidth = d1.f();
                sHeight = d1.e();
            }else {
                sWidth = d1.e();
                sHeight = d1.f();
            }
            float sRatio = (float) sWidth / (float) sHeight;
            //标准布局比例 9:16
            float preferRatio = (float) 9 / (float) 16;
            //设计稿宽度 375dp
            int preferWidth = v.a(375);
            // When the short-to-long ratio is wider than 9:16, the width is cut to that of a 9:16
            // area with the same height. Example: 1200 by 1600 has ratio 0.75, so the width
            // becomes 900; with a preferWidth of 1000 the scale would be 0.9.
            if (sRatio > preferRatio) {
                sWidth = (sHeight * 9 / (float) 16);
            }
            scale = Float.parseFloat(sWidth + "") / Float.parseFloat(preferWidth + "");
        }
        return scale;
    }

    public static void resize(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewgroup = (ViewGroup) view;
            resizeGroupView(viewgroup, getScale());
        } else {
            resizeView(view, getScale());
        }
    }


    /**
     * 缩放所有view属性
     *
     * @param container
     */
    public static void resizeGroupView(ViewGroup container, float s) {
        resizeView(container, s);

        for (int i = 0, len = container.getChildCount(); i < len; i++) {
            View view = container.getChildAt(i);
            if (view instanceof ViewGroup) {
                resizeGroupView((ViewGroup) view, s);
            } else {
                resizeView(view, s);
            }
        }
    }

    /**
     * 缩放TextView文字大小
     *
     * @param textView
     * @param scaleX   文字缩放比例,宽
     */
    private static void resizeTextViewSize(TextView textView, Float scaleX) {

        if (textView == null) {
            return;
        }
        // getTextSize returns pixels, so the size is set back with COMPLEX_UNIT_PX to avoid a
        // second density conversion.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scaleX);
    }


    /**
     * 缩放view大小 單個view
     *
     * @param view
     * @param s
     */
    public static void resizeView(View view, float s) {
        //获取是否已经缩放过
        if (view.getTag(R.id.tag_key_resize) != null) return;
        //更新view的Margin及 宽高等数值
        if (view.getLayoutParams() == null) return;
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.leftMargin = (int) ((params).leftMargin * s);
            params.rightMargin = (int) ((params).rightMargin * s);
            params.topMargin = (int) ((params).topMargin * s);
            params.bottomMargin = (int) ((params).bottomMargin * s);
        }
         //设置padding
        view.setPadding((int) (view.getPaddingLeft() * s), (int) (view.getPaddingTop() * s), (int) (view.getPaddingRight() * s), (int) (view.getPaddingBottom() * s));

        int width = view.getLayoutParams().width;
        int height = view.getLayoutParams().height;
        // MATCH_PARENT and WRAP_CONTENT are negative sentinels that must keep their values, so
        // only explicit pixel sizes are multiplied.
        if(width != ViewGroup.LayoutParams.MATCH_PARENT && width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            view.getLayoutParams().width = (int) (width * s);
        }
        if(height != ViewGroup.LayoutParams.MATCH_PARENT && height != ViewGroup.LayoutParams.WRAP_CONTENT){
            view.getLayoutParams().height = (int) (height * s);
        }

        //单独缩放TextView字体
        if (view instanceof TextView) {
            resizeTextViewSize((TextView) view, s);
        }

        // The tag is set only after a full resize. A view skipped for lacking layout params stays
        // untagged and can be scaled later.
        view.setTag(R.id.tag_key_resize, true);
        view.requestLayout();
    }

    public static void resize(View view, float scale) {
        if (view instanceof ViewGroup) {
            ViewGroup viewgroup = (ViewGroup) view;
            resizeGroupView(viewgroup, scale);
        } else {
            resizeView(view, scale);
        }
    }
}
