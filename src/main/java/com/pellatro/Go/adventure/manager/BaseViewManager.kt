package com.pellatro.Go.adventure.manager

import com.pellatro.Go.adventure.ui.view.BaseView

/**
 * The BaseViews on screen, newest last. The back key closes the newest one first when it allows
 * being dismissed.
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

    fun canDismiss(): Boolean {
        return views.isNotEmpty() && views.last().canClickDismiss()
    }

    fun dismiss() {
        if (views.isNotEmpty()) {
            views.last().dismiss()
        }
    }

    companion object {
        private val instance = BaseViewManager()

        fun getInstance(): BaseViewManager = instance
    }
}
