/*
 * Converts between bytes and hex text. The delimiter and 0x-prefix settings are mutable fields set
 * by chained setters, and they affect only toHexString. format parses any hex text and re-renders
 * it in that style.
 */
package com.hihonor.serialization.bytes.text;

import com.hihonor.serialization.bytes.data.Serialization;

import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HexString {
    public String mDelimiter = "";
    public boolean mWithPrefix = false;

    public HexString delimiter(String delimiter) {
        mDelimiter = Serialization.requireArg(delimiter, "delimiter");
        return this;
    }

    public String format(String string) {
        return toHexString(fromHexString(string));
    }

    public byte[] fromHexString(String string) {
        // Picks out every two-digit pair, with an optional 0x before it, and skips everything
        // else. So "AB:cd" gives 0xAB 0xCD, and a lone trailing digit is dropped.
        final String pattern = "(0[xX])?([0-9a-fA-F]{2})";
        Matcher m = Pattern.compile(pattern).matcher(string);
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        while (m.find()) {
            // Group 2 is the digit pair, so any prefix is left out.
            int number = Integer.parseInt(m.group(m.groupCount()), 16);
            byteStream.write(number);
        }
        return byteStream.toByteArray();
    }

    public String toHexString(byte[] bytes) {
        return toHexString(bytes, 0, bytes.length);
    }

    public String toHexString(byte[] bytes, int offset, int length) {
        StringJoiner joiner = new StringJoiner(mDelimiter);
        for (int i = 0; i < length; ++i) {
            // Masking keeps the byte unsigned, so -1 becomes "FF" and 10 becomes "A", which is
            // then padded to "0A".
            String hex = Integer.toHexString(bytes[offset + i] & 0xFF).toUpperCase(Locale.ROOT);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            if (mWithPrefix) {
                hex = "0x" + hex;
            }
            joiner.add(hex);
        }
        return joiner.toString();
    }

    public HexString withPrefix(boolean prefix) {
        mWithPrefix = prefix;
        return this;
    }
}
