package com.pellatro.Go.adventure.bean

import java.io.Serializable

/**
 * Where the course screens were left: lastPos is the selected package in CollegeActivity, itemId
 * the opened course item and stepId the step to continue after. It goes to Cocos as "pageParam" and
 * comes back as the "posBean" extra of CollegeActivity. status is not read on the native side.
 */
class CoursePosBean(
    val lastPos: Int,
    val itemId: Int,
    val stepId: Int,
    val status: Int
) : Serializable
