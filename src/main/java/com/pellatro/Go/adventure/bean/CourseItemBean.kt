/*
 * Holds one course item's star, diamond and status values as an immutable Serializable record.
 */
package com.pellatro.Go.adventure.bean

import java.io.Serializable

class CourseItemBean(
    val item_id: Int,
    val item_name: String,
    val banner: String,
    val item_status: Int,
    val has_star: Boolean,
    val current_star: Int,
    val total_star: Int,
    val has_diamond: Boolean,
    val current_diamond: Int,
    val total_diamond: Int,
    val start_time: Long,
    val study_status: Int,
    val isEnd: Boolean = false,
    val unlock_type: Int
) : Serializable {
    /**
     * Fills every field with zero, empty or false except isEnd, which takes the argument.
     */
    constructor(end: Boolean) : this(0, "", "", 0, false, 0, 0, false, 0, 0, 0, 0, end, 0)
}
