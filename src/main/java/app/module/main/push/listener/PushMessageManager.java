/*
 * Keeps one static, weakly held set of push listeners that any object joins through register.
 */
package app.module.main.push.listener;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The listeners of push messages. They are held weakly, as nothing unregisters them; the push
 * stand-in (stubs/sdk, Alibaba push) registers no device, so no message reaches them.
 */
public final class PushMessageManager {

    /**
     * A set built on a WeakHashMap drops a listener once nothing else references it. The set is
     * not thread-safe, so register synchronizes on the class.
     */
    private static final Set<PushMessageListener> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    private PushMessageManager() {
    }

    public static synchronized void register(PushMessageListener listener) {
        // Adding a listener twice keeps one entry, since this is a set.
        listeners.add(listener);
    }
}
