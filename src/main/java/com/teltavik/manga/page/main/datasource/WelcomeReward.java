/*
 * Holds one public boxed Integer, so the value can be null when unset.
 */
package com.teltavik.manga.page.main.datasource;

public class WelcomeReward {
    public Integer emailRecallAward;

}
