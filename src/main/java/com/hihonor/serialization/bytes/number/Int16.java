/*
 * Codec pair for 2-byte integers, with signed values as Short and unsigned values as Integer. Each
 * Int16Inner is fixed to one byte order.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;

import java.nio.ByteBuffer;

public class Int16  extends AbsInt<Short,Integer> {


    public Int16() {
        super(new Int16Inner(ByteOrder.BIG_ENDIAN), new Int16Inner(ByteOrder.LITTLE_ENDIAN));
    }

    public static class Int16Inner extends BinaryInteger<Short,Integer> {
        public static final int CAPACITY_SIZE = 2;
        public Int16Inner(ByteOrder endian) {
            super(endian);
        }

        @Override
        public Integer toUnsignedNumberInner(ByteBuffer buffer){
            // Reads a signed short, then widens it without sign extension. For example, bytes FF
            // FE read big-endian give -2 and then 65534.
            return Short.toUnsignedInt(toSignedNumberInner(buffer));
        }

        @Override
        public byte[] fromUnsignedNumber(Integer value) {
            // shortValue keeps only the low 16 bits. So 65534 encodes big-endian as FF FE, and
            // 65536 wraps to 00 00.
            return fromSignedNumber(value.shortValue());
        }


        @Override
        public Short toSignedNumberInner(ByteBuffer buffer) {
            return buffer.getShort();
        }

        @Override
        public byte[] fromSignedNumber(Short value) {
            return newBuffer(CAPACITY_SIZE).putShort(value).array();
        }
    }
}
