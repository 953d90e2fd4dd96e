package com.pellatro.Go.adventure.bean

/**
 * A node of the self-adaptive class: a video (type 1) or a question on the H5 page (other types);
 * status 0 locked, 1 open, 2 finished.
 */
class SelfAdaptionClass(
    var id: Int,
    var name: String,
    var type: Int,
    var status: Int,
    var videoUrl: String?
)
