package com.pellatro.Go.adventure.bean

/**
 * The home notice pop-up.
 */
class NotifyBean(
    var id: String,
    var title: String,
    var content: String?
)
