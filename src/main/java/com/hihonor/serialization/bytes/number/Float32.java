/*
 * Codec pair for 4-byte IEEE 754 floats in either byte order. It reads with getFloat and writes
 * into a fresh 4-byte buffer.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;

import java.nio.ByteBuffer;

public class Float32 extends AbsNumber<Float> {
    public Float32() {
        super(new Float32Inner(ByteOrder.BIG_ENDIAN), new Float32Inner(ByteOrder.LITTLE_ENDIAN));
    }

    public static class Float32Inner extends BinaryNumber<Float> {
        public static final int CAPACITY_SIZE = 4;

        public Float32Inner(ByteOrder endian) {
            super(endian);
        }

        @Override
        public Float toSignedNumberInner(ByteBuffer buffer) {
            return buffer.getFloat();
        }

        @Override
        public byte[] fromSignedNumber(Float value) {
            // The buffer is exactly CAPACITY_SIZE long, so array() returns just the four encoded
            // bytes; a null value fails when it is unboxed.
            return newBuffer(CAPACITY_SIZE).putFloat(value).array();
        }
    }
}
