/*
 * Holds a list of recommended book entries and lets each entry travel through an Android Parcel.
 * RecommendItems writes its eight fields in a fixed order in writeToParcel and reads them back in
 * the same order in its Parcel constructor. Each class exposes a static CREATOR that the platform
 * calls to rebuild instances and to allocate typed arrays.
 */
package com.landerel.lite.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecommendData implements Parcelable {
    /**
     * The platform looks up this static CREATOR to rebuild instances from a Parcel; newArray
     * returns an array of the requested size whose slots are all null.
     */
    public static final Creator<RecommendData> CREATOR = new Creator<RecommendData>() {
        @Override
        public RecommendData createFromParcel(Parcel source) {
            return new RecommendData(source);
        }

        @Override
        public RecommendData[] newArray(int size) {
            return new RecommendData[size];
        }
    };
    private List<RecommendItems> items;

    public RecommendData(Parcel in) {

    }

    public List<RecommendItems> getItems() {
        return items;
    }

    public void setItems(List<RecommendItems> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parceled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * One recommended book whose eight fields, two ints and six strings, all pass through the
     * Parcel.
     */
    public static class RecommendItems implements Parcelable {
        public static final Creator<RecommendItems> CREATOR = new Creator<RecommendItems>() {
            @Override
            public RecommendItems createFromParcel(Parcel source) {
                return new RecommendItems(source);
            }

            @Override
            public RecommendItems[] newArray(int size) {
                return new RecommendItems[size];
            }
        };

        private int bookId;
        private String bookName;
        private String cover;
        private String intro;
        private String nowReadCount;
        private String score;
        private int state;
        private String stateName;

        /**
         * Reads must follow writeToParcel's order exactly: int bookId, four strings, int state,
         * then the string stateName. Swapping two string reads would, for example, put the cover
         * text into bookName, and moving an int read would shift every value after it.
         */
        public RecommendItems(Parcel in) {
            this.bookId = in.readInt();
            this.bookName = in.readString();
            this.cover = in.readString();
            this.intro = in.readString();
            this.nowReadCount = in.readString();
            this.score = in.readString();
            this.state = in.readInt();
            this.stateName = in.readString();
        }

        public int getBookId() {
            return bookId;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getNowReadCount() {
            return nowReadCount;
        }

        public void setNowReadCount(String nowReadCount) {
            this.nowReadCount = nowReadCount;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This write order is the contract with the Parcel constructor above, so any new field
         * must be added at the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.bookId);
            dest.writeString(this.bookName);
            dest.writeString(this.cover);
            dest.writeString(this.intro);
            dest.writeString(this.nowReadCount);
            dest.writeString(this.score);
            dest.writeInt(this.state);
            dest.writeString(this.stateName);
        }
    }
}
