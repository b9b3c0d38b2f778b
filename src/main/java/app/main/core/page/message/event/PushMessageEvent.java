package app.main.core.page.message.event;

/**
 * Posted when a push message arrives; the discover tab shows the inbox red dot.
 */
public class PushMessageEvent {
}
