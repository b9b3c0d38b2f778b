/*
 * Serializable ViewBean describing one chapter entry: a chapter number, a name, a url, a crc
 * value, an unzip code, an unlock type and an encrypt version number.
 */
package com.teltavik.manga.page.novel.bean;

import com.landerel.lite.model.ViewBean;

public class ZipUrlBean implements ViewBean {

    private int chapter;
    private String name;
    private String url;
    /**
     * crc is a long, which can hold any unsigned 32-bit value without going negative.
     */
    private long crc;
    private String unzipCode;
    /**
     * unlockType is a boxed Integer and can be null, unlike chapter and encryptVersion, which are
     * ints that read 0 until set.
     */
    private Integer unlockType;
    private int encryptVersion;

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCrc() {
        return crc;
    }

    public void setCrc(long crc) {
        this.crc = crc;
    }

    public String getUnzipCode() {
        return unzipCode;
    }

    public void setUnzipCode(String unzipCode) {
        this.unzipCode = unzipCode;
    }

    public Integer getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(Integer unlockType) {
        this.unlockType = unlockType;
    }

    public int getEncryptVersion() {
        return encryptVersion;
    }

    public void setEncryptVersion(int encryptVersion) {
        this.encryptVersion = encryptVersion;
    }
}
