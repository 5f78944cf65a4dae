package com.hihonor.assistant.support.tlv.codec;

import com.hihonor.assistant.support.tlv.annotation.TLVField;
import com.hihonor.assistant.support.tlv.annotation.TLVMsgBean;
import com.hihonor.assistant.support.tlv.exception.TLVException;
import com.hihonor.assistant.support.tlv.msg.ContentEncoder;
import com.hihonor.assistant.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Optional;

/**
 * Encodes {@link TLVMsgBean} messages (e.g. wear card data) to TLV bytes, fields in tag order. A
 * failure is logged and gives an empty result.
 */
public class TLVCodec {
    private static final String TAG = "TLVCodec";

    private static final TLVContext CONTEXT = new TLVContext();

    private final ContentEncoder encoder = new ContentEncoder(CONTEXT);

    /**
     * Encodes the raw-typed fields of a message.
     *
     * @param message message
     * @param <T> message type
     * @return TLV bytes, empty when the message is null or can't be encoded
     */
    public <T> Optional<byte[]> encode(T message) {
        if (message == null) {
            return Optional.empty();
        }
        try {
            return encoder.encode(message);
        } catch (TLVException | RuntimeException e) {
            LogUtil.error(TAG, "encode fail " + e.getMessage());
            return Optional.empty();
        }
    }

    /**
     * Encodes a message like {@link #encode}, then each field that is itself a {@link TLVMsgBean}
     * as a nested item: its tag, its length and its own encoding.
     *
     * @param message message
     * @param <T> message type
     * @return TLV bytes, empty when the message is null or can't be encoded
     */
    public <T> Optional<byte[]> encodeRecursively(T message) {
        Optional<byte[]> plain = encode(message);
        if (!plain.isPresent()) {
            return plain;
        }
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
             DataOutputStream dos = new DataOutputStream(bos)) {
            dos.write(plain.get());
            for (Class<?> current = message.getClass(); current != null && current != Object.class;
                 current = current.getSuperclass()) {
                for (Field field : current.getDeclaredFields()) {
                    TLVField annotation = field.getAnnotation(TLVField.class);
                    if (annotation == null || !field.getType().isAnnotationPresent(TLVMsgBean.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object nested = field.get(message);
                    Optional<byte[]> nestedBytes = encodeRecursively(nested);
                    if (nestedBytes.isPresent()) {
                        dos.writeByte(annotation.tag());
                        TlvUtil.writeLength(dos, nestedBytes.get().length);
                        dos.write(nestedBytes.get());
                    }
                }
            }
            dos.flush();
            return Optional.of(bos.toByteArray());
        } catch (IOException | IllegalAccessException | TLVException e) {
            LogUtil.error(TAG, "encodeRecursively fail " + e.getMessage());
            return Optional.empty();
        }
    }
}
