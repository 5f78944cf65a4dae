/*
 * Codec pair for 4-byte integers, with signed values as Integer and unsigned values as Long. Each
 * Int32Inner is fixed to one byte order.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;

import java.nio.ByteBuffer;

public class Int32 extends AbsInt<Integer,Long> {

    public Int32() {
        super(new Int32Inner(ByteOrder.BIG_ENDIAN), new Int32Inner(ByteOrder.LITTLE_ENDIAN));
    }

    public static class Int32Inner extends BinaryInteger<Integer,Long> {
        public static final int CAPACITY_SIZE = 4;

        public Int32Inner(ByteOrder endian) {
            super(endian);
        }

        @Override
        public Long toUnsignedNumberInner(ByteBuffer buffer){
            // Reads a signed int, then widens it without sign extension. For example, bytes FF FF
            // FF FF give -1 and then 4294967295.
            return Integer.toUnsignedLong(toSignedNumberInner(buffer));
        }

        @Override
        public byte[] fromUnsignedNumber(Long value) {
            // intValue keeps only the low 32 bits. So 4294967295 encodes as FF FF FF FF, and
            // 4294967296 wraps to 00 00 00 00.
            return fromSignedNumber(value.intValue());
        }


        @Override
        public Integer toSignedNumberInner(ByteBuffer buffer) {
            return buffer.getInt();
        }

        @Override
        public byte[] fromSignedNumber(Integer value) {
            return newBuffer(CAPACITY_SIZE).putInt(value).array();
        }
    }
}
