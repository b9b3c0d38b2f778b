/*
 * Carries only the account's email, read through its getter.
 */
package com.teltavik.manga.page.mine.bean;

/**
 * The account profile as the rewards page reads it (nc-user-service/account/profile).
 */
public class ProfileBean {
    private String email;

    public String getEmail() {
        return email;
    }
}
