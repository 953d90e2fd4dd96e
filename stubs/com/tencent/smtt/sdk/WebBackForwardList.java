package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 back/forward list: a view of the system WebView's list it wraps.
 */
public class WebBackForwardList extends android.webkit.WebBackForwardList {
    private final android.webkit.WebBackForwardList base;

    WebBackForwardList(android.webkit.WebBackForwardList base) {
        this.base = base;
    }

    @Override
    public WebHistoryItem getCurrentItem() {
        return WebHistoryItem.wrap(base.getCurrentItem());
    }

    @Override
    public int getCurrentIndex() {
        return base.getCurrentIndex();
    }

    @Override
    public WebHistoryItem getItemAtIndex(int index) {
        return WebHistoryItem.wrap(base.getItemAtIndex(index));
    }

    @Override
    public int getSize() {
        return base.getSize();
    }

    /**
     * clone gives back this same list object, while the system WebView's clone makes a separate
     * copy.
     */
    @Override
    protected WebBackForwardList clone() {
        return this;
    }
}
