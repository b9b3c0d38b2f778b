package com.landerel.lite.model;

public class WelcomeReward {
    /**
     * A boxed Integer, so it stays null when no value was supplied.
     */
    public Integer emailRecallAward;

}
