package com.ixnemex.shihua.utils;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class CheckPhoneNumUtil {

    /**
     * True for an 11-digit mainland mobile number: 1, then 3-9, then 9 digits.
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }
}
