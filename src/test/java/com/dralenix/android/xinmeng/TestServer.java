package com.dralenix.android.xinmeng;

import newsserver.NewsServer;

/**
 * Starts one news server stand-in per JVM on a free port and points the app at it (api.base).
 */
public class TestServer {

    private static NewsServer sServer;

    public static synchronized String start() {
        if (sServer == null) {
            sServer = NewsServer.start(0);
        }
        String base = sServer.getBaseUrl();
        System.setProperty("api.base", base);
        return base;
    }

    /** The running server (after start()), for tests that read its log values. */
    public static synchronized NewsServer server() {
        start();
        return sServer;
    }
}
