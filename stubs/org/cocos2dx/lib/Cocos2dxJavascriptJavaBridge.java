// Plain stand-in for the game engine's JavaScript bridge (the engine is a host, not rebuilt here):
// it records each script the app sends to the game, in order, so that a run or a test can see it.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public final class Cocos2dxJavascriptJavaBridge {
    private static final List<String> EVALUATED = new ArrayList<>();

    public static synchronized int evalString(String script) {
        EVALUATED.add(script);
        return 1;
    }

    public static synchronized List<String> evaluated() {
        return new ArrayList<>(EVALUATED);
    }
}
