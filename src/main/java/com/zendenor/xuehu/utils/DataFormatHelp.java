/*
 * Validates user input against two precompiled regexes, one for a mainland mobile number and one
 * for an email address; each must match the whole string.
 */
package com.zendenor.xuehu.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class DataFormatHelp {

    /**
     * The second digit must be 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** 大陆手机号：1 开头共 11 位 */
    public static boolean checkMobileNumber(String s) {
        return MOBILE.matcher(s).matches();
    }

    public static boolean checkEmail(String s) {
        return EMAIL.matcher(s).matches();
    }
}
