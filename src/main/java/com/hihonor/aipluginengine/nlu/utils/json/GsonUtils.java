/*
 * Type checks and number conversion used by the JSON wrapper classes. The is* predicates decide
 * how a put call stores a value. parseNumber turns a Gson number primitive into an Integer, Long
 * or Double on read. One JsonParser instance is handed out through getJsonParser.
 */
package com.hihonor.aipluginengine.nlu.utils.json;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LazilyParsedNumber;
import com.hihonor.aipluginengine.nlu.LogUtil;

import java.util.Collection;
import java.util.Objects;
import java.util.TimeZone;

/**
 * GsonUtils
 *
 */
public class GsonUtils {
    /* Hexadecimal number index */
    public  static final int HEXADECIMAL_NUM_INDEX_START = 2;
    /* Octal number index */
    public  static final int OCTAL_NUM_INDEX_START = 1;

    /* Hexadecimal */
    public static final int HEXADECIMAL_UNIT = 16;
    /* Octal */
    public static final int OCTAL_UNIT = 8;
    /* Decimal */
    public static final int DECIMAL_UNIT = 10;

    public static final String TAG = "GsonUtils";

    /**
     * Single parser instance shared by all callers of getJsonParser; reassigning this public field
     * changes the parser every later caller receives.
     */
    public static JsonParser parser = new JsonParser();

    /**
     * number
     *
     * @param obj obj
     * @return isNumber
     */
    public static boolean isNumber(Object obj) {
        if (Objects.isNull(obj)) {
            return false;
        }
        // Each of these wrapper classes is final, so the checks match Integer, Long, Float or
        // Double exactly; a Short, Byte, BigDecimal or Gson LazilyParsedNumber gives false.
        if (Integer.class.isAssignableFrom(obj.getClass())) {
            return true;
        }
        if (Long.class.isAssignableFrom(obj.getClass())) {
            return true;
        }
        if (Float.class.isAssignableFrom(obj.getClass())) {
            return true;
        }
        if (Double.class.isAssignableFrom(obj.getClass())) {
            return true;
        }
        return false;
    }

    /**
     * isCollection
     *
     * @param obj obj
     * @return is collection
     */
    public static boolean isCollection(Object obj) {
        if (Objects.isNull(obj)) {
            return false;
        }
        if (Collection.class.isAssignableFrom(obj.getClass())) {
            return true;
        }
        return false;
    }

    /**
     * parseNumber
     *
     * @param value value
     * @return Object
     */
    public static Object parseNumber(JsonPrimitive value) {
        if(Objects.isNull(value)){
            return null;
        }

        // Only lazily parsed numbers, which keep their raw text, are converted; a number that was
        // put in as an Integer, Double and so on is returned unchanged.
        if (LazilyParsedNumber.class.isAssignableFrom(value.getAsNumber().getClass())) {
            String original = value.getAsString();
            if (original.indexOf('.') == -1) {
                String num = original;
                int unit = DECIMAL_UNIT;
                try {
                    if (original.startsWith("0x") || original.startsWith("0X")) {
                        num = original.substring(HEXADECIMAL_NUM_INDEX_START);
                        unit = HEXADECIMAL_UNIT;
                    } else if (original.startsWith("0") && original.length() > 1) {
                        num = original.substring(OCTAL_NUM_INDEX_START);
                        unit = OCTAL_UNIT;
                    }
                    long longVal = Long.parseLong(num, unit);
                    // Values that fit in an int are narrowed: "0x1F" gives Integer 31, while
                    // "3000000000" stays a Long.
                    if (longVal > Integer.MAX_VALUE || longVal < Integer.MIN_VALUE) {
                        return longVal;
                    } else {
                        return (int) longVal;
                    }
                } catch (NumberFormatException nfe) {
                    LogUtil.error(TAG, "number format error.", nfe);
                }
            }
            // Reached for text with a dot or text the integer parse rejected, such as "1e5", which
            // becomes 100000.0. If this also fails, the raw Gson number is returned.
            try {
                return Double.valueOf(original);
            } catch (NumberFormatException nfe) {
                LogUtil.error(TAG, "number format error.", nfe);
            }
            return value.getAsNumber();
        } else {
            return value.getAsNumber();
        }
    }

    /**
     * isString
     *
     * @param obj obj
     * @return is String
     */
    public static boolean isString(Object obj) {
        if (Objects.isNull(obj)) {
            return false;
        }
        if (String.class.isAssignableFrom(obj.getClass())) {
            return true;
        }
        return false;
    }

    /**
     * isTimeZone
     *
     * @param obj obj
     * @return isTimeZone
     */
    public static boolean isTimeZone(Object obj) {
        if (Objects.isNull(obj)) {
            return false;
        }
        if (TimeZone.class.isAssignableFrom(obj.getClass())) {
            return true;
        }
        return false;
    }

    /**
     * getJsonParser
     *
     * @return json parser
     */
    public static JsonParser getJsonParser() {
        return parser;
    }

}
