/*
 * Offers null-tolerant type checks on plain objects, one JsonParser shared with the InnerJson
 * wrappers, and number normalization for Gson primitives. The wrappers use the checks to decide
 * whether a value is stored as a string, as a number or by parsing its toString text, and
 * parseNumber to turn stored numbers into Integer, Long or Double.
 */
package com.hihonor.voicekit.nlu.utils.json;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LazilyParsedNumber;
import com.hihonor.voicekit.nlu.LogUtil;

import java.util.Collection;
import java.util.Objects;
import java.util.TimeZone;

public class GsonUtils {
    public static final int DECIMAL_UNIT = 10;

    public static final int HEXADECIMAL_NUM_INDEX_START = 2;

    public static final int HEXADECIMAL_UNIT = 16;

    public static final int OCTAL_NUM_INDEX_START = 1;

    public static final int OCTAL_UNIT = 8;

    public static final String TAG = "GsonUtils";

    /**
     * One parser instance is shared by every caller through getJsonParser.
     */
    public static JsonParser parser = new JsonParser();

    public static boolean isString(Object value) {
        if (Objects.isNull(value))
            return false;
        return String.class.isAssignableFrom(value.getClass());
    }

    /**
     * Only boxed Integer, Long, Float and Double count, so a Short, Byte or BigDecimal returns
     * false and the wrappers send it down their toString-and-parse path.
     */
    public static boolean isNumber(Object value) {
        if (Objects.isNull(value))
            return false;
        if (Integer.class.isAssignableFrom(value.getClass()))
            return true;
        if (Long.class.isAssignableFrom(value.getClass()))
            return true;
        if (Float.class.isAssignableFrom(value.getClass()))
            return true;
        if (Double.class.isAssignableFrom(value.getClass()))
            return true;
        return false;
    }

    public static boolean isTimeZone(Object value) {
        if (Objects.isNull(value))
            return false;
        return TimeZone.class.isAssignableFrom(value.getClass());
    }

    public static boolean isCollection(Object value) {
        if (Objects.isNull(value))
            return false;
        return Collection.class.isAssignableFrom(value.getClass());
    }

    public static JsonParser getJsonParser() {
        return parser;
    }

    /**
     * Only a LazilyParsedNumber, the type Gson gives to numbers read from text, is re-parsed; any
     * other Number is returned as it is, and a null primitive yields null.
     */
    public static Object parseNumber(JsonPrimitive value) {
        if (Objects.isNull(value))
            return null;
        Number number = value.getAsNumber();
        if (LazilyParsedNumber.class.isAssignableFrom(number.getClass())) {
            String source = value.getAsString();
            // Text without a dot is first tried as an integer, with a "0x" prefix meaning base 16
            // and a leading zero meaning base 8: "0x1F" gives 31 and "010" gives 8.
            if (source.indexOf('.') == -1) {
                int radix = 10;
                String input = source;
                if (input.startsWith("0x") || input.startsWith("0X")) {
                    input = input.substring(2);
                    radix = 16;
                } else if (input.startsWith("0") && input.length() > 1) {
                    input = input.substring(1);
                    radix = 8;
                }
                try {
                    long longData = Long.parseLong(input, radix);
                    // Values that fit in 32 bits become Integer and larger ones Long, for example
                    // "3000000000" gives a Long.
                    if (longData <= 2147483647L && longData >= -2147483648L)
                        return Integer.valueOf((int)longData);
                    return Long.valueOf(longData);
                } catch (NumberFormatException e) {
                    LogUtil.error(TAG, "number format error.", e);
                }
            }
            // Decimal values and integers that did not parse fall back to double
            try {
                // Examples of text that reaches this line: "1.5" gives 1.5, "1e3" fails the
                // integer parse, is logged and gives 1000.0, and "08" fails as octal and gives
                // 8.0.
                return Double.valueOf(source);
            } catch (NumberFormatException e) {
                LogUtil.error(TAG, "number format error.", e);
                return number;
            }
        }
        return number;
    }
}
