/*
 * Declares four callbacks, one receiving a frame and a percentage.
 */
package com.opensource.svgaplayer

interface s {

    fun a()

    fun a(frame: Int, percentage: Double)

    fun b()

    fun onPause()
}
