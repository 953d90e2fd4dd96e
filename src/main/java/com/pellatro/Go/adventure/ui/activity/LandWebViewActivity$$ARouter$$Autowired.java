/*
 * Copies launch extras into LandWebViewActivity: url, title, cocosRefresh and htmlData as strings,
 * and showTitle, shareActivity, isLandscape, fromCocos and canShare as booleans. Every read uses
 * the field's current value as its default. As a result, declared initial values such as showTitle
 * true survive when an extra is missing.
 */
package com.pellatro.Go.adventure.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import h.a.a.a.f.a;

public class LandWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a.f().a(SerializationService.class);
    LandWebViewActivity substitute = (LandWebViewActivity)target;
    // String reads check getExtras for null, because an intent with no extras at all returns null
    // there; the boolean getters need no check.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.showTitle = substitute.getIntent().getBooleanExtra("showTitle", substitute.showTitle);
    substitute.shareActivity = substitute.getIntent().getBooleanExtra("shareActivity", substitute.shareActivity);
    substitute.isLandscape = substitute.getIntent().getBooleanExtra("isLandscape", substitute.isLandscape);
    substitute.fromCocos = substitute.getIntent().getBooleanExtra("fromCocos", substitute.fromCocos);
    substitute.cocosRefresh = substitute.getIntent().getExtras() == null ? substitute.cocosRefresh : substitute.getIntent().getExtras().getString("cocosRefresh", substitute.cocosRefresh);
    substitute.htmlData = substitute.getIntent().getExtras() == null ? substitute.htmlData : substitute.getIntent().getExtras().getString("htmlData", substitute.htmlData);
    substitute.canShare = substitute.getIntent().getBooleanExtra("canShare", substitute.canShare);
  }
}
