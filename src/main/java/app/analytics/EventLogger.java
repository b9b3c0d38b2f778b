/*
 * Keeps one shared logger whose logEvent sends each event name to the debug log under the
 * EventLogger tag.
 */
package app.analytics;

import com.blankj.utilcode.util.LogUtils;

/**
 * Standard app events ("level Achieved", "View Content:", "donate" ...). No app-events SDK is
 * present, so each one is written to the log.
 */
public class EventLogger {

    private static final EventLogger instance = new EventLogger();

    public static EventLogger getInstance() {
        return instance;
    }

    public void logEvent(String event) {
        LogUtils.dTag("EventLogger", event);
    }
}
