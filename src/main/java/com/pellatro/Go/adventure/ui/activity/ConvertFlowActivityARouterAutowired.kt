package com.pellatro.Go.adventure.ui.activity

import com.alibaba.android.arouter.facade.template.ISyringe
import com.pellatro.Go.adventure.bean.ConvertBean

/**
 * The router's injector for ConvertFlowActivity: the "convertBean" extra that ConvertClassActivity
 * hands on (withSerializable) goes into its field.
 */
class `ConvertFlowActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(target: Any?) {
    val substitute = target as ConvertFlowActivity
    val extras = substitute.intent.extras
    substitute.convertBean = extras?.getSerializable("convertBean") as? ConvertBean ?: substitute.convertBean
  }
}
