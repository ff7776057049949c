/*
 * Hashes UTF-8 text with MD5 and hex-encodes it through Hmac.toHex. A missing MD5 provider becomes
 * an unchecked IllegalStateException, so callers need no try/catch.
 */
package com.zendenor.xuehu;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，返回小写十六进制字符串
 */
public class MD5 {
    public static String getMD5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return Hmac.toHex(digest.digest(s.getBytes(Charset.forName("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
