package com.landerel.lite.model;

import java.io.Serializable;

/**
 * 项目中通用的实体类bean
 */
public interface ViewBean extends Serializable {
}
