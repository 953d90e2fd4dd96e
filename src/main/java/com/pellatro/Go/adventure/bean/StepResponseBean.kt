package com.pellatro.Go.adventure.bean

/**
 * Reply of /api/web/course/step/list for one course item. start_time is in seconds; unlock_type 0
 * means the item unlocks at start_time.
 */
class StepResponseBean(
    val item_name: String,
    val start_time: Long,
    val banner: String,
    val unlock_type: Int,
    val list: List<StepBean>
)
