package com.hihonor.voicekit.ccnlu.utils.util;

/**
 * 公共类，提供字符串操作相关方法
 */
public class StringUtils {
    /**
     * 判断字符串是否为空
     *
     * @param target String
     * @return true means string is null or empty
     */
    public static final boolean isEmpty(String target) {
        // Whitespace-only text such as " " does not count as empty here.
        return null == target || target.length() == 0;
    }

}
