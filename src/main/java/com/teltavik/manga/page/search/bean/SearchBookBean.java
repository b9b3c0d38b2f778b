package com.teltavik.manga.page.search.bean;

/**
 * One search result (nc-novel-service/search/book).
 */
public class SearchBookBean {
}
