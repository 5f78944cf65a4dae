/*
 * Masks a name for display. Null or empty input gives "". Otherwise the first character stays and
 * every later one becomes '*', so "Alice" becomes "A****".
 */
package com.hihonor.assistant.scene.utils;

import android.text.TextUtils;

/**
 * 脱敏工具类
 **/
public class DesensitizationUtil {
    public final static String TAG = "DesensitizationUtil";

    /**
     * 姓名脱敏，保留首字，其余替换为*
     *
     * @param name 姓名
     * @return 脱敏后的姓名
     */
    public static String desensitizeName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        //名称首字保留
        return name.replaceAll("(?<=.).", "*");
    }
}
