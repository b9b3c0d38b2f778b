package com.landerel.lite.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Page kinds held in TextPage.type. SOURCE retention means they exist only at compile time.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TextPageType {
    int TXT = 0;
    int UNLOCK = 1;
    int COPYRIGHT = 2;
    int ADS = 3;
}
