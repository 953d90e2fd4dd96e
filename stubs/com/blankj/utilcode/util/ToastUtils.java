// Small replacement for utilcode's ToastUtils: shows android.widget.Toast on the main thread, styled
// by the default maker whose setters the app chains. Members called by the app only (the real
// class's shrunk member names).
package com.blankj.utilcode.util;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
    private static final ToastUtils DEFAULT_MAKER = new ToastUtils();
    private static Toast last;

    private int bgResource = -1;
    private int textColor;
    private boolean hasTextColor;
    private int textSizeSp = -1;
    private int gravity = -1;
    private int xOffset;
    private int yOffset;

    /** getDefaultMaker: the style every toast here uses. */
    public static ToastUtils d() {
        return DEFAULT_MAKER;
    }

    /** setBgResource. */
    public ToastUtils b(int bgResource) {
        this.bgResource = bgResource;
        return this;
    }

    /** setTextColor. */
    public ToastUtils f(int color) {
        textColor = color;
        hasTextColor = true;
        return this;
    }

    /** setGravity with x and y offsets. */
    public ToastUtils a(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        return this;
    }

    /** setTextSize, in sp. */
    public ToastUtils g(int textSizeSp) {
        this.textSizeSp = textSizeSp;
        return this;
    }

    /** showShort. */
    public static void d(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /** showShort of a format with args (the text as is when there are none). */
    public static void c(String format, Object... args) {
        String text = format == null ? "null"
                : args == null || args.length == 0 ? format : String.format(format, args);
        show(text, Toast.LENGTH_SHORT);
    }

    /** showShort of a string resource. */
    public static void k(int resId) {
        show(StringUtils.getString(resId), Toast.LENGTH_SHORT);
    }

    private static void show(CharSequence text, final int duration) {
        final CharSequence message = text == null ? "null" : text;
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (last != null) last.cancel();
                last = DEFAULT_MAKER.make(message, duration);
                last.show();
            }
        });
    }

    private Toast make(CharSequence text, int duration) {
        Context context = Utils.getApp();
        Toast toast = Toast.makeText(context, text, duration);
        if (bgResource != -1 || hasTextColor || textSizeSp != -1) {
            TextView view = new TextView(context);
            view.setId(android.R.id.message);
            view.setText(text);
            int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            int padV = padH / 2;
            view.setPadding(padH, padV, padH, padV);
            if (bgResource != -1) view.setBackgroundResource(bgResource);
            if (hasTextColor) view.setTextColor(textColor);
            if (textSizeSp != -1) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            toast.setView(view);
        }
        if (gravity != -1) toast.setGravity(gravity, xOffset, yOffset);
        return toast;
    }
}
