package com.teltavik.manga.page.mine.bean;

/**
 * One membership purchase record (nc-user-service/account/membership/record).
 */
public class PurchaseHistoryBean {
}
