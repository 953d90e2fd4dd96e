/*
 * One video card of the home tab. It registers its player with VideoManager under the video id and
 * passes itself as the control listener. VideoManager's calls to play, pause, silence and
 * showVolume then update the play icon and the mute state here.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.HomeVideoControlListener
import com.pellatro.Go.adventure.bean.FunctionBean
import com.pellatro.Go.adventure.manager.VideoManager
import com.pellatro.Go.adventure.router.LightRouter
import com.pellatro.Go.adventure.widget.MyVideoView

/**
 * A video module of the home tab. VideoManager plays it when it scrolls to the centre of the
 * screen; a tap on it goes on full screen from where it was, and the switch turns its sound on or off.
 */
class HomeVideoView(context: Context) : RelativeLayout(context), HomeVideoControlListener {
    private val videoView: MyVideoView
    private val ivPlay: ImageView
    private val ivVolume: ImageView

    init {
        // Inflated without a root, so the layout params are given when the content is added.
        val content = inflate(context, R.layout.view_home_video, null)
        addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        videoView = findViewById(R.id.videoView)
        ivPlay = findViewById(R.id.ivPlay)
        ivVolume = findViewById(R.id.ivVolume)
    }

    fun show(functionBean: FunctionBean) {
        findViewById<TextView>(R.id.tvTitle).text = functionBean.name
        // show throws if the bean has no video url.
        val url = functionBean.videoUrl!!
        VideoManager.instance.putVideo(functionBean.videoId, videoView, url, this)
        ivVolume.setOnClickListener {
            // The mute flag lives in VideoManager and is shared by every card; the tap flips it
            // and applies the new state to this card's player.
            VideoManager.instance.isSilence = !VideoManager.instance.isSilence
            if (VideoManager.instance.isSilence) silence() else showVolume()
        }
        videoView.setOnClickListener {
            VideoManager.instance.clearShow()
            // Requires putVideo to have stored a bean for this id. Its seekTime lets the
            // full-screen page start at the same point.
            val seekTo = VideoManager.instance.getVideoBean(functionBean.videoId)!!.seekTime
            LightRouter.navigation("/app/video/home/video", linkedMapOf("url" to url, "seekTo" to seekTo))
        }
    }

    override fun play() {
        ivPlay.visibility = GONE
    }

    override fun pause() {
        ivPlay.visibility = VISIBLE
    }

    override fun silence() {
        videoView.setMute(true)
        ivVolume.setImageResource(R.drawable.ic_home_video_silence)
    }

    override fun showVolume() {
        videoView.setMute(false)
        ivVolume.setImageResource(R.drawable.ic_home_video_volume)
    }
}
