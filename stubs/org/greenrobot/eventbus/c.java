package org.greenrobot.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * EventBus under the shrunk name c the app calls: the served EventBus does the work. f() and
 * EventBus.getDefault() give one same instance, whose builder carries an index that also lists
 * methods marked with the shrunk @Subscribe, m_2.
 */
public class c extends EventBus {

    private c(EventBusBuilder builder) {
        super(builder);
    }

    /**
     * getDefault. A plain default made earlier by EventBus.getDefault() is replaced; it holds no
     * subscribers, since the app registers only through this instance.
     */
    public static c f() {
        EventBus current = defaultInstance;
        if (current instanceof c) {
            return (c) current;
        }
        synchronized (EventBus.class) {
            if (!(defaultInstance instanceof c)) {
                defaultInstance = new c(EventBus.builder().addIndex(new MarkedIndex()));
            }
            return (c) defaultInstance;
        }
    }

    /** register */
    public void e(Object subscriber) {
        register(subscriber);
    }

    /** unregister */
    public void g(Object subscriber) {
        unregister(subscriber);
    }

    /** post */
    public void c(Object event) {
        post(event);
    }

    /**
     * Lists a class's own public one-argument methods marked with @Subscribe or @m_2; null for a
     * class with none, which EventBus then reads by reflection as usual.
     */
    private static final class MarkedIndex implements SubscriberInfoIndex {
        private static final int IGNORED = Modifier.ABSTRACT | Modifier.STATIC | 0x40 | 0x1000;

        @Override
        public SubscriberInfo getSubscriberInfo(final Class<?> type) {
            Method[] declared;
            try {
                declared = type.getDeclaredMethods();
            } catch (LinkageError e) {
                return null;
            }
            List<SubscriberMethod> found = new ArrayList<>();
            for (Method method : declared) {
                int modifiers = method.getModifiers();
                Class<?>[] parameters = method.getParameterTypes();
                if ((modifiers & Modifier.PUBLIC) == 0 || (modifiers & IGNORED) != 0 || parameters.length != 1) {
                    continue;
                }
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                m_2 marked = method.getAnnotation(m_2.class);
                if (subscribe != null) {
                    found.add(new SubscriberMethod(method, parameters[0], subscribe.threadMode(),
                            subscribe.priority(), subscribe.sticky()));
                } else if (marked != null) {
                    found.add(new SubscriberMethod(method, parameters[0], marked.threadMode(),
                            marked.priority(), marked.sticky()));
                }
            }
            if (found.isEmpty()) {
                return null;
            }
            final SubscriberMethod[] methods = found.toArray(new SubscriberMethod[0]);
            return new SubscriberInfo() {
                @Override
                public Class<?> getSubscriberClass() {
                    return type;
                }

                @Override
                public SubscriberMethod[] getSubscriberMethods() {
                    return methods;
                }

                @Override
                public SubscriberInfo getSuperSubscriberInfo() {
                    return null;
                }

                @Override
                public boolean shouldCheckSuperclass() {
                    return true;
                }
            };
        }
    }
}
