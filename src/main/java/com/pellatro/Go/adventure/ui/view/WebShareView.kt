/*
 * A full-screen share sheet with cancel, friend, timeline and copy-link targets. Each share tap
 * first calls the matching ShareListener method, if a listener is set, and then dismisses the
 * sheet; cancel only dismisses. Callers register through setShareListener and call showLink to
 * reveal the link target.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pellatro.Go.adventure.R

class WebShareView(context: Context) : BaseView(context) {
    override fun getLayoutId(): Int {
        return R.layout.view_share_bottom
    }

    /**
     * While this is null, share taps skip the callback and still dismiss.
     */
    var listener: ShareListener? = null
    override fun isBgTransparent(): Boolean {
        return false
    }

    override fun isMatchParent(): Boolean {
        return true
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.ivShareFriend).setOnClickListener {
            listener?.shareFriend()
            dismiss()
        }
        findViewById<ImageView>(R.id.ivShareTimeline).setOnClickListener {
            listener?.shareTimeLine()
            dismiss()
        }
        findViewById<ImageView>(R.id.ivShareLink).setOnClickListener {
            listener?.copyLink()
            dismiss()
        }
    }

    fun setShareListener(shareListener: ShareListener) {
        this.listener = shareListener
    }

    /**
     * This only sets the link icon to VISIBLE; nothing here hides it again.
     */
    fun showLink() {
        findViewById<ImageView>(R.id.ivShareLink).visibility = View.VISIBLE
    }

    /**
     * There is one callback per share target, invoked before dismissal.
     */
    interface ShareListener {
        fun shareFriend()
        fun shareTimeLine()
        fun copyLink()
    }
}
