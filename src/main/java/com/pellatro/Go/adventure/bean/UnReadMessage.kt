package com.pellatro.Go.adventure.bean

/**
 * The unread message count, as a string.
 */
class UnReadMessage(
    var notReadCount: String
)
