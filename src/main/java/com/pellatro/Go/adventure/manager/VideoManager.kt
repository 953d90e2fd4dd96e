/*
 * Coordinates feed video playback: videos are registered by id with putVideo, looked up with
 * getVideoBean and started with play, which pauses the previously shown video first. The shared
 * state is lastShow (the video on screen), videoPlaying (read by prepared callbacks) and
 * isSilence. Calling register ties destroy to the activity's ON_DESTROY, which releases every
 * registered view.
 */
package com.pellatro.Go.adventure.manager

import android.media.AudioManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.aliyun.player.IPlayer
import com.blankj.utilcode.util.d1
import com.blankj.utilcode.util.w1
import com.pellatro.Go.adventure.adapter.HomeVideoControlListener
import com.pellatro.Go.adventure.bean.VideoManagerBean
import com.pellatro.Go.adventure.ui.activity.view.HomeFragmentFragment
import com.pellatro.Go.adventure.utils.TrackManager
import com.pellatro.Go.adventure.widget.MyVideoView

class VideoManager : LifecycleObserver {

    /**
     * The video currently shown; play compares against it, and pauseLastShow saves its position
     * before it is replaced.
     */
    var lastShow: VideoManagerBean? = null
    /**
     * Starts true, so each play shows the silenced state unless this is cleared.
     */
    var isSilence: Boolean = true
    val videoMap = mutableMapOf<Int, VideoManagerBean>()
    var homeFragmentFragment: HomeFragmentFragment? = null

    /**
     * Read when a video finishes preparing: if it is false by then, the just-prepared video is
     * paused.
     */
    var videoPlaying = false

    fun setFragment(fragment: HomeFragmentFragment) {
        homeFragmentFragment = fragment
    }

    @Synchronized
    fun play(playBean: VideoManagerBean) {
        // Playing the same bean again returns early, so the visible video is not restarted.
        if (lastShow == playBean) {
            return
        }
        // The old video is paused before the reference is replaced; otherwise it would keep
        // playing untracked.
        pauseLastShow()
        lastShow = playBean
        videoPlay(playBean)
    }

    private fun videoPlay(bean: VideoManagerBean) {
        TrackManager.track("home_video_show", "video_id", bean.id.toString())
        videoPlaying = true
        bean.homeVideoControlListener.play()

        if (isSilence) {
            bean.homeVideoControlListener.silence()
        } else {
            bean.homeVideoControlListener.showVolume()
        }
        val videoView = bean.videoView
        // After the first play the URL is already set, so later plays only resume.
        if (bean.played) {
            videoView.start()
        } else {
            videoView.setUrl(bean.videoPath)
            videoView.setOnPreparedListener {
                if (!videoPlaying) {
                    videoView.pause()
                }
                videoView.scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FILL

            }
            // Restarting on completion makes each video loop.
            videoView.setOnCompletionListener {
                videoView.start()
            }
            videoView.start()
            bean.played = true
        }
        if(isSilence) {
            bean.homeVideoControlListener.silence()
        }else{
            bean.homeVideoControlListener.showVolume()
        }
    }

    fun putVideo(
        id: Int,
        videoView: MyVideoView,
        videoPath: String,
        homeVideoControlListener: HomeVideoControlListener
    ) {
        videoMap[id] = VideoManagerBean(
            id,
            videoView,
            videoPath,
            seekTime = 0,
            homeVideoControlListener = homeVideoControlListener
        )
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // Every registered view is released before the map is cleared.
        videoMap.keys.forEach {
            videoMap[it]!!.videoView.release()
        }
        videoMap.clear()
        lastShow = null
        homeFragmentFragment = null
        videoPlaying = false
    }

    fun pause() {
        videoMap.keys.forEach {
            videoMap[it]!!.videoView.pause()
        }
        videoPlaying = false
    }

    fun resume() {


    }

    fun getVideoBean(id: Int): VideoManagerBean? {
        return videoMap[id]
    }

    /**
     * True only when half of d1.a() lies strictly inside the item's span, e.g. top 100, height 400
     * accepts 101..499, so a center of 300 passes and 100 fails.
     */
    fun isInCenter(top: Int, height: Int): Boolean {
        val center = d1.a() / 2
        return center in (top + 1)..(top + height - 1)
    }

    fun pauseLastShow() {
        lastShow?.let {
            it.homeVideoControlListener.pause()
            it.videoView.pause()
            it.seekTime = it.videoView.currentPosition

        }
    }

    fun clearShow() {
        // The flag is cleared first so a video still preparing pauses once ready.
        videoPlaying = false
        pauseLastShow()
        lastShow = null
    }

    fun register(mContext: AppCompatActivity) {
        mContext.lifecycle.addObserver(this)
    }

    companion object {
        val instance: VideoManager by lazy(mode = LazyThreadSafetyMode.NONE) {
            VideoManager()
        }
    }

    fun upVolume() {
        volumeChange()
    }

    fun downVolume() {
        volumeChange()
    }

    /**
     * Reads w1.c for the music stream; 0 shows silence, any other value shows volume, and nothing
     * happens when no video is shown.
     */
    fun volumeChange() {
        lastShow?.let {
            val volume = w1.c(AudioManager.STREAM_MUSIC)
            if (volume == 0) {
                it.homeVideoControlListener.silence()
            } else {
                it.homeVideoControlListener.showVolume()
            }
        }
    }
}
