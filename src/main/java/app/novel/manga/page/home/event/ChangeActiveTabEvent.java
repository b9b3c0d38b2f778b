package app.novel.manga.page.home.event;

/**
 * Posted when the rewards tab is chosen again, so the rewards page can switch to its own tab.
 */
public class ChangeActiveTabEvent {
}
