package com.pellatro.Go.adventure.ui.view

/**
 * Told when the parent check (CheckView) is passed.
 */
fun interface ParentCheckListener {
    fun passed()
}
