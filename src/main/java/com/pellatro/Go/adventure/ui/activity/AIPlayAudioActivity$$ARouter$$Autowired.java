/*
 * Copies the launching intent's "stepId" int extra into the AIPlayAudioActivity passed to inject.
 * If the extra is missing, the field keeps its current value, which starts at -1.
 */
package com.pellatro.Go.adventure.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import h.a.a.a.f.a;

public class AIPlayAudioActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override public void inject(Object target) {
        serializationService = a.f().a(SerializationService.class);
        AIPlayAudioActivity substitute = (AIPlayAudioActivity)target;
        substitute.stepId = substitute.getIntent().getIntExtra("stepId", substitute.stepId);
    }
}
