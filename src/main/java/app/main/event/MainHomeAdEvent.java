package app.main.event;

/**
 * Asks the main screen to run the version check and then show its pop-up ads.
 */
public class MainHomeAdEvent {
}
