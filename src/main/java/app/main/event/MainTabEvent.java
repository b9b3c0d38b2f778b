/*
 * Two public, mutable fields, both set by the only constructor.
 */
package app.main.event;

/**
 * Asks the main screen to switch to tab position; for the Genres tab (3), data names the genre
 * tab to select.
 */
public class MainTabEvent {
    public int position;
    public String data;

    public MainTabEvent(int position, String data) {
        this.position = position;
        this.data = data;
    }
}
