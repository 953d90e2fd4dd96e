package com.pellatro.Go.adventure.bean

/**
 * One entry of a home grid module.
 */
class GridAreaBean(
    var title: String,
    var icon: String,
    var clickEvent: String
)
