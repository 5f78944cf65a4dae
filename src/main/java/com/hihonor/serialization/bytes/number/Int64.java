/*
 * Codec pair for 8-byte integers, with signed values as Long and unsigned values as BigInteger.
 * Each Int64Inner is fixed to one byte order.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;

import java.math.BigInteger;
import java.nio.ByteBuffer;

public class Int64 extends AbsInt<Long,BigInteger> {
    public Int64() {
        super(new Int64Inner(ByteOrder.BIG_ENDIAN), new Int64Inner(ByteOrder.LITTLE_ENDIAN));
    }

    public static class Int64Inner extends BinaryInteger<Long,BigInteger> {
        public static final int CAPACITY_SIZE = 8;
        public Int64Inner(ByteOrder endian) {
            super(endian);
        }

        @Override
        public BigInteger toUnsignedNumberInner(ByteBuffer buffer){
            // No primitive is wide enough for the unsigned range, so the value passes through its
            // unsigned decimal string. For example, -1L becomes 18446744073709551615 and then a
            // BigInteger.
            String unsigned = Long.toUnsignedString(toSignedNumberInner(buffer));
            return new BigInteger(unsigned);
        }

        @Override
        public byte[] fromUnsignedNumber(BigInteger value) {
            // longValue keeps only the low 64 bits. So 2^64 - 1 encodes as eight FF bytes, and
            // 2^64 wraps to eight 00 bytes.
            return fromSignedNumber(value.longValue());
        }

        @Override
        public Long toSignedNumberInner(ByteBuffer buffer) {
            return buffer.getLong();
        }

        @Override
        public byte[] fromSignedNumber(Long value) {
            return newBuffer(CAPACITY_SIZE).putLong(value).array();
        }
    }
}
