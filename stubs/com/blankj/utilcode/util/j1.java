// Small replacement for utilcode's SpanUtils, under the shrunk name j1 the app calls: members called
// by the app only; each setter styles the segment appended last.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

public class j1 extends SpanUtils {
    j1(TextView textView) {
        super(textView);
    }

    /** with. */
    public static j1 a(TextView textView) {
        return new j1(textView);
    }

    /** append. */
    public j1 a(CharSequence text) {
        append(text);
        return this;
    }

    /** appendLine. */
    public j1 b(CharSequence text) {
        appendLine(text);
        return this;
    }

    /** appendImage of a drawable resource, aligned to the bottom. */
    public j1 a(int resourceId) {
        appendImage(resourceId, ImageSpan.ALIGN_BOTTOM);
        return this;
    }

    /** appendImage of a drawable resource with an ImageSpan alignment. */
    public j1 a(int resourceId, int align) {
        appendImage(resourceId, align);
        return this;
    }

    /** appendImage of a bitmap. */
    public j1 a(Bitmap bitmap) {
        appendImage(bitmap);
        return this;
    }

    /** setFontSize, in sp when isSp else in px. */
    public j1 a(int size, boolean isSp) {
        setFontSize(size, isSp);
        return this;
    }

    /** setTypeface. */
    public j1 a(Typeface typeface) {
        setTypeface(typeface);
        return this;
    }

    /** setClickSpan. */
    public j1 a(ClickableSpan span) {
        setClickSpan(span);
        return this;
    }

    /** setClickSpan with a colour, underline choice and click listener. */
    public j1 a(int color, boolean underline, View.OnClickListener listener) {
        setClickSpan(color, underline, listener);
        return this;
    }

    /** setForegroundColor. */
    public j1 g(int color) {
        setForegroundColor(color);
        return this;
    }

    /** setStrikethrough. */
    public j1 g() {
        setStrikethrough();
        return this;
    }

    /** setBackgroundColor. */
    public j1 i(int color) {
        setBackgroundColor(color);
        return this;
    }

    /** setUnderline. */
    public j1 j() {
        setUnderline();
        return this;
    }

    /** setBold. */
    public j1 d() {
        setBold();
        return this;
    }

    /** create. */
    public SpannableStringBuilder b() {
        return create();
    }
}
