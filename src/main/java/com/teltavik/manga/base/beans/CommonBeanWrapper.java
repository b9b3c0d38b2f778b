/*
 * Generic list envelope; items starts as null, not as an empty list.
 */
package com.teltavik.manga.base.beans;

import java.util.List;

/**
 * A list reply: {"items": [...]}.
 */
public class CommonBeanWrapper<T> {
    public List<T> items;
}
