package com.pellatro.Go.adventure.bean

/**
 * The home bottom float bar.
 */
class HomeFloatBarBean(
    var id: String,
    var title: String,
    var buttonUrl: String,
    val clickEvent: String?
)
