package com.pellatro.Go.adventure.widget.polv

/**
 * Volume arrives as an Int, unlike the Float voice in VoiceController.
 */
interface VolumeListener {
    fun volumeChange(volume: Int)
}
