package com.pellatro.Go.adventure.bean

/**
 * A teacher's remark in a review video: the second it is at and its kind (praise, improve,
 * summarize).
 */
class ReviewVideoDotBean(
    val seconds: Int,
    val remarkType: String?
)
