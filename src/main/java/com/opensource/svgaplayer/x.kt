/*
 * Keeps private file-level Int and Boolean state behind top-level accessor functions.
 */
@file:JvmName("x")

package com.opensource.svgaplayer

private var a = 0

private var b = false

fun a(): Int = a

fun b(): Boolean = b

fun a(enabled: Boolean) {
    b = enabled
}
