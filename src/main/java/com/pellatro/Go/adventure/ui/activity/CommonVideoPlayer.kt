/*
 * Full-screen activity that plays one video from videoUrl and, once playback ends, shows an OK
 * button, plus a replay button when replay is set. Pressing OK hashes the URL with MD5 and passes
 * the lowercase hex digest to CallCocos.videoComplete before closing, so the receiver identifies
 * the finished video by hash rather than by URL. Both routed fields take their values from intent
 * extras through the companion ARouter injector, and fall back to the defaults declared here.
 */
package com.pellatro.Go.adventure.ui.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.aliyun.player.IPlayer
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.l0
import com.pellatro.Go.adventure.CallCocos
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.base.BaseActivity
import kotlinx.android.synthetic.main.activity_cg_video_common.*
import kotlin.jvm.JvmField

@Route(path = "/app/video/common_player")
class CommonVideoPlayer : BaseActivity() {

    /**
     * Route parameter whose default is used when the intent carries no "videoUrl" extra.
     */
    @JvmField
    @Autowired
    var videoUrl: String = "http://mp3.media.example/mp4/guide_home1.mp4"

    var flag: Boolean = true;


   /**
    * When true, the replay button is offered after playback ends; otherwise only OK appears.
    */
   @JvmField
   @Autowired
   var replay: Boolean = false;


    private fun goNext() {
        // The lowercased digest of the URL is the key handed to CallCocos, so changing the hash or
        // the case changes that key.
        val md5:String = EncryptUtils.encryptMD5ToString(videoUrl).toLowerCase()
        l0.b("md5" + md5)
        CallCocos.videoComplete(md5)
        finish()
    }

    fun initView() {
        videoView.setUrl(videoUrl)
        videoView.start()
        videoView.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        // Both buttons appear only when the player reports completion.
        videoView.setOnCompletionListener {
            if(replay){
                tv_replay.visibility = View.VISIBLE
            }
            tv_ok.visibility = View.VISIBLE
        }

        tv_replay.setOnClickListener {
            // Rewinding before start makes playback restart from the beginning, and both buttons
            // hide again until the next completion.
            videoView.seekTo(0);
            videoView.start()
            tv_replay.visibility = View.GONE
            tv_ok.visibility = View.GONE
        }

        tv_ok.setOnClickListener {
            goNext()
        }

    }


    override fun isFullScreen(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cg_video_common)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        initView()
        l0.b("replay" + replay)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing here frees the player together with the activity.
        if (videoView != null) {
            videoView.release();
        }
    }

}
