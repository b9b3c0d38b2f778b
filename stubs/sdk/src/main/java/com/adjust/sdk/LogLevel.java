// Stands in for the Adjust SDK v4 enum com.adjust.sdk.LogLevel (no registry serves adjust-android).
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}
