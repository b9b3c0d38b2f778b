/*
 * Serializable ViewBean holding a product id and a flag for subscription support.
 */
package com.teltavik.manga.base.billing;

import com.landerel.lite.model.ViewBean;

public class SkuTypeBean implements ViewBean {

    /**
     * A fixed serialVersionUID keeps Java serialization, inherited through ViewBean, stable across
     * compatible field changes.
     */
    private static final long serialVersionUID = -1434286269333780094L;
    private String productId;
    private boolean supportSubs;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isSupportSubs() {
        return supportSubs;
    }

    public void setSupportSubs(boolean supportSubs) {
        this.supportSubs = supportSubs;
    }

    /**
     * With productId abc and supportSubs true, this returns SkuTypeBean{productId='abc',
     * supportSubs=true}.
     */
    @Override
    public String toString() {
        return "SkuTypeBean{" +
                "productId='" + productId + '\'' +
                ", supportSubs=" + supportSubs +
                '}';
    }
}
