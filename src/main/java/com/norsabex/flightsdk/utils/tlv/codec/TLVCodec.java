/*
 * Serializes an object whose class carries TLVMsgBean into a TLV byte stream by reflection. encode
 * gathers annotated instance fields up the class chain, sorts them by tag, converts each value
 * with toBytes and writes one TlvBlock per non-empty value through ByteStreamWriter. Any
 * reflection failure yields an empty result instead of a partial stream.
 */
package com.norsabex.flightsdk.utils.tlv.codec;

import com.hihonor.serialization.bytes.stream.ByteStreamWriter;
import com.hihonor.serialization.bytes.stream.block.TlvBlock;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.tlv.annotation.TLVField;
import com.norsabex.flightsdk.utils.tlv.annotation.TLVMsgBean;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

/**
 * Encodes a TLVMsgBean: one TLV block per non-null TLVField field, in tag order. Values are
 * UTF-8 text or big-endian numbers (short 2, int 4, long 8 bytes; byte and boolean 1 byte); an
 * empty text writes no block.
 */
public class TLVCodec {
    public static final String TAG = "TLVCodec";

    public Optional<byte[]> encode(Object bean) {
        if (bean == null || !bean.getClass().isAnnotationPresent(TLVMsgBean.class)) {
            return Optional.empty();
        }
        List<Field> fields = new ArrayList<>();
        // Walks the superclasses up to, but not including, Object, so inherited TLVField fields
        // are encoded too; annotated static fields are skipped.
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(TLVField.class) && !Modifier.isStatic(field.getModifiers())) {
                    fields.add(field);
                }
            }
        }
        // Output follows tag order, not declaration order, e.g. tags 5, 1, 3 are written as 1, 3,
        // 5; fields with equal tags keep their gathered order, since List.sort is stable.
        fields.sort(Comparator.comparingInt(f -> f.getAnnotation(TLVField.class).tag()));
        ByteStreamWriter writer = new ByteStreamWriter();
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                byte[] value = toBytes(field.get(bean));
                // A null value or an unsupported type gives null and an empty string gives zero
                // bytes; neither writes a block.
                if (value != null && value.length > 0) {
                    // The cast keeps only the low 8 bits of the tag, which is why tags must be
                    // 0-255.
                    writer.writeByteBlock(new TlvBlock((byte) field.getAnnotation(TLVField.class).tag(), value, 0));
                }
            }
        } catch (IllegalAccessException | IllegalArgumentException e) {
            LogUtil.err(TAG, "encode error: " + e.getMessage());
            return Optional.empty();
        }
        return Optional.of(writer.toByteArray());
    }

    /**
     * Null for a null value or a type the codec does not write.
     */
    public static byte[] toBytes(Object value) {
        if (value instanceof String) {
            return ((String) value).getBytes(StandardCharsets.UTF_8);
        } else if (value instanceof Integer) {
            // Big-endian, ByteBuffer's default order: 258 becomes 00 00 01 02.
            return ByteBuffer.allocate(4).putInt((Integer) value).array();
        } else if (value instanceof Long) {
            return ByteBuffer.allocate(8).putLong((Long) value).array();
        } else if (value instanceof Short) {
            return ByteBuffer.allocate(2).putShort((Short) value).array();
        } else if (value instanceof Byte) {
            return new byte[]{(Byte) value};
        } else if (value instanceof Boolean) {
            return new byte[]{(byte) ((Boolean) value ? 1 : 0)};
        }
        return null;
    }
}
