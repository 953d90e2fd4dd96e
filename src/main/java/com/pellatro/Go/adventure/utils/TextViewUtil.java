/*
 * Fills a TextView's glyphs with a two-colour gradient by installing a LinearGradient shader on
 * its Paint and then forcing a redraw.
 */
package com.pellatro.Go.adventure.utils;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import androidx.annotation.n_2;

import com.blankj.utilcode.util.ColorUtils;
import com.pellatro.Go.adventure.R;

public class TextViewUtil {
    /**
     * 设置字体颜色渐变
     *
     * @param textView  textview
     * @param startColor 开始颜色
     * @param endColor 结束颜色
     */
    public static void setTextColorGradient(TextView textView, @n_2 int startColor, @n_2 int endColor) {
        // A null view or a view without a context leaves the view unchanged.
        if (textView==null||textView.getContext()==null){
            return;
        }
        // Both arguments go through ColorUtils.getColor before the shader uses them.
        int[] colors = { ColorUtils.getColor(startColor), ColorUtils.getColor(endColor)  };//分别为开始颜色，结束颜色
        float[] positions = {0,1};
        // Both x coordinates are the same, so the gradient is vertical, from y=0 to the text
        // baseline; CLAMP keeps the end colour below the baseline.
        LinearGradient linearGradient = new LinearGradient(textView.getText().length()*textView.getTextSize(),0,textView.getText().length()*textView.getTextSize(),Float.valueOf(textView.getBaseline()),colors,positions, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(linearGradient);
        textView.invalidate();
    }
}
