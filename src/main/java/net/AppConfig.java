/*
 * Eager singleton with no fields or settings of its own; getInstance always returns that one
 * object.
 */
package net;

/**
 * The app's build settings. The share links write the version, channel and platform themselves;
 * they only check that the config is there.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }
}
