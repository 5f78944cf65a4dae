/*
 * Codec pair for 8-byte IEEE 754 doubles in either byte order. It reads with getDouble and writes
 * into a fresh 8-byte buffer.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;

import java.nio.ByteBuffer;

public class Float64 extends AbsNumber<Double> {
    public Float64() {
        super(new Float64Inner(ByteOrder.BIG_ENDIAN), new Float64Inner(ByteOrder.LITTLE_ENDIAN));
    }

    public static class Float64Inner extends BinaryNumber<Double> {
        public static final int CAPACITY_SIZE = 8;

        public Float64Inner(ByteOrder endian) {
            super(endian);
        }

        @Override
        public Double toSignedNumberInner(ByteBuffer buffer) {
            return buffer.getDouble();
        }

        @Override
        public byte[] fromSignedNumber(Double value) {
            // The buffer is exactly CAPACITY_SIZE long, so array() returns just the eight encoded
            // bytes; a null value fails when it is unboxed.
            return this.newBuffer(CAPACITY_SIZE).putDouble(value).array();
        }
    }
}
