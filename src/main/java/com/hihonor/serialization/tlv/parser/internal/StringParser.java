/*
 * Converts strings to and from their UTF-8 bytes as TLV values.
 */
package com.hihonor.serialization.tlv.parser.internal;

import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.tlv.TlvContext;
import com.hihonor.serialization.tlv.parser.TlvParser;

import java.nio.charset.StandardCharsets;

/**
 * String
 * tlv的值是string的utf8字节数组
 */
public class StringParser extends TlvParser {
    public StringParser(TlvContext context) {
        super(context);
    }

    @Override
    public byte[] toTlv(Object data) throws SerializationException {
        // 将String类型，转换为utf8字节数组
        byte[] bytes;
        // Null and any non-String value encode as a zero-length array.
        if (data instanceof String) {
            bytes = ((String) data).getBytes(StandardCharsets.UTF_8);
        } else {
            bytes = new byte[0];
        }
        return bytes;
    }

    @Override
    public Object fromTlv(byte[] data, Class<?> classType) throws SerializationException {
        // Only null input gives null. A zero-length array decodes to an empty string, and
        // malformed UTF-8 sequences are replaced rather than rejected.
        return data != null ? new String(data, StandardCharsets.UTF_8) : null;
    }
}
