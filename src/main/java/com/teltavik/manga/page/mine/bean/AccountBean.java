/*
 * Serializable holder for the account's profile, balances and VIP state. It exposes plain getters
 * and setters with no checks or derived values.
 */
package com.teltavik.manga.page.mine.bean;

import java.io.Serializable;

public class AccountBean implements Serializable {

    /**
     * String fields stay null when never set, so callers must handle a missing avatar, birthday,
     * email or phone.
     */
    private String avatar;
    private String birthday;
    /**
     * bonus, coin and freePass are separate counters, and nothing in this class combines them.
     */
    private int bonus;
    private int coin; //币
    private boolean coinVip;
    /**
     * The expiry longs are stored as given. Nothing here compares them with the vip or coinVip
     * flags.
     */
    private long coinVipExpireAt;
    private String contactEmail;
    private String email;
    private boolean emailRegister;
    private int freePass; //抢免
    /**
     * gender is a raw int, and no mapping to its values is defined here.
     */
    private int gender;
    private String nickname;
    private String phone;
    private int todayTotal;
    /**
     * Primitive fields read as 0 or false when never set, so an unset userId reads as 0.
     */
    private int userId;
    private boolean vip;
    private long vipExpireAt;

    /**
     * The field is named isAuthor but its accessors are isAuthor/setAuthor. JavaBeans-style tools
     * therefore see a property called author, while field-based tools see isAuthor.
     */
    private boolean isAuthor;

    public boolean isAuthor() {
        return isAuthor;
    }

    /**
     * The setter parameter is author, matching the property name that the isAuthor getter implies.
     */
    public void setAuthor(boolean author) {
        isAuthor = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getBonus() {
        return bonus;
    }

    public int getCoin() {
        return coin;
    }

    public long getCoinVipExpireAt() {
        return coinVipExpireAt;
    }

    public boolean isCoinVip() {
        return coinVip;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailRegister() {
        return emailRegister;
    }

    public int getFreePass() {
        return freePass;
    }

    public int getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public int getTodayTotal() {
        return todayTotal;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isVip() {
        return vip;
    }

    public long getVipExpireAt() {
        return vipExpireAt;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCoinVip(boolean coinVip) {
        this.coinVip = coinVip;
    }

    public void setCoinVipExpireAt(long coinVipExpireAt) {
        this.coinVipExpireAt = coinVipExpireAt;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailRegister(boolean emailRegister) {
        this.emailRegister = emailRegister;
    }

    public void setFreePass(int freePass) {
        this.freePass = freePass;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTodayTotal(int todayTotal) {
        this.todayTotal = todayTotal;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setVipExpireAt(long vipExpireAt) {
        this.vipExpireAt = vipExpireAt;
    }
}
