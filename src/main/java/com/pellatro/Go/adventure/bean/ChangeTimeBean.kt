package com.pellatro.Go.adventure.bean

/**
 * One trial class time; isSelect marks the one the user has.
 */
class ChangeTimeBean(
    var productId: Int,
    var title: String,
    var isSelect: Boolean
)
