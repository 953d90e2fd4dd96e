// The router under the shrunk name the app also calls it by: the same router as ARouter.
package h.a.a.a.f;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public final class a {
    private static final a INSTANCE = new a();

    public static a f() {
        return INSTANCE;
    }

    public static void a(Application application) {
        ARouter.init(application);
    }

    public Postcard a(String path) {
        return ARouter.getInstance().build(path);
    }

    public void a(Object target) {
        ARouter.getInstance().inject(target);
    }

    public <T> T a(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }
}
