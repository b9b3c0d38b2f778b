/*
 * A Parcelable category bean: CREATOR rebuilds one through the Parcel constructor, and newArray
 * sizes the arrays that typed-array reads fill.
 */
package com.teltavik.manga.page.author.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A book category (nc-novel-service/book/category/list). Parcelable because AuthorBook.ItemsBean carries one.
 */
public class BookGenresBean implements Parcelable {

    protected BookGenresBean(Parcel in) {
    }

    public static final Creator<BookGenresBean> CREATOR = new Creator<BookGenresBean>() {
        @Override
        public BookGenresBean createFromParcel(Parcel in) {
            return new BookGenresBean(in);
        }

        @Override
        public BookGenresBean[] newArray(int size) {
            return new BookGenresBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes here must follow the same order as the Parcel constructor's reads, since a Parcel
     * holds values by position and not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
