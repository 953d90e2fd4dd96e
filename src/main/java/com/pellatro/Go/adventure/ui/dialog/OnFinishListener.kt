package com.pellatro.Go.adventure.ui.dialog

/**
 * PlayFinishDialog's two buttons: watch the video again, or go on.
 */
interface OnFinishListener {
    fun again()
    fun toContinue()
}
