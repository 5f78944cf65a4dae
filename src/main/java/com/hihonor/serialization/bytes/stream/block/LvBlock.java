/*
 * Length-value block: one unsigned length byte followed by that many value bytes, either read from
 * the caller's buffer, which moves past them, or built from a given array.
 */
package com.hihonor.serialization.bytes.stream.block;

import com.hihonor.serialization.bytes.data.SerializationException;

import java.nio.ByteBuffer;

public class LvBlock extends ByteBlock {
    public final byte[] mValue;

    public LvBlock(ByteBuffer buffer) {
        super(buffer);
        // The read is unsigned, so a length byte of 0xC8 means 200, not -56.
        int length = Byte.toUnsignedInt(buffer.get());
        mValue = new byte[length];
        buffer.get(mValue);
    }

    public LvBlock(byte[] value) {
        super(null);
        mValue = value;
    }

    public byte[] getValue() {
        return mValue;
    }

    @Override
    public byte[] toByteArray() {
        // One length byte holds at most 255; a longer value would wrap its length.
        if (mValue.length > 255) {
            throw new SerializationException("Illegal LV length");
        }
        ByteBuffer buffer = ByteBuffer.allocate(1 + mValue.length);
        buffer.put((byte) mValue.length);
        buffer.put(mValue);
        return buffer.array();
    }
}
