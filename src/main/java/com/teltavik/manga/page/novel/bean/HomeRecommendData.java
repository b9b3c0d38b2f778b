package com.teltavik.manga.page.novel.bean;

/**
 * Continue-reading recommendations (nc-novel-service/bookshelf/continue/recommend).
 */
public class HomeRecommendData {
}
