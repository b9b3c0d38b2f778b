/*
 * The product type, id and price come nested one level down, under value.
 */
package com.teltavik.manga.page.h5.bean;

/**
 * An order an H5 page asks the app to pay: the product sits under "value".
 */
public class H5OrderInfoBean {
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    /**
     * The same three fields as ProductInfoBean; price is kept as the string that was sent.
     */
    public static class ValueBean {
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
}
