/*
 * Copies the int extras stepId and isKid from the target activity's launching intent into its
 * fields, and keeps each field's current value when its extra is absent; the SerializationService
 * it looks up is not used for these two fields.
 */
package com.pellatro.Go.adventure.ui.activity.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EnlightenSelfAdaptionClassActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as EnlightenSelfAdaptionClassActivity
    substitute.stepId = substitute.getIntent().getIntExtra("stepId", substitute.stepId)
    substitute.isKid = substitute.getIntent().getIntExtra("isKid", substitute.isKid)
  }
}
