/*
 * A Parcelable tag bean: CREATOR rebuilds one through the Parcel constructor, and newArray sizes
 * the arrays that typed-array reads fill.
 */
package com.teltavik.manga.page.author.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A book tag (nc-novel-service/book/tags/list). Parcelable because AuthorBook.ItemsBean carries a list of them.
 */
public class BookTagBean implements Parcelable {

    protected BookTagBean(Parcel in) {
    }

    public static final Creator<BookTagBean> CREATOR = new Creator<BookTagBean>() {
        @Override
        public BookTagBean createFromParcel(Parcel in) {
            return new BookTagBean(in);
        }

        @Override
        public BookTagBean[] newArray(int size) {
            return new BookTagBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes here and the Parcel constructor's reads must match in order, because a Parcel stores
     * values by position and not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
