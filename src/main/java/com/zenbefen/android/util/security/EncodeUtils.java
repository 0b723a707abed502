/*
 * Computes an MD5 hex string and a URL-encoded form of text, both from its UTF-8 bytes.
 */
package com.zenbefen.android.util.security;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncodeUtils {

    /**
     * The MD5 of the UTF-8 text as 32 lower-case hex digits ("" for null).
     */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // Masking with 0xff turns negative bytes into 0-255, so every byte gives exactly two
            // hex digits. The 16 digest bytes therefore make 32 characters.
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
    }

    public static String urlEncode(String text) throws UnsupportedEncodingException {
        // null is encoded as an empty string. Encoding follows HTML form rules, so a space becomes
        // "+".
        return URLEncoder.encode(text == null ? "" : text, "UTF-8");
    }
}
