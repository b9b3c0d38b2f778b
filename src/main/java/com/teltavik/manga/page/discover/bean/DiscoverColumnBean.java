/*
 * Holds a discover tab's layout: the banner list plus the columns, each tagged with a homepageCode
 * and a placeCode and carrying a ColumnDetails. Unlike the rest of this class, ColumnDetails has
 * setters, so its offset and content lists can be filled or replaced after parsing.
 */
package com.teltavik.manga.page.discover.bean;

import java.util.List;

/**
 * A discover tab's banners and columns (nc-novel-service/discover/V3/index/column/list). Each
 * column's content comes separately as ColumnDetails (.../index/column/detail).
 */
public class DiscoverColumnBean {
    private List<DiscoverBannerBean> banners;
    private List<Column> list;

    public List<DiscoverBannerBean> getBanners() {
        return banners;
    }

    public List<Column> getList() {
        return list;
    }

    /**
     * One column slot; homepageCode and placeCode are plain ints, so they are never null.
     */
    public static class Column {
        private int homepageCode;
        private int placeCode;
        private ColumnDetails columnDetails;

        public int getHomepageCode() {
            return homepageCode;
        }

        public int getPlaceCode() {
            return placeCode;
        }

        public ColumnDetails getColumnDetails() {
            return columnDetails;
        }
    }

    /**
     * A column's name, layout type and paging offset, with four content lists: books, topics,
     * genres and banners.
     */
    public static class ColumnDetails {
        private String name;
        /**
         * An Integer, unlike Column's int placeCode, so it can be null where the other reads 0.
         */
        private Integer placeCode;
        private int layoutType;
        /**
         * Boxed like ColumnBookInfo's offset, so it can be null.
         */
        private Double offset;
        /**
         * Uses ColumnBookInfo's item type, so the items of a column-detail page can be stored here
         * without mapping.
         */
        private List<ColumnBookInfo.ColumnBookItem> bookInfoItems;
        private List<DiscoverItemBean> topicList;
        private List<CategoryTagBean> genresList;
        private List<DiscoverBannerBean> bannerBeans;

        public String getName() {
            return name;
        }

        public Integer getPlaceCode() {
            return placeCode;
        }

        public int getLayoutType() {
            return layoutType;
        }

        public Double getOffset() {
            return offset;
        }

        public void setOffset(Double offset) {
            this.offset = offset;
        }

        public List<ColumnBookInfo.ColumnBookItem> getBookInfoItems() {
            return bookInfoItems;
        }

        public void setBookInfoItems(List<ColumnBookInfo.ColumnBookItem> bookInfoItems) {
            this.bookInfoItems = bookInfoItems;
        }

        public List<DiscoverItemBean> getTopicList() {
            return topicList;
        }

        public void setTopicList(List<DiscoverItemBean> topicList) {
            this.topicList = topicList;
        }

        public List<CategoryTagBean> getGenresList() {
            return genresList;
        }

        public void setGenresList(List<CategoryTagBean> genresList) {
            this.genresList = genresList;
        }

        public List<DiscoverBannerBean> getBannerBeans() {
            return bannerBeans;
        }

        public void setBannerBeans(List<DiscoverBannerBean> bannerBeans) {
            this.bannerBeans = bannerBeans;
        }
    }
}
