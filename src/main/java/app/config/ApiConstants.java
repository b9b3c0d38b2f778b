/*
 * Reads both URLs once, when the class is initialised, from JVM system properties, so setting a
 * property afterwards does not change the constants. The lowercase and H5 names are aliases that
 * hold the same web value.
 */
package app.config;

/**
 * Where the app's backend and its web pages are. Both come from settings that point at this
 * machine: the system properties api.base.url and web.base.url, default http://127.0.0.1:8080/.
 * BASE_URL must end in "/" (Retrofit resolves the endpoint paths against it); the web pages are
 * hash routes appended to the web base URL, e.g. webBaseUrl + "#/welfarePage?hideNav=1".
 */
public class ApiConstants {
    public static final String BASE_URL = System.getProperty("api.base.url", "http://127.0.0.1:8080/");

    /**
     * Set apart from BASE_URL, so the pages and the backend can point at different hosts.
     */
    public static final String WEB_BASE_URL = System.getProperty("web.base.url", "http://127.0.0.1:8080/");

    // Callers spell the web base URL four ways.
    public static final String webBaseUrl = WEB_BASE_URL;
    public static final String H5_BASE_URL = WEB_BASE_URL;
    public static final String h5BaseUrl = WEB_BASE_URL;
}
