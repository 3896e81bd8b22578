/*
 * Turns a parameter map and a secret key into an MD5 signature string.
 */
package cn.ixrelix.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口签名：参数按键排序拼成 k=v&k=v，再接上 key，取 MD5（小写十六进制）
 */
public class SignUtil {

    public static String sign(Map<String, String> params, String key) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts by key regardless of the caller's map order, e.g. {b=2,
        // a=1} with key s hashes "a=1&b=2&key=s"; a null key makes TreeMap throw, a null value is
        // appended as "null".
        for (Map.Entry<String, String> kv : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(kv.getKey()).append('=').append(kv.getValue());
        }
        // With no parameters the string starts with the separator: "&key=s".
        sb.append("&key=").append(key);
        byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Masking to 0-255 with %02x keeps leading zeros, giving 32 characters for the 16-byte
            // digest.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
