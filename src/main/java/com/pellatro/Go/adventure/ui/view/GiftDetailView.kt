/*
 * Shows a list of image strings in a paged banner with a "current/total" counter above it.
 * initView sets the pager's height to the value from d1.b(), then configures the pager with a
 * GiftDetailAdapter. After that it hands over imageList and registers a page callback that
 * rewrites the counter on each selection. The close icon dismisses the view.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.d1
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.GiftDetailAdapter
import com.zhpan.bannerview.BannerViewPager

class GiftDetailView(context: Context?, var imageList: List<String>) : BaseView(context) {
    override fun getLayoutId(): Int {
        return R.layout.view_gift_detail
    }

    private lateinit var mViewPager: BannerViewPager<String>

    override fun isBgTransparent(): Boolean {
        return false
    }

    override fun isMatchParent(): Boolean {
        return true
    }

    override fun initView() {
        // The counter is set to page one before any callback fires; with an empty list it still
        // reads "1/0".
        findViewById<TextView>(R.id.tvIndex).text = "1/" + imageList.size
        val width = d1.b()
        mViewPager = findViewById(R.id.bannerView)
        mViewPager.layoutParams.height = width
        mViewPager.invalidate()
        mViewPager.apply {
            a(GiftDetailAdapter())
            d(false)
            i(8)
            c(false)
            n(2)
            a()
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        // The data is supplied only after the adapter and options are set on the pager.
        mViewPager.c(imageList)
        mViewPager.a(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // position is zero-based, so the third of five images (position 2) shows "3/5".
                findViewById<TextView>(R.id.tvIndex).text = "${position + 1}/${imageList.size}"
                super.onPageSelected(position)
            }
        })
    }


}
