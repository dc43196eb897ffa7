/*
 * The single static method builds the base string and signs it; encode provides the
 * percent-encoding used for both the path and the query.
 */
package com.cmcm.arrowio.sig;

import android.util.Base64;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a request: HMAC-SHA1 with key + "&" over METHOD&encoded path&encoded sorted parameters,
 * in Base64.
 */
public class SnsSigCheck {
    public static String makeSig(String method, String uri, Map<String, String> params, String key) throws Exception {
        StringBuilder query = new StringBuilder();
        // TreeMap sorts the keys, so {b=2, a=1} becomes "a=1&b=2"; values go in unencoded, and the
        // joined string is encoded once below.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(entry.getValue());
        }
        String source = method.toUpperCase() + "&" + encode(uri) + "&" + encode(query.toString());
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec((key + "&").getBytes("UTF-8"), "HmacSHA1"));
        return Base64.encodeToString(mac.doFinal(source.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    private static String encode(String value) throws Exception {
        // Adjusts URLEncoder's form encoding: a space becomes %20, '*' becomes %2A and '~' stays
        // literal, so "/a b*~" gives "%2Fa%20b%2A~".
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
