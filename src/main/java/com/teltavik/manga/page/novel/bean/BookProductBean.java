/*
 * Read-only holder of one purchasable product: its type, its store product id, and a price string
 * that AutoUnlockDialog puts into its text as it stands.
 */
package com.teltavik.manga.page.novel.bean;

/**
 * The reading products (nc-user-service/account/read/product): the auto-unlock coin pack offered on
 * the paywall, with its Play product id, price and product type.
 */
public class BookProductBean {
    private int type;
    private String productId;
    private String price;

    public int getType() {
        return type;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }
}
