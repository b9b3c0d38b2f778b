package app.main.core.page.home.event;

/**
 * Posted once the first discover tab page has finished loading.
 */
public class DiscoverReadyEvent {
}
