/*
 * Mutable record grouping two banner strings with nested teacher and course beans.
 */
package com.pellatro.Go.adventure.bean

class WelfareBean (
    var teacherInfo: TeacherInfoBean,
    var headerBanner: String,
    var footerBanner: String,
    var courseInfo: CourseInfoBean
)
