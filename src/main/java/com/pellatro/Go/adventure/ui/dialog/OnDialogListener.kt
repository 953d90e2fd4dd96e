package com.pellatro.Go.adventure.ui.dialog

/**
 * The two buttons of a finish view: left (again) and right (leave).
 */
interface OnDialogListener {
    fun rightClick()
    fun leftClick()
}
