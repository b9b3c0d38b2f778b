package com.teltavik.manga.page.discover.bean;

/**
 * One category tag (nc-novel-service/categoryTag/index).
 */
public class CategoryTagBean {
}
