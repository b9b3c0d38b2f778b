/*
 * Wraps the product list; each ItemsBean carries what the top-up screen shows and what it passes
 * to the purchase.
 */
package com.teltavik.manga.page.mine.bean;

import java.util.List;

/**
 * The coin shop's products (nc-user-service/account/product).
 */
public class ProductData {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int type;
        private String productId;
        /**
         * Kept as text and passed unchanged to both the price label and the purchase call.
         */
        private String price;
        private int baseCoins;
        /**
         * Text too: empty or "0" means the product shows no gift line.
         */
        private String handselCoins;
        private String bonusValue;

        public int getType() {
            return type;
        }

        public String getProductId() {
            return productId;
        }

        public String getPrice() {
            return price;
        }

        public int getBaseCoins() {
            return baseCoins;
        }

        public String getHandselCoins() {
            return handselCoins;
        }

        public String getBonusValue() {
            return bonusValue;
        }
    }
}
