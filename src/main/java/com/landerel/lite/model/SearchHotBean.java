/*
 * Plain holder for one hot-search entry: a book id, a display name, a tag id and a type code. It
 * implements ViewBean, so it is Serializable like the other shared beans.
 */
package com.landerel.lite.model;

public class SearchHotBean implements ViewBean {
    private int bookId;
    private String name;
    private int tagId;
    private int type;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
