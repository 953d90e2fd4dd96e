/*
 * Declares one callback taking text, word, frame, cWidth and cHeight.
 */
package com.opensource.svgaplayer

interface p {

    fun a(text: String, word: Int, frame: Int, cWidth: Int, cHeight: Int)
}
