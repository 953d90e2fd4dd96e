package org.cocos2dx.javascript;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.c1;
import com.pellatro.Go.adventure.utils.ActivityManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's screen on the engine. A push hands its target (adventure, aigame, house) in the
 * "jpush" extra; the game asks for it through jsBridge.getEnterType when it starts.
 */
@Route(path = "/app/goGame")
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        String target = getIntent().getStringExtra("jpush");
        c1.c().b("getEnterType", target == null ? "home" : target);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }
}
