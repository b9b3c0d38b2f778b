/*
 * Same shape as CommonBeanWrapper; items also starts as null.
 */
package com.teltavik.manga.base.beans;

import java.util.List;

/**
 * A list reply: {"items": [...]}.
 */
public class ListModel<T> {
    public List<T> items;
}
