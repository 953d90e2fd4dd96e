package com.pellatro.Go.adventure.bean

/**
 * A grade of the course centre's grade picker; its id is saved under key_course_level.
 */
class CourseLevelBean(
    var name: String,
    var id: String
)
