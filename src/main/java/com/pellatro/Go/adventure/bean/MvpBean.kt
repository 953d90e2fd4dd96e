package com.pellatro.Go.adventure.bean

/**
 * One child's line of a class's MVP list: photo, name, right answers and the time taken.
 */
class MvpBean(
        var userId: Int,
        var userPhotoUrl: String,
        var nickName: String,
        var answerRightNum: Int,
        var answerTimeStr: String)
