/*
 * Fills the vid and videoUrl fields of a PlayVidAudioActivity from its intent extras. Each field
 * keeps its current value when there are no extras or its key is absent, and both are read as
 * plain strings.
 */
package com.pellatro.Go.adventure.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import h.a.a.a.f.a;

public class PlayVidAudioActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a.f().a(SerializationService.class);
    PlayVidAudioActivity substitute = (PlayVidAudioActivity)target;
    substitute.vid = substitute.getIntent().getExtras() == null ? substitute.vid : substitute.getIntent().getExtras().getString("vid", substitute.vid);
    substitute.videoUrl = substitute.getIntent().getExtras() == null ? substitute.videoUrl : substitute.getIntent().getExtras().getString("videoUrl", substitute.videoUrl);
  }
}
