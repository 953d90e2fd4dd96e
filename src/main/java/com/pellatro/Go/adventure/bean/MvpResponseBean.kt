/*
 * Carries one user's classroom answer result (right count, ranking, raw and formatted time), a
 * share background image URL and a mutable list of MvpBean entries.
 */
package com.pellatro.Go.adventure.bean

class MvpResponseBean(
        var myUserId: Int,
        var classroomId: Int,
        var myPhotoUrl: String,
        var myNickName: String,
        //答对的题数
        var myAnswerRightNum: Int,
        //排名
        var myRanking: Int,
        //耗时
        var myAnswerTime: Int,
        //耗时格式
        var myAnswerTimeFormat: String,
        var shareBgImgUrl: String,
        var classroomUserAnswerVOList: MutableList<MvpBean>)
