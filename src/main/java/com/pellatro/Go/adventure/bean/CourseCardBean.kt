package com.pellatro.Go.adventure.bean

/**
 * One of today's classes; times are in seconds.
 */
class CourseCardBean(
    var itemId: String,
    var itemName: String,
    var teacherName: String,
    var headImg: String?,
    var startTime: Long,
    var endTime: Long,
    var classroomType: Int,
    var levelTwo: String,
    var levelTwoStr: String,
    var duanStr: String
)
