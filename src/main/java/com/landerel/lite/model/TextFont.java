/*
 * Source-retained int constants 0 to 2 for text fonts, with 0 naming the system font.
 */
package com.landerel.lite.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TextFont {
    int SYSTEM = 0;
    int ALEGREYA = 1;
    int ADMINA = 2;
}
