/*
 * Holds the Application given at startup so helpers such as SPUtils and FileUtils can reach a
 * Context without one being passed. Also computes MD5 digests as lowercase hex.
 */
package com.dralenix.android.xinmeng.utils;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 全局 Application 与 md5
 */
public class Utils {

    private static Application sApp;

    /**
     * Called from Application.onCreate.
     */
    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        // Returns null until init has been called.
        return sApp;
    }

    /**
     * 小写十六进制 md5，例如 md5("abc") = "900150983cd24fb0d6963f7d28e17f72"
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking makes each byte an int from 0 to 255, so every byte gives exactly two
                // digits; for example, byte -1 becomes 255, then "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this is not expected. It is
            // rethrown unchecked so callers need no try block.
            throw new RuntimeException(e);
        }
    }
}
