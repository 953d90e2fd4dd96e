package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/**
 * Stand-in for the X5 history entry: a view of the system WebView's entry it wraps.
 */
public class WebHistoryItem extends android.webkit.WebHistoryItem {
    private final android.webkit.WebHistoryItem base;

    WebHistoryItem(android.webkit.WebHistoryItem base) {
        this.base = base;
    }

    static WebHistoryItem wrap(android.webkit.WebHistoryItem item) {
        return item == null ? null : new WebHistoryItem(item);
    }

    @Override
    public int getId() {
        return base.getId();
    }

    @Override
    public String getUrl() {
        return base.getUrl();
    }

    @Override
    public String getOriginalUrl() {
        return base.getOriginalUrl();
    }

    @Override
    public String getTitle() {
        return base.getTitle();
    }

    @Override
    public Bitmap getFavicon() {
        return base.getFavicon();
    }

    /**
     * clone gives back this same entry, while the system WebView's clone of a history entry makes
     * a separate copy.
     */
    @Override
    protected WebHistoryItem clone() {
        return this;
    }
}
