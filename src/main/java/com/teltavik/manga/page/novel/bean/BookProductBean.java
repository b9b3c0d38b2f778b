package com.teltavik.manga.page.novel.bean;

/**
 * The reading products (nc-user-service/account/read/product).
 */
public class BookProductBean {
}
