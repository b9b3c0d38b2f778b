/*
 * Int constants 0 to 4 naming search kinds; source retention drops the annotation at compile time.
 */
package com.landerel.lite.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SearchType {
    int ALL = 0;
    int CLASSIFY = 1;
    int TAG = 2;
    int BOOK = 3;
    int ID = 4;
}
