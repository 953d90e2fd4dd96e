/*
 * Fills the routed bind-phone screen's wechatLoginBean from its launching intent when the router
 * injects arguments into it.
 */
package com.pellatro.Go.adventure.ui.activity.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pellatro.Go.adventure.bean.WechatLoginBean

public class `BindPhoneActivityActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  public override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The target must be a BindPhoneActivityActivity. An absent extra leaves the field null rather
    // than failing.
    val substitute = target as BindPhoneActivityActivity
    substitute.wechatLoginBean = substitute
        .getIntent()
        .getSerializableExtra("wechatLoginBean") as WechatLoginBean?
  }
}
