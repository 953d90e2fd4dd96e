/*
 * Gives DWebView a context chosen by getFixedContext. On API levels 21 and 22 this is a context
 * built by createConfigurationContext from an empty Configuration; on every other level it is the
 * caller's own context. The view also forwards each scroll change to an optional ScrollInterface
 * listener, which is set through setOnCustomScroolChangeListener.
 */
package com.pellatro.Go.adventure.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.pellatro.Go.adventure.webview.dsBridge.DWebView;

/**
 * DESC:在 API 21、22 上通过 createConfigurationContext 创建新的 Context 给 WebView 使用
 */
public class MyJsBridgeWebview extends DWebView {

    public MyJsBridgeWebview(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public MyJsBridgeWebview(Context context) {
        super(getFixedContext(context));
    }

    /**
     * Must be static because it runs inside the super(...) argument, before the instance exists.
     */
    private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    public ScrollInterface mScrollInterface;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, only super handles the scroll; the four offsets are passed on
        // unchanged.
        if (mScrollInterface != null) {
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        }

    }

    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        this.mScrollInterface = scrollInterface;
    }

    public interface ScrollInterface {
        public void onSChanged(int l, int t, int oldl, int oldt);
    }
}
