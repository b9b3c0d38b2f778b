/*
 * Serializable ViewBean describing one VIP purchase option: a product id, a tag, a selection flag,
 * a price and an original price, a days count, a numeric id, a type code and name, and several
 * coin values. It only stores and returns values; nothing here derives a price or a coin total
 * from the other fields.
 */
package com.teltavik.manga.page.mine.bean;

import com.landerel.lite.model.ViewBean;

public class VIPInfoListModel implements ViewBean {

    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    private String tag;

    /**
     * Defaults to false and changes only through setSelected.
     */
    private boolean isSelected;

    /**
     * Prices and coin values are held as String, so any formatting is stored exactly as given and
     * no arithmetic happens in this class.
     */
    private String price;

    private String originalPrice;

    /**
     * days, id and type are ints and read 0 until set.
     */
    private int days;

    private int id;

    private String dayCoinValue;

    private String typeName;

    private String totalCoinValue;

    private int type;

    private String onceCoinValue;

    public void setDays(int days) {
        this.days = days;
    }

    public int getDays() {
        return days;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setDayCoinValue(String dayCoinValue) {
        this.dayCoinValue = dayCoinValue;
    }

    public String getDayCoinValue() {
        return dayCoinValue;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTotalCoinValue(String totalCoinValue) {
        this.totalCoinValue = totalCoinValue;
    }

    public String getTotalCoinValue() {
        return totalCoinValue;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setOnceCoinValue(String onceCoinValue) {
        this.onceCoinValue = onceCoinValue;
    }

    public String getOnceCoinValue() {
        return onceCoinValue;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }
}
