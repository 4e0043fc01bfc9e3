/*
 * Builds a request signature from a parameter map by joining its entries and hashing the text.
 */
package com.zennolor.alliantune.http;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class HttpConnectToServer {
    /**
     * 签名: MD5 hex of k1=v1&k2=v2... in the map's order.
     */
    public static String getSign(Map<String, Object> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // The separator goes before every pair but the first, so a LinkedHashMap holding a=1
            // then b=2 gives a=1&b=2; a HashMap may iterate in another order.
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                // Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 result
                // yields a 32-character string.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not reached in
            // practice; it is rethrown unchecked to keep the method free of checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
