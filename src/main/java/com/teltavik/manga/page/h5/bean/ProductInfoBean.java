/*
 * Has the same type, productId and price as H5OrderInfoBean.ValueBean, but at the top level of the
 * JSON.
 */
package com.teltavik.manga.page.h5.bean;

/**
 * A coin product an H5 page asks the app to buy.
 */
public class ProductInfoBean {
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
