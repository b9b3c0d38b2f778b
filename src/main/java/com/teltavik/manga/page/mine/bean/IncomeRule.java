package com.teltavik.manga.page.mine.bean;

/**
 * An author's income rule (nc-novel-service/author/book/incomeRule).
 */
public class IncomeRule {
}
