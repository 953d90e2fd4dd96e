// Plain stand-in for the game engine's Activity (the engine is a host, not rebuilt here): it shows
// an empty game surface and runs no game. What the app sends the game is recorded by
// Cocos2dxJavascriptJavaBridge, and a test acts as the game through its callStaticMethod.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout surface = new FrameLayout(this);
        surface.setBackgroundColor(Color.BLACK);
        setContentView(surface);
    }
}
