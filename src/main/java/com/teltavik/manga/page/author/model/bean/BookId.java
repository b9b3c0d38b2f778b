package com.teltavik.manga.page.author.model.bean;

/**
 * The id of a newly added author book (nc-novel-service/author/book/add).
 */
public class BookId {
}
