/*
 * Carries one read-only flag telling whether a logistic message is present.
 */
package com.pellatro.Go.adventure.bean

class RedDotBean(
        val has_logistic_message: Boolean
)
