/*
 * Declares a single callback that receives one source string.
 */
package com.opensource.svgaplayer

interface t {

    fun a(source: String)
}
