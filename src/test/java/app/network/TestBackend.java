/*
 * Keeps one StubServer for the whole JVM, using the api.base.url system property as the sign that
 * it is already running.
 */
package app.network;

import stubs.server.StubServer;

/**
 * Starts the backend stand-in once per test JVM and points the app's base URLs at it, before
 * ApiConstants is first read.
 */
public final class TestBackend {

    private TestBackend() {
    }

    /**
     * synchronized keeps two callers from each starting a server.
     */
    public static synchronized String start() {
        if (System.getProperty("api.base.url") == null) {
            StubServer server = StubServer.start(0);
            System.setProperty("api.base.url", server.baseUrl());
            System.setProperty("web.base.url", server.baseUrl());
        }
        return System.getProperty("api.base.url");
    }
}
