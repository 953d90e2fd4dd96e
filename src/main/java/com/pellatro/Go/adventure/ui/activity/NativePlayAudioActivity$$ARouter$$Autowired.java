/*
 * Copies intent extras into a NativePlayAudioActivity's public stepId and page fields, and each
 * field keeps its current value when its extra is absent.
 */
package com.pellatro.Go.adventure.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import h.a.a.a.f.a;

public class NativePlayAudioActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a.f().a(SerializationService.class);
    NativePlayAudioActivity substitute = (NativePlayAudioActivity)target;
    substitute.stepId = substitute.getIntent().getIntExtra("stepId", substitute.stepId);
    // getExtras can be null when the intent has no extras, so page is read only after that check.
    substitute.page = null == substitute.getIntent().getExtras() ? substitute.page : substitute.getIntent().getExtras().getString("page", substitute.page);
  }
}
