package com.pellatro.Go.adventure.bean

/**
 * One class of the user's schedule (classSchedule/myself); the start time is in seconds.
 */
class ClassScheduleBean(
        val curseItemName: String?,
        val curseItemStartTime: Long
)
