package com.pellatro.Go.adventure.bean

/**
 * One page of a course centre tab's courses and the count of all of them.
 */
class ClassListResponse(
    var list: MutableList<ClassItemBean>,
    var total: Int
)
