package com.pellatro.Go.adventure.bean

/**
 * The renewal notice; times are in seconds since the epoch.
 */
class ContinueApplyNoticeBean(
    var noticeStartTime: Long,
    var noticeEndTime: Long,
    var noticeContent: String,
    var banner: String,
    var clickEvent: String
)
