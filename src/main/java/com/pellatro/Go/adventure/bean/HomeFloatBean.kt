package com.pellatro.Go.adventure.bean

/**
 * The home float window; endTime is in seconds, countDown 1 shows a countdown to it.
 */
class HomeFloatBean(
    var id: String,
    var floatType: Int,
    var imgUrl: String,
    var clickEvent: String?,
    var countDown: Int,
    var endTime: Long
)
