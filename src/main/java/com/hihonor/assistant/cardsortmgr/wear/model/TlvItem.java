/*
 * Holds one parsed tag-length-value entry and decodes its value bytes either as an unsigned
 * big-endian number or as text in the chosen charset, which starts as UTF-8. TlvParser fills in
 * the tag, the length and the value. Readers such as WearRequestInfo then call getAsInt, getAsLong
 * or getAsString.
 */
package com.hihonor.assistant.cardsortmgr.wear.model;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * TlvItem 表示每个TLV项的标签、长度和值
 */
public class TlvItem {
    /**
     * 单字节的取值范围
     */
    public static final int BYTE_LIMIT = 0x100;

    public byte tag;

    /**
     * 长度可以用多个字节表示，因此采用int类型
     */
    public int length;

    public byte[] valueBytes;

    public Charset charset = StandardCharsets.UTF_8;

    /**
     * 获取TLV数据中的16进制转10进制值
     *
     * @return 十进制值
     */
    public int getAsInt() {
        int ret = 0;

        if (valueBytes == null) {
            return 0;
        }

        for (byte valueByte : valueBytes) {
            // Each byte is read as unsigned (0x100 is added to a negative byte) and shifted in
            // big-endian order. For example, the bytes 0x01 and 0xFF give 1*256+255 = 511. A value
            // longer than four bytes wraps past the int range.
            ret = ret * BYTE_LIMIT + (valueByte >= 0 ? valueByte : BYTE_LIMIT + valueByte);
        }
        return ret;
    }

    public long getAsLong() {
        long ret = 0;

        if (valueBytes == null) {
            return 0;
        }

        for (byte valueByte : valueBytes) {
            // Uses the same unsigned big-endian decoding as getAsInt but adds into a long, so up
            // to eight bytes fit.
            ret = ret * BYTE_LIMIT + (valueByte >= 0 ? valueByte : BYTE_LIMIT + valueByte);
        }
        return ret;
    }

    /**
     * 获取TLV数据中的值字符串
     *
     * @return 字符串
     */
    public String getAsString() {
        // A null or empty value gives an empty string, and no decoding is attempted.
        if (valueBytes == null || valueBytes.length == 0) {
            return "";
        }
        return new String(valueBytes, this.charset);
    }

    public Charset getCharset() {
        return charset;
    }

    public int getLength() {
        return length;
    }

    public byte getTag() {
        return tag;
    }

    public byte[] getValueBytes() {
        return valueBytes;
    }

    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setTag(byte tag) {
        this.tag = tag;
    }

    public void setValueBytes(byte[] valueBytes) {
        this.valueBytes = valueBytes;
    }
}
