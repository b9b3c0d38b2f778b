/*
 * Carries one flag, the library's new edit state, to subscribers.
 */
package app.library.event;

/**
 * Posted (sticky) when the library enters or leaves edit mode; the main screen hides its tab bar
 * while editing.
 */
public class LibraryEditEvent {
    /**
     * Public and mutable; true while editing.
     */
    public boolean editing;

    public LibraryEditEvent(boolean editing) {
        this.editing = editing;
    }
}
