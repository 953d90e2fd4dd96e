/*
 * Copies the optional "isNewer" string extra from a MyAddressActivity's launching intent into its
 * isNewer field.
 */
package com.pellatro.Go.adventure.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyAddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyAddressActivity substitute = (MyAddressActivity)target;
    // Without an extras bundle the field keeps its initial value, and a bundle lacking the
    // "isNewer" key also keeps it through getString's default.
    substitute.isNewer = substitute.getIntent().getExtras() == null ? substitute.isNewer : substitute.getIntent().getExtras().getString("isNewer", substitute.isNewer);
  }
}
