/*
 * Masks text for display: mask keeps only the last quarter of a string behind a **** prefix, and
 * maskHeard keeps the first three and last four characters with **** between them. maskHeard falls
 * back to mask for shorter strings, and the numeric overloads mask their String.valueOf form.
 */
package com.hihonor.assistant.movie.utils;

import androidx.annotation.VisibleForTesting;

/**
 * 电影掩码工具
 */
public class MovieMaskUtil {
    @VisibleForTesting
    public static final String MASK_FLAG = "****";

    public static final float MASK_PERCENTAGE = 0.75F;
    public static final int MIN_MASK_LENGTH = 4;
    public static final int MASK_HEARD_START = 3;
    public static final int MASK_HEARD_END = 4;
    /**
     * Equals 11, so maskHeard uses head-and-tail masking only for strings of at least 11
     * characters.
     */
    public static final int MIN_MASK_HEARD_LENGTH = MASK_HEARD_START + MASK_HEARD_END + 4;

    /**
     * 电影比例默认隐藏算法，用于非手机信息的隐藏 规则：去除前75%的字符，然后在前面显示 **** 字样
     *
     * @param text 文本
     * @return 掩码后文本
     */
    public static String mask(String text) {
        // Null, empty and blank input comes back unchanged.
        if (text == null || text.isEmpty() || text.trim().isEmpty()) {
            return text;
        }
        final int length = text.length();
        if (length <= MIN_MASK_LENGTH) {
            return MASK_FLAG;
        }
        // The cut index truncates toward zero: length 10 gives 7.5, which becomes 7, so
        // "abcdefghij" turns into "****hij".
        return MASK_FLAG + text.substring((int) (MASK_PERCENTAGE * length), length);
    }

    /**
     * 隐藏手机号
     *
     * @param phoneNumber 文本
     * @return 掩码后文本
     */
    public static String maskHeard(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.isEmpty() || phoneNumber.trim().isEmpty()) {
            return phoneNumber;
        }
        final int length = phoneNumber.length();
        if (length < MIN_MASK_HEARD_LENGTH) {
            return mask(phoneNumber);
        }
        // For "abcdefghijk" (length 11) this yields "abc****hijk".
        return phoneNumber.substring(0, MASK_HEARD_START)
            + MASK_FLAG
            + phoneNumber.substring(length - MASK_HEARD_END, length);
    }

    /**
     * long值掩码
     *
     * @param text long值文本
     * @return 掩码后文本
     */
    public static String mask(long text) {
        return mask(String.valueOf(text));
    }

    /**
     * double值掩码
     *
     * @param text double值文本
     * @return 掩码后文本
     */
    public static String mask(double text) {
        return mask(String.valueOf(text));
    }

    /**
     * float值掩码
     *
     * @param text float值文本
     * @return 掩码后文本
     */
    public static String mask(float text) {
        return mask(String.valueOf(text));
    }
}
