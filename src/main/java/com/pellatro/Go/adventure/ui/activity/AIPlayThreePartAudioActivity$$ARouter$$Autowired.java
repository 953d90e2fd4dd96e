/*
 * Sets the activity's autowired field: inject casts the target to AIPlayThreePartAudioActivity and
 * reads the intent's "stepId" int extra, keeping the field's current value, -1 unless changed,
 * when the extra is absent.
 */
package com.pellatro.Go.adventure.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import h.a.a.a.f.a;

public class AIPlayThreePartAudioActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a.f().a(SerializationService.class);
    AIPlayThreePartAudioActivity substitute = (AIPlayThreePartAudioActivity)target;
    substitute.stepId = substitute.getIntent().getIntExtra("stepId", substitute.stepId);
  }
}
