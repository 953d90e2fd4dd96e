package com.pellatro.Go.adventure.bean

/**
 * One message group of the message centre (getMessageTypeList): its type (handed to the group's
 * message list), name, icon, latest message and unread count.
 */
class MessageGroupBean(
    var type: String,
    var typeName: String,
    var img: String?,
    var newMessageContent: String?,
    var newMessageTime: Long,
    var notReadCount: Int
)
