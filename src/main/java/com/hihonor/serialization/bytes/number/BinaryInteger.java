/*
 * Adds unsigned decoding and encoding to a signed codec, where K is wide enough to hold the
 * unsigned range. Subclasses supply the inner conversions.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;

import java.nio.ByteBuffer;

public abstract class  BinaryInteger<T extends Number, K extends Number> extends BinaryNumber<T> {

    public BinaryInteger(ByteOrder endian) {
        super(endian);
    }

    public abstract K toUnsignedNumberInner(ByteBuffer buffer);

    public abstract byte[] fromUnsignedNumber(K value);



    public K toUnsignedNumber(byte[] bytes) {
        return toUnsignedNumber(newBuffer(bytes, 0, bytes.length));
    }


    public K toUnsignedNumber(byte[] bytes,int offset, int length) {
        return toUnsignedNumber(newBuffer(bytes, offset, length));
    }



    /**
     * Sets this codec's order on the given buffer itself before reading. The caller's buffer keeps
     * that order afterwards, and its position advances by the value's width.
     */
    public K toUnsignedNumber(ByteBuffer buffer) {
        buffer = byteOrder(buffer);
        return toUnsignedNumberInner(buffer);
    }
}
