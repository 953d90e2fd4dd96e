/*
 * Declares an empty listener interface with no methods.
 */
package com.pellatro.Go.adventure.manager

interface TimerCountDownListener
