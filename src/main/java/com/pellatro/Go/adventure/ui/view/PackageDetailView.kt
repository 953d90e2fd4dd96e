/*
 * Loads the image at imageUrl into a full-screen scrollable panel that has a close button.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.widget.ImageView
import android.widget.ScrollView
import com.blankj.utilcode.util.v
import com.bumptech.glide.Glide
import com.pellatro.Go.adventure.R

class PackageDetailView(var imageUrl: String, context: Context?) : BaseView(context) {
    override fun getLayoutId(): Int {
       return R.layout.view_package_detail
    }

    override fun isBgTransparent(): Boolean {
        return false
    }

    override fun isMatchParent(): Boolean {
        return true
    }

    override fun initView() {
        Glide.with(this).load(imageUrl).into(findViewById<ImageView>(R.id.ivDetail))

        //准确宽高
        if (findViewById<ScrollView>(R.id.scrollView).layoutParams.height >= v.a(550.0f)) {
            // The height is capped at v.a(550.0f) only when the layout height is already that
            // value or larger; smaller heights are left as they are.
            findViewById<ScrollView>(R.id.scrollView).layoutParams.height = v.a(550.0f)
            findViewById<ScrollView>(R.id.scrollView).invalidate()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
    }
}
