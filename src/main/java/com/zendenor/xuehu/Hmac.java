/*
 * Signs a string with an HMAC of the named algorithm; the key and the data are both encoded as
 * UTF-8 text. MD5 also reuses toHex.
 */
package com.zendenor.xuehu;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC签名，返回小写十六进制字符串，失败时为空字符串
 */
public class Hmac {
    public static String getSignature(String data, String key, String algorithm) {
        try {
            Charset utf8 = Charset.forName("UTF-8");
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.getBytes(utf8), algorithm));
            return toHex(mac.doFinal(data.getBytes(utf8)));
        } catch (Exception e) {
            return "";
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff maps a signed byte to 0–255, so -1 prints as ff and each byte gives exactly
            // two characters.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
