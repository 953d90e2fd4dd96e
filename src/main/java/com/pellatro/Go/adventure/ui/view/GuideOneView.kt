/*
 * Shows a guide overlay that draws a supplied bitmap with 4-pixel rounded corners at a given size
 * and offset. initView first adjusts mTop, then writes width, height and margins into the image's
 * layout params. Tapping next dismisses the overlay and passes a Message whose what is
 * MessageConstants.HOME_GUIDE_TWO to c.f().c, so this step leads on to the second guide step.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Message
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.d1
import com.blankj.utilcode.util.f_2
import com.blankj.utilcode.util.v
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pellatro.Go.adventure.R

import com.pellatro.Go.adventure.constant.MessageConstants
import org.greenrobot.eventbus.c

class GuideOneView(var mWidth: Int, var mHeight: Int, var mLeft: Int, var mTop: Int, var bitmap: Bitmap, context: Context?
) : BaseView(context) {
    override fun getLayoutId(): Int {
        return R.layout.view_guide_one
    }

    override fun isBgTransparent(): Boolean {
        return false
    }

    override fun isMatchParent(): Boolean {
        return true
    }

    override fun initView() {
        // Move the image up when it would reach past the bottom of the screen
        if (mTop + mHeight + f_2.b() > d1.a()) {
            // The shift is the overflow plus v.a(50f). For example, a sum of 1900 against d1.a()
            // of 1800, with v.a(50f) at 150, lowers mTop by 250. mTop is a var and keeps the
            // shifted value.
            mTop -= mTop + mHeight + f_2.b() - d1.a() + v.a(50f)
        }
        Glide.with(this@GuideOneView).load(bitmap).apply(RequestOptions().transform(RoundedCorners(4)))
            .into(findViewById(R.id.ivImage))
        // The cast throws if the image's parent does not supply MarginLayoutParams.
        val layoutParams =
            findViewById<ImageView>(R.id.ivImage).layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = mWidth
        layoutParams.height = mHeight
        layoutParams.leftMargin = mLeft
        layoutParams.topMargin = mTop
        // Assigning layoutParams back requests a new layout, so the size and margins set above
        // take effect.
        findViewById<ImageView>(R.id.ivImage).layoutParams = layoutParams

        findViewById<TextView>(R.id.tvNext).setOnClickListener {
            dismiss()
            // Message.obtain takes a Message from the shared pool instead of allocating a new one.
            val message = Message.obtain()
            message.what = MessageConstants.HOME_GUIDE_TWO
            c.f().c(message)
        }
    }
}
