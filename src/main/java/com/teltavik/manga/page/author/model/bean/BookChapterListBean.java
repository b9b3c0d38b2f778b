package com.teltavik.manga.page.author.model.bean;

/**
 * An author's chapter list (nc-novel-service/chapter/get).
 */
public class BookChapterListBean {
}
