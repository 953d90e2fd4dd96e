package com.pellatro.Go.adventure.adapter

/**
 * A home video's controls, driven by VideoManager.
 */
interface HomeVideoControlListener {
    fun play()
    fun pause()
    fun silence()
    fun showVolume()
}
