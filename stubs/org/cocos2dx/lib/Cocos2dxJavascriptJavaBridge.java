// Plain stand-in for the game engine's JavaScript bridge (the engine is a host, not rebuilt here):
// it records each script the app sends to the game, in order, so that a run or a test can see it,
// and calls the app's static Java methods the way the game's jsb.reflection.callStaticMethod does
// (class name with slashes, JNI signature, arguments), for a test acting as the game.
package org.cocos2dx.lib;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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

    /** The game's call of a static Java method: "a/b/C", "name", "(Ljava/lang/String;I)V", args. */
    public static Object callStaticMethod(String className, String methodName, String signature, Object... args) {
        try {
            List<Class<?>> types = new ArrayList<>();
            String params = signature.substring(1, signature.indexOf(')'));
            for (int i = 0; i < params.length(); i++) {
                char c = params.charAt(i);
                if (c == 'L') {
                    int end = params.indexOf(';', i);
                    types.add(Class.forName(params.substring(i + 1, end).replace('/', '.')));
                    i = end;
                } else {
                    types.add(c == 'I' ? int.class : c == 'Z' ? boolean.class : c == 'F' ? float.class : double.class);
                }
            }
            Method method = Class.forName(className.replace('/', '.')).getMethod(methodName, types.toArray(new Class<?>[0]));
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
