// Small replacement for the router's injector interface, which the committed
// X$$ARouter$$Autowired classes implement.
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
