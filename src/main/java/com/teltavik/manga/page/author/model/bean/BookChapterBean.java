package com.teltavik.manga.page.author.model.bean;

/**
 * An author's chapter (nc-novel-service/chapter/getContent).
 */
public class BookChapterBean {
}
