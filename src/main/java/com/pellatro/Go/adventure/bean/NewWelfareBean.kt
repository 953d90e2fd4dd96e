package com.pellatro.Go.adventure.bean

/**
 * One welfare course card; startTime is in seconds.
 */
class NewWelfareBean(
    var objectId: String,
    var title: String,
    var headImg: String,
    var teacherName: String,
    var label: String?,
    var isBuy: Boolean,
    var startTime: Long,
    var clickEvent: String
)
