package com.pellatro.Go.adventure.manager

import com.pellatro.Go.adventure.ui.view.BaseView
import com.pellatro.Go.adventure.utils.ActivityManager

/**
 * The BaseViews on screen, newest last. The back key closes the newest one of the top screen first
 * when it allows being dismissed; views left on screens below stay.
 */
class BaseViewManager private constructor() {
    private val views = ArrayList<BaseView>()

    fun add(view: BaseView) {
        views.remove(view)
        views.add(view)
    }

    fun remove(view: BaseView) {
        views.remove(view)
    }

    private fun top(): BaseView? {
        val screen = ActivityManager.getInstance().topActivity
        return views.lastOrNull { it.context === screen }
    }

    fun canDismiss(): Boolean {
        return top()?.canClickDismiss() == true
    }

    fun dismiss() {
        top()?.dismiss()
    }

    companion object {
        private val instance = BaseViewManager()

        fun getInstance(): BaseViewManager = instance
    }
}
