/*
 * Copies the four string extras productId, multiProductId, firstSpecId and secondSpecId from the
 * activity's Intent into the matching ConfirmPayActivity fields when inject is called.
 */
package com.pellatro.Go.adventure.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import h.a.a.a.f.a;

public class ConfirmPayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a.f().a(SerializationService.class);
    ConfirmPayActivity substitute = (ConfirmPayActivity)target;
    // Each field keeps its current value when the Intent has no extras bundle at all, or when the
    // bundle lacks that key.
    substitute.productId = substitute.getIntent().getExtras() == null ? substitute.productId : substitute.getIntent().getExtras().getString("productId", substitute.productId);
    substitute.multiProductId = substitute.getIntent().getExtras() == null ? substitute.multiProductId : substitute.getIntent().getExtras().getString("multiProductId", substitute.multiProductId);
    substitute.firstSpecId = substitute.getIntent().getExtras() == null ? substitute.firstSpecId : substitute.getIntent().getExtras().getString("firstSpecId", substitute.firstSpecId);
    substitute.secondSpecId = substitute.getIntent().getExtras() == null ? substitute.secondSpecId : substitute.getIntent().getExtras().getString("secondSpecId", substitute.secondSpecId);
  }
}
