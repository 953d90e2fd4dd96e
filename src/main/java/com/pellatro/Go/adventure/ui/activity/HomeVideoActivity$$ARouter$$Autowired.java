/*
 * Copies launch extras from the HomeVideoActivity intent into its url, seekTo and vid fields. Each
 * field keeps its current value when its extra is absent.
 */
package com.pellatro.Go.adventure.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import h.a.a.a.f.a;

public class HomeVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a.f().a(SerializationService.class);
    HomeVideoActivity substitute = (HomeVideoActivity)target;
    // String extras need the null check on getExtras, while getLongExtra already returns its
    // default when the key is missing.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.seekTo = substitute.getIntent().getLongExtra("seekTo", substitute.seekTo);
    substitute.vid = substitute.getIntent().getExtras() == null ? substitute.vid : substitute.getIntent().getExtras().getString("vid", substitute.vid);
  }
}
