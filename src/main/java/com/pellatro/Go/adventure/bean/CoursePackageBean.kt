package com.pellatro.Go.adventure.bean

/**
 * One course package of /api/web/course/list. course_id selects its items in
 * /api/web/course/item/list.
 */
class CoursePackageBean(
    val course_id: Int,
    val name: String
)
