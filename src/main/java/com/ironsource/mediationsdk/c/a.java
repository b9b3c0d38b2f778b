package com.ironsource.mediationsdk.c;

import com.ironsource.mediationsdk.logger.IronLog;

/**
 * Null check that logs an error through {@link IronLog#API} when the checked value is missing.
 */
public final class a {

    /**
     * Not instantiable; the class holds only the static check.
     */
    private a() {
    }

    /**
     * @param item         Any potentially nullable reference which one wishes to verify
     * @param errorMessage A friendly message that will describe what part of the request is missing (when printed to logs)
     * @return true if item is not null, false otherwise
     */
    public static final boolean a(final Object item, final String errorMessage) {
        // Only a null item is logged and rejected; any non-null value, even an empty string,
        // passes and returns true.
        if (item == null) {
            IronLog.API.error(errorMessage);
            return false;
        }
        return true;
    }
}
