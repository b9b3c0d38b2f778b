package app.shared.core.ui.rewards.game;

/**
 * Sent by an H5 game to close its dialog.
 */
public class H5GameCloseEvent {
}
