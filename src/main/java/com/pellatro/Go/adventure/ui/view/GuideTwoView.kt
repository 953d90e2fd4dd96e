/*
 * Shows a guide overlay that copies an existing ImageView's drawable onto the same spot on screen,
 * giving it a 400-pixel corner radius. initView takes the size from the target's bounds and the
 * position from its screen location, then writes both into the overlay image's layout params. The
 * next button only dismisses the overlay.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.f_2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pellatro.Go.adventure.R

class GuideTwoView(view: ImageView, context: Context?
) : BaseView(context) {
    var targetView: ImageView = view

    override fun getLayoutId(): Int {
        return R.layout.view_guide_two
    }

    override fun isBgTransparent(): Boolean {
        return false
    }

    override fun isMatchParent(): Boolean {
        return true
    }

    override fun initView() {
        Glide.with(this@GuideTwoView).load(targetView.drawable).apply(RequestOptions().transform(RoundedCorners(400)))
            .into(findViewById(R.id.ivImage))
        val layoutParams = findViewById<ImageView>(R.id.ivImage).layoutParams as ViewGroup.MarginLayoutParams
        // Width and height come from the target's laid-out bounds, so both are zero if the target
        // has not been laid out yet.
        layoutParams.width = targetView.right - targetView.left
        layoutParams.height = targetView.bottom - targetView.top
        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        layoutParams.leftMargin = location[0]
        // The screen y value is reduced by f_2.c(). For example, a y of 600 with f_2.c() of 80
        // gives a top margin of 520.
        layoutParams.topMargin = location[1] - f_2.c()
        findViewById<ImageView>(R.id.ivImage).layoutParams = layoutParams

        findViewById<TextView>(R.id.tvNext).setOnClickListener {
            // Unlike the first guide step, closing here passes on no follow-up message.
            dismiss()
        }
    }
}
