// Small replacement for the router's object-serialisation service type. No provider is
// registered, so ARouter.navigation(SerializationService.class) answers null, as the router does
// without one; the injectors fetch it but read their fields without it.
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
}
