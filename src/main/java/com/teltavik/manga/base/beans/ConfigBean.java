/*
 * Holder for the init reply; each getter hands one field to the startup code that stores it. With
 * no setters, any field left out of a reply keeps its Java default: null strings, update 0 and
 * false flags.
 */
package com.teltavik.manga.base.beans;

/**
 * Startup config from nc-user-service/common/init. The startup code stores it in SP: sign under
 * config_sign (the chapter payload key), version under config_version, update under config_update
 * (0 none, 1 optional, 2 forced), downloadUrl under config_download_url, proxyFilter under
 * is_proxy_filter and vest under config_vest; module ("welfare,lottery,invite") feeds the
 * TrackingConstants flags.
 */
public class ConfigBean {
    private String sign;
    private String version;
    private int update;
    private String downloadUrl;
    private boolean proxyFilter;
    /**
     * A comma-separated list of module names, or null when the reply leaves it out.
     */
    private String module;
    private boolean vest;

    public String getSign() {
        return sign;
    }

    public String getVersion() {
        return version;
    }

    public int getUpdate() {
        return update;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isProxyFilter() {
        return proxyFilter;
    }

    public String getModule() {
        return module;
    }

    public boolean isVest() {
        return vest;
    }
}
