/*
 * Copies the "videoUrl" and "replay" intent extras into a CommonVideoPlayer, keeping each field's
 * current value when its extra is absent.
 */
package com.pellatro.Go.adventure.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CommonVideoPlayer$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?){
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws if target is not a CommonVideoPlayer.
    val substitute = target as CommonVideoPlayer
    val extras = substitute.intent.extras
    // A null extras bundle or a null string leaves videoUrl unchanged.
    substitute.videoUrl = extras?.getString("videoUrl", substitute.videoUrl) ?: substitute.videoUrl
    substitute.replay = substitute.getIntent().getBooleanExtra("replay", substitute.replay)
  }
}
