package com.pellatro.Go.adventure.bean

/**
 * The course centre's tabs (course/getTypeList): the course types, each with its second-level
 * types, and the grades (courseLevel) the grade picker offers.
 */
class ClassCenterResponseBean(
    var type: List<ClassTypeBean>,
    var courseLevel: List<CourseLevelBean>
)
