/*
 * Encodes one tag-length-value element: a tag byte whose top bit marks a structure, then a length
 * in big-endian base-128 groups with the top bit set on all but the last byte, then the value. The
 * buffer constructor decodes one element and moves the buffer past it. The other constructor
 * builds an element from a tag, a value and flags.
 */
package com.hihonor.serialization.bytes.stream.block;

import com.hihonor.serialization.bytes.data.SerializationException;

import java.nio.ByteBuffer;

public class TlvBlock extends ByteBlock {
    public static final int FLAG_STRUCT = 0x01;
    public static final int FLAG_ENCODE_NULL = 0x02;
    public static final int MASK_80 = 0x80;
    public static final int MASK_7F = 0x7F;

    public final boolean mIsStruct;
    public final boolean mEncodeNull;
    public final byte mTag;
    public final byte[] mValue;

    public TlvBlock(ByteBuffer buffer) throws SerializationException {
        super(buffer);
        byte tag = buffer.get();
        int length = bytesToLength(buffer);
        // Lengths wider than 31 bits come out negative, so both checks are needed.
        if ((length < 0) || (length > buffer.remaining())) {
            throw new SerializationException("Illegal TLV length");
        }
        mIsStruct = (tag & MASK_80) != 0;
        // Decoded blocks always encode null, so an empty value is written back as the tag plus a
        // zero length.
        mEncodeNull = true;
        mTag = (byte) (tag & MASK_7F);
        mValue = new byte[length];
        buffer.get(mValue);
    }

    public TlvBlock(byte tag, byte[] value, int typeFlag) {
        super(null);
        mIsStruct = (typeFlag & FLAG_STRUCT) != 0;
        mEncodeNull = (typeFlag & FLAG_ENCODE_NULL) != 0;
        mTag = tag;
        mValue = (value != null) ? value : new byte[0];
    }

    public byte getTag() {
        return mTag;
    }

    public byte[] getValue() {
        return mValue;
    }

    public boolean isStruct() {
        return mIsStruct;
    }

    @Override
    public byte[] toByteArray() {
        // Without FLAG_ENCODE_NULL, an empty or null value yields no bytes at all, not even the
        // tag.
        if ((mValue.length == 0) && !mEncodeNull) {
            return new byte[0];
        }
        byte[] lengthBytes = lengthToBytes(mValue.length);
        ByteBuffer buffer = ByteBuffer.allocate(1 + lengthBytes.length + mValue.length);
        buffer.put(mIsStruct ? (byte) (mTag | MASK_80) : mTag);
        buffer.put(lengthBytes);
        buffer.put(mValue);
        return buffer.array();
    }

    /**
     * Example: 0x81 0x00 gives 1 after the first byte, then (1 << 7) | 0 = 128.
     */
    public final int bytesToLength(ByteBuffer buffer) {
        byte b;
        int length = 0;
        do {
            b = buffer.get();
            length = (length << 7) | (b & MASK_7F);
        } while ((b & MASK_80) != 0);
        return length;
    }

    /**
     * Fills a five-byte scratch array from its end, low seven bits first. For 128 that gives 0x81
     * 0x00. Five groups of seven bits cover any int length.
     */
    public final byte[] lengthToBytes(int length) {
        int n = 0;
        byte[] bytes = new byte[5];
        do {
            int index = 4 - n;
            if (n > 0) {
                bytes[index] = (byte) ((length & MASK_7F) | MASK_80);
            } else {
                bytes[index] = (byte) ((length & MASK_7F));
            }
            ++n;
            length >>= 7;
        } while (length != 0);
        if (n == 5) {
            return bytes;
        }
        byte[] result = new byte[n];
        System.arraycopy(bytes, 5 - n, result, 0, n);
        return result;
    }
}
