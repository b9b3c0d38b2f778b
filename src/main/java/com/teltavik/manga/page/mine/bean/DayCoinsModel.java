package com.teltavik.manga.page.mine.bean;

/**
 * The daily coin-VIP award (nc-user-service/pay/coinVipAward).
 */
public class DayCoinsModel {
}
