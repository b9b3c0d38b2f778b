/*
 * Holds the uploaded image's full path, read through getFullPath.
 */
package com.teltavik.manga.page.h5.bean;

/**
 * An uploaded image (vendor-service/storage/upload/ncImg).
 */
public class FilePathBean {
    private String fullPath;

    public String getFullPath() {
        return fullPath;
    }
}
