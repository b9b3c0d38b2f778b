/*
 * The fields have no setters, so their values come only from whatever fills the object, such as
 * deserialisation; unfilled fields keep Java defaults: a null token, 0 for the numbers and false
 * for register.
 */
package com.teltavik.manga.base.account;

/**
 * A login or register result. saveAccountInfo stores token under user_token and userId under
 * user_id; register and awardBonus go to MainActivity.start.
 */
public class LoginResultBean {
    private String token;
    private int userId;
    private boolean register;
    private int awardBonus;

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isRegister() {
        return register;
    }

    public int getAwardBonus() {
        return awardBonus;
    }
}
