/*
 * Declares one callback, drawFinish, taking no arguments and returning nothing.
 */
package com.pellatro.Go.adventure.widget.go

interface BgFinishListener {
    fun drawFinish()
}
