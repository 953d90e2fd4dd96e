/*
 * A full-screen, opaque overlay that shows one of two distance images, chosen by the user's
 * default isle, with a close control wired to the listener the caller supplies. Outside taps do
 * not dismiss it.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.utils.UserManager

class TooCloseView(context: Context?, var onCloseListener: View.OnClickListener) : BaseView(context) {
    override fun getLayoutId(): Int {
        return R.layout.view_too_close
    }

    override fun isBgTransparent(): Boolean {
        return false
    }

    override fun isMatchParent(): Boolean {
        return true
    }

    override fun initView() {
        tag = "protect"
        // A default isle of exactly 1 selects the first image, and any other value selects the
        // second.
        if (UserManager.getInstance().getUser().getDefaultIsle() == 1) {
            findViewById<ImageView>(R.id.ivCenter).setImageResource(R.mipmap.icon_jiuduanlang_distance)
        } else {
            findViewById<ImageView>(R.id.ivCenter).setImageResource(R.mipmap.icon_daodao_distance)
        }
        findViewById<TextView>(R.id.tvClose).setOnClickListener(onCloseListener)
    }

    /**
     * With outside-tap dismissal off, closing relies on the onCloseListener attached in initView.
     */
    override fun canClickDismiss(): Boolean {
        return false
    }
}
