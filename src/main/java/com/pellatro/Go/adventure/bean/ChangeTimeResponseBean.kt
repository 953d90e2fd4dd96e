package com.pellatro.Go.adventure.bean

/**
 * The user's trial class and the times it may move to.
 */
class ChangeTimeResponseBean(
    var canChange: Boolean,
    var trailDetailList: MutableList<ChangeTimeBean>
)
