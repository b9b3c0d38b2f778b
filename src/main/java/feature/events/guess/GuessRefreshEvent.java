/*
 * Plain carrier; needRefresh is public and mutable, so a receiver can clear it once it has acted.
 */
package feature.events.guess;

/**
 * Posted (sticky) when the "guess you like" books should be loaded again.
 */
public class GuessRefreshEvent {
    public boolean needRefresh;

    public GuessRefreshEvent(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
