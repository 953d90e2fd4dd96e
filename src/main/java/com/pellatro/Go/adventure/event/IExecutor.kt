/*
 * Contract pairing a type string with an action on typed data.
 */
package com.pellatro.Go.adventure.event

interface IExecutor<T> {

    fun getType(): String

    fun execute(data: T)
}
