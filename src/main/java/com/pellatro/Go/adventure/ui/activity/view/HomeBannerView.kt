/*
 * Home banner that inflates view_banner on the first show call with a non-empty list. It sets the
 * banner height to 0.44 times the value of d1.b() and configures the BannerViewPager once, with
 * ImageTitleAdapter("home") and the lifecycle passed in that call. Every show call after that only
 * passes the new list to the pager through c(listData).
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.d1
import com.blankj.utilcode.util.u
import com.blankj.utilcode.util.v
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.ImageTitleAdapter
import com.pellatro.Go.adventure.bean.ImageDataBean
import com.zhpan.bannerview.BannerViewPager

class HomeBannerView : RelativeLayout {
    var viewBanner: View? = null
    private lateinit var mViewPager: BannerViewPager<ImageDataBean>

    constructor (context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor (context: Context) : super(context)

    /**
     * Guards the one-time setup; mViewPager is lateinit and is only assigned inside the init
     * branch.
     */
    var init = false
    fun show(lifecycle: Lifecycle, listData: MutableList<ImageDataBean>) {
        // An empty list returns before setup, so the view has no child until data arrives, and a
        // banner that is already built keeps its previous items.
        if (listData.size == 0) {
            return
        }

        if (!init) {
            viewBanner = inflate(context, R.layout.view_banner, null)
            addView(viewBanner)
            // For example, if d1.b() returns 1080, h is (1080 * 0.44).toInt() = 475.
            var h = (d1.b() * 0.44).toInt()
            viewBanner!!.apply {
                // addView gave the inflated view default layout params from this RelativeLayout,
                // so they are non-null here; only their height is replaced.
                var layoutParams = this.layoutParams
                layoutParams.height = h
                LogUtils.b("设置的高度", h)
                this.layoutParams = layoutParams
            }

            mViewPager = viewBanner!!.findViewById<BannerViewPager<ImageDataBean>>(R.id.bannerView)
            mViewPager.i(0)
            mViewPager.p(40)
            mViewPager.a(ImageTitleAdapter("home"))
            // Only the lifecycle from the first successful call is attached; lifecycles passed in
            // later calls are not used.
            mViewPager.a(lifecycle)
            mViewPager.h(4)
            mViewPager.e(v.a(6f))
            mViewPager.d(4)
            mViewPager.c(v.a(6f))
            mViewPager.a(u.a(R.color.white_a), u.a(R.color.white))
            mViewPager.c(v.a(6f), v.a(10f))
            mViewPager.a()

            init = true
        }
        mViewPager.c(listData)

        LogUtils.b(
            "banner高度", viewBanner!!.height, v.a(160f),
            v.a(213f)
        )
    }
}
