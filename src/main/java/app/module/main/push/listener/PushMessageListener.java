package app.module.main.push.listener;

/**
 * A screen that wants to hear of push messages (PushMessageManager).
 */
public interface PushMessageListener {
}
