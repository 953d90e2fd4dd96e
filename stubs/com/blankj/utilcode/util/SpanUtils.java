// Small replacement for utilcode's SpanUtils: builds styled text segment by segment; each setter
// styles the segment appended last. Members called by the app only (j1 adds the shrunk names).
package com.blankj.utilcode.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one SpannableStringBuilder. Each append first flushes the pending segment, which gives
 * every span queued since that segment's start the range up to the current end, so the setters
 * style the text appended last. create flushes once more and puts the text into the TextView.
 */
public class SpanUtils {
    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int segmentStart = -1;
    private final List<Object> segmentSpans = new ArrayList<>();
    private boolean clickable;

    SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    Context context() {
        return textView != null ? textView.getContext() : Utils.getApp();
    }

    /** Closes the pending segment: its spans cover it from its start to the current end. */
    private void flush() {
        if (segmentStart >= 0) {
            int end = builder.length();
            for (Object span : segmentSpans) {
                builder.setSpan(span, segmentStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        segmentSpans.clear();
        segmentStart = builder.length();
    }

    void style(Object span) {
        segmentSpans.add(span);
    }

    public SpanUtils append(CharSequence text) {
        flush();
        builder.append(text == null ? "" : text);
        return this;
    }

    public SpanUtils appendLine(CharSequence text) {
        flush();
        builder.append(text == null ? "" : text).append(System.getProperty("line.separator", "\n"));
        return this;
    }

    void appendImageSpan(ImageSpan span) {
        flush();
        builder.append("\uFFFC");
        style(span);
    }

    /** Makes the last segment clickable, drawn in color, underlined when underline is set. */
    public SpanUtils setClickSpan(final int color, final boolean underline, final View.OnClickListener listener) {
        setClickSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(underline);
            }

            @Override
            public void onClick(View widget) {
                if (listener != null) listener.onClick(widget);
            }
        });
        return this;
    }

    void setClickSpan(ClickableSpan span) {
        clickable = true;
        style(span);
    }

    void setForegroundColor(int color) {
        style(new ForegroundColorSpan(color));
    }

    void setBackgroundColor(int color) {
        style(new BackgroundColorSpan(color));
    }

    void setFontSize(int size, boolean isSp) {
        style(new AbsoluteSizeSpan(size, isSp));
    }

    void setTypeface(Typeface typeface) {
        // Below API 28 only the typeface's style (bold, italic) is kept, whereas utilcode's
        // SpanUtils applies the typeface itself on every API level.
        if (android.os.Build.VERSION.SDK_INT >= 28) style(new TypefaceSpan(typeface));
        else style(new StyleSpan(typeface.getStyle()));
    }

    void setStrikethrough() {
        style(new StrikethroughSpan());
    }

    void setUnderline() {
        style(new UnderlineSpan());
    }

    void setBold() {
        style(new StyleSpan(Typeface.BOLD));
    }

    void appendImage(int resourceId, int align) {
        appendImageSpan(new ImageSpan(context(), resourceId, align));
    }

    void appendImage(Bitmap bitmap) {
        appendImageSpan(new ImageSpan(context(), bitmap));
    }

    /** Builds the text and, when made with a TextView, shows it there. */
    public SpannableStringBuilder create() {
        flush();
        if (textView != null) {
            if (clickable) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setHighlightColor(Color.TRANSPARENT);
            }
            textView.setText(builder);
        }
        return builder;
    }
}
