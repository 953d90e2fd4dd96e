/*
 * Copies the stepId and classroomId int extras from the target activity's launch Intent into its
 * fields, passing each field's current value (-1 by default) as the fallback when an extra is
 * absent.
 */
package com.pellatro.Go.adventure.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import h.a.a.a.f.a;

public class ClassOnLiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a.f().a(SerializationService.class);
    ClassOnLiveActivity substitute = (ClassOnLiveActivity)target;
    substitute.stepId = substitute.getIntent().getIntExtra("stepId", substitute.stepId);
    substitute.classroomId = substitute.getIntent().getIntExtra("classroomId", substitute.classroomId);
  }
}
