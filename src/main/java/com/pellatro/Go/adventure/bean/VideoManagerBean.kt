package com.pellatro.Go.adventure.bean

import com.pellatro.Go.adventure.adapter.HomeVideoControlListener
import com.pellatro.Go.adventure.widget.MyVideoView

/**
 * A home video the VideoManager plays when it scrolls to the centre.
 */
class VideoManagerBean(
    var id: Int,
    var videoView: MyVideoView,
    var videoPath: String,
    var seekTime: Long,
    var homeVideoControlListener: HomeVideoControlListener,
    var played: Boolean = false
)
