package com.teltavik.manga.page.mine.bean;

/**
 * Payment display info (nc-user-service/pay/showBikiniBottom); the reader keeps it as JSON.
 */
public class BikiniBottomBean {
}
