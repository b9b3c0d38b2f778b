package com.teltavik.manga.page.novel.bean;

/**
 * A book's catalogue page (nc-novel-service/book/catalogues).
 */
public class BookDetailCataloguesBean {
}
