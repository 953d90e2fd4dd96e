package com.pellatro.Go.adventure.manager

import com.pellatro.Go.adventure.ui.view.BaseAnswerView

/**
 * The recorded class's quiz view on screen: a new one closes the one before, and checkDismiss
 * closes it when its quiz is over.
 */
class AnswerViewManager private constructor() {
    private var answerView: BaseAnswerView? = null

    fun show(view: BaseAnswerView) {
        if (answerView !== view) {
            checkDismiss()
        }
        answerView = view
    }

    fun remove(view: BaseAnswerView) {
        if (answerView === view) {
            answerView = null
        }
    }

    fun checkDismiss() {
        val view = answerView ?: return
        answerView = null
        view.dismiss()
    }

    companion object {
        private val instance = AnswerViewManager()

        fun getInstance(): AnswerViewManager = instance
    }
}
