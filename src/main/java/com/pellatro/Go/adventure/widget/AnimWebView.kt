/*
 * An overlay that plays a web page transparently over an activity and removes itself in one of
 * three ways: on a load error, through the v1.a call made with 5000L, or when page script calls
 * animFinish on the registered bridge object. show builds the view and adds it to the activity's
 * content container.
 */
package com.pellatro.Go.adventure.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.blankj.utilcode.util.l0
import com.blankj.utilcode.util.v1
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.webview.MyJsBridgeWebview
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class AnimWebView(context: Context, url: String) : RelativeLayout(context) {
    init {
        initView(url)
    }

    /**
     * Removal happens only while a parent exists, so a second trigger after the view is gone does
     * nothing.
     */
    private fun dismiss() {
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
    }

    fun initView(url: String) {
        // The arguments -1, -1 mean MATCH_PARENT, so the inflated layout fills this container.
        val params = LayoutParams(-1, -1)
        val view: View = inflate(context, R.layout.view_anim_webview, null)
        addView(view as ViewGroup, params)
        findViewById<MyJsBridgeWebview>(R.id.webView).loadUrl(url)
        // A colour of 0 is fully transparent, which lets the activity show through behind the
        // page.
        findViewById<MyJsBridgeWebview>(R.id.webView).setBackgroundColor(0)
        findViewById<MyJsBridgeWebview>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The web view is made visible only after a load finishes.
                findViewById<MyJsBridgeWebview>(R.id.webView).visibility = View.VISIBLE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                dismiss()
            }
        }
        v1.a({ this@AnimWebView.dismiss() }, 5000L)
        findViewById<MyJsBridgeWebview>(R.id.webView).addJavascriptObject(jsBridge(), null)
    }

    /**
     * Page script reaches this object through the addJavascriptObject registration; animFinish
     * ignores its argument and routes removal through v1.a.
     */
    inner class jsBridge {
        fun animFinish(msg: Any) {
            l0.b("调用关闭动画")
            v1.a{this@AnimWebView.dismiss()}

        }
    }

    companion object {
        fun show(activity: Activity, url: String): AnimWebView {
            val view = AnimWebView(activity, url)
            activity.findViewById<ViewGroup>(android.R.id.content).addView(view)
            return view
        }

    }
}
