/*
 * Holds the main page's pop windows; each item gives its style code, a cover reference and a
 * command string, all read through getters only.
 */
package com.teltavik.manga.page.main.datasource;

import java.util.List;

/**
 * The main page's pop windows (nc-user-service/activity/getPopWindow). styleCode 0 is the big
 * dialog, 1 the closable cover, anything else the floating cover; cmd is opened on click.
 */
public class PopBean {
    /**
     * Not initialised here, so getItems returns null when no items were set.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int styleCode;
        private String cover;
        private String cmd;

        public int getStyleCode() {
            return styleCode;
        }

        public String getCover() {
            return cover;
        }

        public String getCmd() {
            return cmd;
        }
    }
}
