/*
 * Pops up a notice with a dimmed backdrop. initView, which BaseView runs on the first show, fills
 * the title and content from the NotifyBean, and the tvKnow button closes it.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.widget.TextView
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.NotifyBean

/**
 * The home notice pop-up: its title and text, closed by its button.
 */
class HomeNotifyView(context: Context?, private val notifyBean: NotifyBean) : BaseBoomView(context) {

    override fun getLayoutId(): Int = R.layout.dialog_home_notify

    override fun isBgTransparent(): Boolean = false

    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).text = notifyBean.title
        findViewById<TextView>(R.id.tvContent).text = notifyBean.content
        findViewById<TextView>(R.id.tvKnow).setOnClickListener { dismiss() }
    }
}
