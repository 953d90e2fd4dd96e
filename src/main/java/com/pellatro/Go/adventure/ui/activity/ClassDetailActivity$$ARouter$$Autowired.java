/*
 * Copies the "product_id" string extra from the target ClassDetailActivity's intent into its
 * product_id field. The field keeps its current value when the intent has no extras bundle or the
 * bundle lacks that key.
 */
package com.pellatro.Go.adventure.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import h.a.a.a.f.a;

public class ClassDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a.f().a(SerializationService.class);
    ClassDetailActivity substitute = (ClassDetailActivity)target;
    substitute.product_id = substitute.getIntent().getExtras() == null ? substitute.product_id : substitute.getIntent().getExtras().getString("product_id", substitute.product_id);
  }
}
