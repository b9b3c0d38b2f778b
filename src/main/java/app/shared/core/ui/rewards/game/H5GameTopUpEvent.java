package app.shared.core.ui.rewards.game;

/**
 * Sent by an H5 game to open the coin top-up dialog.
 */
public class H5GameTopUpEvent {
}
