/*
 * Record with no logic; every field is fixed at construction except step_status, which callers may
 * reassign.
 */
package com.pellatro.Go.adventure.bean

class StepBean (
    val step_id: Int,
    val step_name: String,
    val step_type: Int,
    val study_status: Int,
    val source_id: Int,
    val current_diamond: Int,
    val total_diamond: Int,
    var step_status: Int,
    val record_status: Int,
    val is_config: Boolean
)
