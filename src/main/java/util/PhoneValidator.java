/*
 * Checks phone numbers and email addresses against anchored regular expressions, returning false
 * for null or empty text before matching.
 */
package util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号、邮箱校验
 */
public class PhoneValidator {

    /** 大陆手机号: 11 位, 1 开头, 第二位 3-9 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }
}
