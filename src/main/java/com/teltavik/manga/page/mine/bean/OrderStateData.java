package com.teltavik.manga.page.mine.bean;

/**
 * A payment order's state (nc-user-service/pay/orderState).
 */
public class OrderStateData {
}
