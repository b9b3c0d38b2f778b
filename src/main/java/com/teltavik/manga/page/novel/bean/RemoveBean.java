/*
 * Pairs a book id with a list of entries, each holding one library id.
 */
package com.teltavik.manga.page.novel.bean;

import java.util.List;

public class RemoveBean {

    /**
     * bookId is a String, while each entry's libraryId is an int, so moving a value between them
     * needs a conversion.
     */
    private String bookId;
    /**
     * Holds one DelVOsBean per library id and is null until set.
     */
    private List<DelVOsBean> delVOs;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public List<DelVOsBean> getDelVOs() {
        return delVOs;
    }

    public void setDelVOs(List<DelVOsBean> delVOs) {
        this.delVOs = delVOs;
    }

    public static class DelVOsBean {

        private int libraryId;

        public int getLibraryId() {
            return libraryId;
        }

        public void setLibraryId(int libraryId) {
            this.libraryId = libraryId;
        }
    }
}
