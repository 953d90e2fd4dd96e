package com.pellatro.Go.adventure.bean

/**
 * A game review's video: its id and address, the second the user stopped at, and the teacher's
 * remarks at their seconds.
 */
class ReviewVideoBean(
    val videoId: Int,
    val videoUrl: String?,
    val currentSeconds: Int,
    val remarkRecords: List<ReviewVideoDotBean>?
)
