/*
 * Plain holder whose three String fields come straight from a link's query and may be null.
 */
package app.shared.core.ui.rewards.game;

/**
 * An H5 game to open full screen: its url, "1" to play it in landscape, and its height as a
 * ratio of the screen height ("0" to keep the dialog's own).
 */
public class H5GameInfo {
    public String url;
    public String landscape;
    public String heightRatio;
}
