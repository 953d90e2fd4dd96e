package com.pellatro.Go.adventure.bean

/**
 * Sent by the H5 page through playVideo. index is the node in the self-adaption list; isBranch
 * and isWin are 1 for yes and 0 for no. videoUrl is only set for a branch video.
 */
class SelfAdapterJsBridgeBean {
    var videoUrl: String? = null
    var isBranch: Int = 0
    var isWin: Int = 0
    var index: Int = 0
}
