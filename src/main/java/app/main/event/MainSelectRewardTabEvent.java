package app.main.event;

/**
 * Asks the main screen to switch to the Rewards tab.
 */
public class MainSelectRewardTabEvent {
}
