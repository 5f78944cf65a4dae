/*
 * Turns Gson number primitives into plain boxed Java values and gives null-safe type checks used
 * when values are wrapped into JSON. parseNumber reads the text of a lazily parsed number and
 * picks a radix from its prefix. It then tries a long, narrowed to int when it fits, falls back to
 * double, and finally to the raw Number. One JsonParser is shared through getJsonParser by the
 * array and object wrappers; it is public and static, so reassigning it changes parsing for every
 * caller.
 */
package com.hihonor.aipluginengine.nlu.analyzer.utils.json;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LazilyParsedNumber;
import com.hihonor.aipluginengine.nlu.analyzer.LogUtil;

import java.util.Collection;
import java.util.Objects;
import java.util.TimeZone;

/**
 * 对于字符串转数字的处理类，以及Object类型判断的方法。
 *
 */
public class GsonUtils {
    /**
     * Log tag
     */
    public static final String TAG = "GsonUtils";


    /**
     * OCTAL num index start
     */
    public static final int OCTAL_NUM_INDEX_START = 1;


    /**
     * HEXADECIMAL num index start
     */
    public static final int HEXADECIMAL_NUM_INDEX_START = 2;


    /**
     * DECIMAL
     */
    public static final int DECIMAL_UNIT = 10;


    /**
     * OCTAL
     */
    public static final int OCTAL_UNIT = 8;


    /**
     * HEXADECIMAL
     */
    public static final int HEXADECIMAL_UNIT = 16;


    /**
     * JsonParser
     */
    public static JsonParser parser = new JsonParser();


    /**
     * @param object Object 入参。
     * @return boolean类型结果。
     */
    public static boolean isNumber(Object object) {
        if (Objects.isNull(object)) {
            return false;
        }
        // Only these four boxed types count as numbers. Integer, Long, Float and Double are final,
        // so each check is an exact class test. Short, Byte, BigInteger or BigDecimal return false
        // and fall to the other branches of the put methods.
        if (Integer.class.isAssignableFrom(object.getClass())) {
            return true;
        }
        if (Long.class.isAssignableFrom(object.getClass())) {
            return true;
        }
        if (Float.class.isAssignableFrom(object.getClass())) {
            return true;
        }
        if (Double.class.isAssignableFrom(object.getClass())) {
            return true;
        }
        return false;
    }

    public static boolean isCollection(Object object) {
        if (Objects.isNull(object)) {
            return false;
        }
        return Collection.class.isAssignableFrom(object.getClass());
    }

    /**
     * @param primitive Object 入参。
     * @return Integer、Long、Double或原始Number类型结果。
     */
    public static Object parseNumber(JsonPrimitive primitive) {
        if (Objects.isNull(primitive)) {
            return null;
        }
        Object result;
        Number num;
        num = primitive.getAsNumber();
        // Only lazily parsed numbers, which keep their source text, are reinterpreted. Numbers
        // already stored as a concrete Number type are returned unchanged at the end.
        if (LazilyParsedNumber.class.isAssignableFrom(num.getClass())) {
            String str = primitive.getAsString();
            int index = str.indexOf('.');
            // Text without a decimal point is tried as an integer. For example, "0x1F" skips two
            // characters with radix 16, giving 31, and "010" skips one with radix 8, giving 8. A
            // lone "0" stays decimal because of the length check.
            if (index == -1) {
                int from = 0;
                int radix = DECIMAL_UNIT;
                if (str.startsWith("0x") || str.startsWith("0X")) {
                    from = HEXADECIMAL_NUM_INDEX_START;
                    radix = HEXADECIMAL_UNIT;
                } else {
                    if (str.startsWith("0") && str.length() > 1) {
                        from = OCTAL_NUM_INDEX_START;
                        radix = OCTAL_UNIT;
                    }
                }
                String digits = str.substring(from);
                try {
                    long tmp;
                    tmp = Long.parseLong(digits, radix);
                    result = tmp;
                    // Values inside int range come back as Integer and larger ones as Long:
                    // "3000000000" exceeds Integer.MAX_VALUE and stays a Long.
                    if (tmp <= Integer.MAX_VALUE && tmp >= Integer.MIN_VALUE) {
                        result = (int) tmp;
                        return result;
                    }

                    return result;
                } catch (NumberFormatException e) {
                    // After the error is logged, control falls through to the double attempt
                    // below. For example, "09" is invalid in radix 8, and "1e3" has no point but
                    // has an exponent; they end up as 9.0 and 1000.0.
                    LogUtil.error(TAG, "number format error.", e);
                }
            }
            try {
                String tmp;
                tmp = str;
                double tmpDouble = Double.valueOf(tmp);
                result = tmpDouble;
                return result;

            } catch (NumberFormatException e) {
                LogUtil.error(TAG, "number format error.", e);
            }
            // If neither parse succeeds, the Number Gson produced is returned as is.
            result = num;
            return result;

        }
        result = num;
        return result;

    }

    /**
     * @param object Object 入参。
     * @return boolean类型结果。
     */
    public static boolean isString(Object object) {
        if (Objects.isNull(object)) {
            return false;
        }
        return String.class.isAssignableFrom(object.getClass());
    }

    /**
     * @param object Object 入参。
     * @return boolean类型结果。
     */
    public static boolean isTimeZone(Object object) {
        if (Objects.isNull(object)) {
            return false;
        }
        return TimeZone.class.isAssignableFrom(object.getClass());
    }


    /**
     * @return JsonParser类型结果。
     */
    public static JsonParser getJsonParser() {
        return parser;
    }

}
