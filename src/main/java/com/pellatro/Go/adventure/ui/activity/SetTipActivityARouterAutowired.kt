/*
 * Copies the "type" intent extra into SetTipActivity.type, keeping the field's current value when
 * the extra is missing.
 */
package com.pellatro.Go.adventure.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SetTipActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  /**
   * type is read only in initView, so this has to run before it for the extra to take effect.
   */
  override fun inject(target: Any?){
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as SetTipActivity
    val extras = substitute.intent.extras
    // A null bundle or null string falls back to the current value.
    substitute.type = extras?.getString("type", substitute.type) ?: substitute.type
  }
}
