/*
 * Callback that BackDialog invokes only after the user taps confirm.
 */
package com.pellatro.Go.adventure.ui.dialog

interface   OnBackListener {
     fun back()
}
