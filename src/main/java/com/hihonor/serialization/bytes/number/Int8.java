/*
 * Codec pair for single bytes, with signed values as Byte and unsigned values as Short. Because
 * only one byte is involved, both byte orders encode and decode identically.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;

import java.nio.ByteBuffer;

public class Int8 extends AbsInt<Byte,Short> {

    public Int8() {
        super(new Int8Inner(ByteOrder.BIG_ENDIAN), new Int8Inner(ByteOrder.LITTLE_ENDIAN));
    }

    public static class Int8Inner extends BinaryInteger<Byte,Short> {
        public static final int CAPACITY_SIZE = 1;

        public Int8Inner(ByteOrder endian) {
            super(endian);
        }

        @Override
        public Short toUnsignedNumberInner(ByteBuffer buffer){
            // Reads a signed byte, then widens it without sign extension. For example, 0xFF reads
            // as -1 and becomes 255.
            return (short) Byte.toUnsignedInt(toSignedNumberInner(buffer));
        }

        @Override
        public byte[] fromUnsignedNumber(Short value) {
            // byteValue keeps only the low 8 bits. So 255 encodes as FF, and 256 wraps to 00.
            return fromSignedNumber(value.byteValue());
        }


        @Override
        public Byte toSignedNumberInner(ByteBuffer buffer) {
            return buffer.get();
        }

        @Override
        public byte[] fromSignedNumber(Byte value) {
            return newBuffer(CAPACITY_SIZE).put(value).array();
        }
    }
}
