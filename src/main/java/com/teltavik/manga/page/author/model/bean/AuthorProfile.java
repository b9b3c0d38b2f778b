/*
 * Carries an author's profile across a Parcel, with CREATOR forwarding to the parcel constructor
 * and writeToParcel producing the sequence that constructor consumes. Ints and strings go straight
 * through, while each of the two boxed Double fields gets a presence byte. emailVerify is declared
 * after the accessors but is written and read last.
 */
package com.teltavik.manga.page.author.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable author profile. The constructor reads the fields in exactly the order writeToParcel
 * writes them.
 */
public class AuthorProfile implements Parcelable {

    private int authorId;
    private String authorName;
    private String authorRealName;
    private String avatar;
    /**
     * Boxed so it can be null; a presence byte ahead of it in the parcel records which case
     * applies.
     */
    private Double cashOut;
    private String desc;
    private String email;
    private int emailUpdateTimes;
    private int gender;
    /**
     * Uses the same presence-byte scheme as cashOut, so it may also be null.
     */
    private Double totalIncome;
    private String totalReader;
    private int userId;

    public AuthorProfile(Parcel in) {
        // authorId is the first value in the parcel, so the read order starts with an int.
        authorId = in.readInt();
        authorName = in.readString();
        authorRealName = in.readString();
        avatar = in.readString();
        // A leading byte marks whether the Double is present. 0 means null with no value after it,
        // and 1 means a double follows. For example, cashOut 12.5 writes byte 1 then 12.5, while
        // null writes byte 0 only.
        if (in.readByte() == 0) {
            cashOut = null;
        } else {
            cashOut = in.readDouble();
        }
        desc = in.readString();
        email = in.readString();
        emailUpdateTimes = in.readInt();
        gender = in.readInt();
        // Same presence check as cashOut; with cashOut 12.5 and totalIncome null, the parcel holds
        // byte 1 and 12.5, then later byte 0 with no double after it.
        if (in.readByte() == 0) {
            totalIncome = null;
        } else {
            totalIncome = in.readDouble();
        }
        // readString gives back null for a string written as null, so totalReader, desc, email and
        // the name fields may all be null.
        totalReader = in.readString();
        userId = in.readInt();
        // emailVerify is declared further down but is the last value written, so it is read last
        // here.
        emailVerify = in.readInt();
    }

    /**
     * Looked up by name by the framework when an AuthorProfile is unparcelled.
     */
    public static final Creator<AuthorProfile> CREATOR = new Creator<AuthorProfile>() {
        @Override
        public AuthorProfile createFromParcel(Parcel in) {
            return new AuthorProfile(in);
        }

        @Override
        public AuthorProfile[] newArray(int size) {
            return new AuthorProfile[size];
        }
    };

    public int getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorRealName() {
        return authorRealName;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * May be null; unboxing into a double throws NullPointerException.
     */
    public Double getCashOut() {
        return cashOut;
    }

    public String getDesc() {
        return desc;
    }

    public String getEmail() {
        return email;
    }

    public int getEmailUpdateTimes() {
        return emailUpdateTimes;
    }

    public int getGender() {
        return gender;
    }

    /**
     * May be null for the same reason as getCashOut.
     */
    public Double getTotalIncome() {
        return totalIncome;
    }

    public String getTotalReader() {
        return totalReader;
    }

    public int getUserId() {
        return userId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorRealName(String authorRealName) {
        this.authorRealName = authorRealName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCashOut(Double cashOut) {
        this.cashOut = cashOut;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailUpdateTimes(int emailUpdateTimes) {
        this.emailUpdateTimes = emailUpdateTimes;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setTotalIncome(Double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setTotalReader(String totalReader) {
        this.totalReader = totalReader;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Public, and also exposed through accessors. Both reach the same value, which is parcelled
     * last.
     */
    public int emailVerify;

    public int getEmailVerify() {
        return emailVerify;
    }

    public void setEmailVerify(int emailVerify) {
        this.emailVerify = emailVerify;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(authorId);
        dest.writeString(authorName);
        dest.writeString(authorRealName);
        dest.writeString(avatar);
        // Same presence byte the constructor expects. Dropping it misaligns every read after
        // cashOut.
        if (cashOut == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(cashOut);
        }
        dest.writeString(desc);
        dest.writeString(email);
        dest.writeInt(emailUpdateTimes);
        dest.writeInt(gender);
        // Mirrors the cashOut block; the constructor reads the byte before deciding whether to
        // read a double.
        if (totalIncome == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(totalIncome);
        }
        dest.writeString(totalReader);
        // userId and authorId are separate ints here; nothing in this class keeps them in step.
        dest.writeInt(userId);
        // Last write, matching the constructor's last read; a field appended later goes after this
        // line and after the matching read.
        dest.writeInt(emailVerify);
    }
}
