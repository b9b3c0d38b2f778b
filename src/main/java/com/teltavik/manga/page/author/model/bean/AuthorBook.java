/*
 * Carries an author's book list across a Parcel. Writing starts in AuthorBook.writeToParcel, which
 * writes only the list, and goes into ItemsBean.writeToParcel once per element. Reading runs the
 * reverse path: CREATOR calls the parcel constructor, which calls createTypedArrayList, which uses
 * ItemsBean.CREATOR and its field-by-field constructor. The two classes share no state, so the
 * only rule tying them is that each read sequence matches its write sequence exactly.
 */
package com.teltavik.manga.page.author.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable wrapper around the item list. writeTypedList and createTypedArrayList are a pair, and
 * a null list is written as -1 and comes back null.
 */
public class AuthorBook implements Parcelable {

    /**
     * Held by reference: setItems stores the caller's list and getItems hands back that same list,
     * so edits on either side show in this object; it may be null.
     */
    private List<ItemsBean> items;

    public AuthorBook(Parcel in) {
        // Must stay the mirror of writeToParcel, which writes only the list.
        items = in.createTypedArrayList(ItemsBean.CREATOR);
    }

    /**
     * The framework finds this public static field by name when rebuilding an AuthorBook, and
     * createFromParcel only forwards to the parcel constructor.
     */
    public static final Creator<AuthorBook> CREATOR = new Creator<AuthorBook>() {
        @Override
        public AuthorBook createFromParcel(Parcel in) {
            return new AuthorBook(in);
        }

        @Override
        public AuthorBook[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new AuthorBook[size];
        }
    };

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * 0 says the contents carry no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count and then each element through ItemsBean.writeToParcel.
        dest.writeTypedList(items);
    }

    /**
     * One book row. The parcel constructor and writeToParcel must list the fields in the same
     * order and with the same types.
     */
    public static class ItemsBean implements Parcelable {

        private int bookId;
        private int bookType;
        private int authorId;
        private String bookName;
        private String cover;
        private int auditState;
        private int state;
        private int chapterSize;
        private String stateName;
        /**
         * createTime and lastUpdate are longs written with writeLong; this class gives them no
         * unit and does not compare them.
         */
        private long createTime;
        private long lastUpdate;
        private String nowReadCount;
        /**
         * Boxed, so it can be null; it travels through writeValue and readValue, which tag the
         * type and carry null as well, unlike the int and long fields that always hold a number.
         */
        private Double nowIncome;
        private String intro;

        private String score;
        /**
         * Set through setTypes and read through getType; it may be null, which survives the
         * parcel.
         */
        private BookGenresBean type;
        /**
         * May be null, which comes back as null after a round trip.
         */
        private List<BookTagBean> tags;
        private int wordSize;
        /**
         * percent, progress and onBookshelf are Object and never enter the parcel, so they are
         * null after a round trip.
         */
        private Object percent;
        private Object progress;

        private Object onBookshelf;
        /**
         * online and wordSize are the last two values in the parcel, so a field added after them
         * must be written after online and read after online.
         */
        private int online;

        /**
         * Read order mirrors writeToParcel: three ints, two strings, three ints, a string, two
         * longs, a string, a Double value, two strings, the Parcelable type, the tag list, then two
         * ints.
         */
        public ItemsBean(Parcel in) {
            // bookId is read first because it was written first; a read of the wrong width here,
            // such as readLong for an int, would shift every later field.
            bookId = in.readInt();
            bookType = in.readInt();
            authorId = in.readInt();
            bookName = in.readString();
            cover = in.readString();
            auditState = in.readInt();
            state = in.readInt();
            chapterSize = in.readInt();
            stateName = in.readString();
            createTime = in.readLong();
            lastUpdate = in.readLong();
            nowReadCount = in.readString();
            // readValue returns an Object, here a Double or null, so the cast keeps a null
            // nowIncome null; for example 3.5 written by writeValue reads back as Double 3.5.
            nowIncome = (Double) in.readValue(Double.class.getClassLoader());
            intro = in.readString();
            score = in.readString();
            // readParcelable needs a class loader that can see BookGenresBean to rebuild type.
            type = in.readParcelable(BookGenresBean.class.getClassLoader());
            // tags must hold BookTagBean items, because reading rebuilds them through its CREATOR.
            tags = in.createTypedArrayList(BookTagBean.CREATOR);
            wordSize = in.readInt();
            online = in.readInt();
        }

        /**
         * Used both by the framework for a lone ItemsBean and by AuthorBook's createTypedArrayList
         * for each list element.
         */
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel in) {
                return new ItemsBean(in);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };

        public int getAuditState() {
            return auditState;
        }

        public int getAuthorId() {
            return authorId;
        }

        public int getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public int getBookType() {
            return bookType;
        }

        public int getChapterSize() {
            return chapterSize;
        }

        public String getCover() {
            return cover;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getIntro() {
            return intro;
        }

        public long getLastUpdate() {
            return lastUpdate;
        }

        /**
         * May return null; assigning it to a double unboxes it and throws NullPointerException.
         */
        public Double getNowIncome() {
            return nowIncome;
        }

        public String getNowReadCount() {
            return nowReadCount;
        }

        public Object getOnBookshelf() {
            return onBookshelf;
        }

        public int getOnline() {
            return online;
        }

        public Object getPercent() {
            return percent;
        }

        public Object getProgress() {
            return progress;
        }

        public String getScore() {
            return score;
        }

        public int getState() {
            return state;
        }

        public String getStateName() {
            return stateName;
        }

        /**
         * Returns the stored list itself, possibly null, not a copy.
         */
        public List<BookTagBean> getTags() {
            return tags;
        }

        public BookGenresBean getType() {
            return type;
        }

        public int getWordSize() {
            return wordSize;
        }

        public void setAuditState(int auditState) {
            this.auditState = auditState;
        }

        public void setAuthorId(int authorId) {
            this.authorId = authorId;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setBookType(int bookType) {
            this.bookType = bookType;
        }

        public void setChapterSize(int chapterSize) {
            this.chapterSize = chapterSize;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setLastUpdate(long lastUpdate) {
            this.lastUpdate = lastUpdate;
        }

        public void setNowIncome(Double nowIncome) {
            this.nowIncome = nowIncome;
        }

        public void setNowReadCount(String nowReadCount) {
            this.nowReadCount = nowReadCount;
        }

        public void setOnBookshelf(Object onBookshelf) {
            this.onBookshelf = onBookshelf;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public void setPercent(Object percent) {
            this.percent = percent;
        }

        public void setProgress(Object progress) {
            this.progress = progress;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public void setTags(List<BookTagBean> tags) {
            this.tags = tags;
        }

        /**
         * Named setTypes although the getter is getType; it stores the reference as given.
         */
        public void setTypes(BookGenresBean type) {
            this.type = type;
        }

        public void setWordSize(int wordSize) {
            this.wordSize = wordSize;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Adding or moving a write without the matching read shifts every field after it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(bookId);
            dest.writeInt(bookType);
            dest.writeInt(authorId);
            dest.writeString(bookName);
            dest.writeString(cover);
            dest.writeInt(auditState);
            dest.writeInt(state);
            dest.writeInt(chapterSize);
            dest.writeString(stateName);
            dest.writeLong(createTime);
            dest.writeLong(lastUpdate);
            dest.writeString(nowReadCount);
            // Pairs with readValue in the constructor; the type tag written here is what lets a
            // null nowIncome be told apart from a number.
            dest.writeValue(nowIncome);
            dest.writeString(intro);
            dest.writeString(score);
            // writeParcelable accepts a null type, which reads back as null.
            dest.writeParcelable(type, flags);
            // Each tag is written by its own writeToParcel, so BookTagBean's write and read orders
            // must match as well.
            dest.writeTypedList(tags);
            dest.writeInt(wordSize);
            dest.writeInt(online);
        }
    }
}
