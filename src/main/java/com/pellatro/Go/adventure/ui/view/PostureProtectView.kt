/*
 * Shows a full-screen posture reminder with a character image and a close control. canClickDismiss
 * returns false, and the caller's onCloseListener is attached to tvClose.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.utils.UserManager

class PostureProtectView(context: Context?, var onCloseListener: View.OnClickListener) : BaseView(context) {
    override fun getLayoutId(): Int {
        return R.layout.view_posture_protect_view
    }

    override fun canClickDismiss(): Boolean {
        return false
    }

    override fun isBgTransparent(): Boolean {
        return false
    }

    override fun isMatchParent(): Boolean {
        return true
    }

    override fun initView() {
        // Sets the view's tag to the string "protect", which findViewWithTag can match.
        this.tag = "protect"
        // A defaultIsle of 1 picks one character image; any other value, including 0, picks the
        // other one.
        if(UserManager.getInstance().user.defaultIsle == 1){
            findViewById<ImageView>(R.id.ivCenter).setImageResource(R.mipmap.icon_jiuduanlang_posture)
        }else{
            findViewById<ImageView>(R.id.ivCenter).setImageResource(R.mipmap.icon_daodao_posture)
        }
        findViewById<TextView>(R.id.tvClose).setOnClickListener(onCloseListener)
    }
}
