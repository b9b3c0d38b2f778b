package com.teltavik.manga.page.novel.bean;

/**
 * One recommended book (nc-novel-service/book/quit/recommend).
 */
public class BookRecommendBean {
}
