/*
 * Flags that are never persisted, so all of them read false again after the process restarts. The
 * back-key intercept is a static field behind static methods, while the cover flags are fields of
 * the single instance that getInstance returns.
 */
package app.util;

/**
 * Flags that live as long as the process: the library's edit mode takes the back key, and the
 * main screen's pop-up covers are shown once.
 */
public class AppState {

    private static final AppState instance = new AppState();
    /**
     * Static, so it is shared without going through getInstance.
     */
    private static boolean backIntercepting;

    private boolean coverDismissed;
    private boolean homeAdShown;

    public static AppState getInstance() {
        return instance;
    }

    public static boolean isBackIntercepting() {
        return backIntercepting;
    }

    public static void setBackIntercepting(boolean intercepting) {
        backIntercepting = intercepting;
    }

    public boolean isCoverDismissed() {
        return coverDismissed;
    }

    public void setCoverDismissed(boolean dismissed) {
        coverDismissed = dismissed;
    }

    public boolean isHomeAdShown() {
        return homeAdShown;
    }
}
