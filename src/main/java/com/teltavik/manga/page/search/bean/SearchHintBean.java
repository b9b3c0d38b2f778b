/*
 * Serializable ViewBean for one search suggestion, holding its keyword and a type code.
 */
package com.teltavik.manga.page.search.bean;

import com.landerel.lite.model.ViewBean;

/**
 * 搜索提示建议
 */
public class SearchHintBean implements ViewBean {
    private String keyWord;
    /**
     * Holds a SearchType constant, for example 3 for BOOK or 1 for CLASSIFY; nothing here checks
     * that it falls between 0 and 4.
     */
    private int type;//SearchType

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
