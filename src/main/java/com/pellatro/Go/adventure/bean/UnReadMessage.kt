package com.pellatro.Go.adventure.bean

/**
 * The user's count of unread messages (getNotReadMessageCount), as the server sends it: a string.
 */
class UnReadMessage(
    var notReadCount: String
)
