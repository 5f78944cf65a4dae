/*
 * Base codec fixed to one byte order, which is required non-null at construction and never
 * changes. Decoding wraps an array or takes a ByteBuffer, forces this order onto it, then
 * delegates to the subclass's toSignedNumberInner. Encoding subclasses allocate through
 * newBuffer(int), which already carries the order, and return its backing array.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;
import com.hihonor.serialization.bytes.data.Serialization;

import java.nio.ByteBuffer;

public abstract class BinaryNumber<T extends Number>{

    public final ByteOrder mByteOrder;

    public BinaryNumber(ByteOrder byteOrder) {
        this.mByteOrder = Serialization.requireArg(byteOrder,"BinaryNumber");
    }

    public T toSignedNumber(final byte[] bytes) {
        ByteBuffer buffer = newBuffer(bytes, 0, bytes.length);
        return toSignedNumber(buffer);
    }

    public T toSignedNumber(final byte[] bytes,int offset, int length) {
        ByteBuffer buffer = newBuffer(bytes, offset, length);
        return toSignedNumber(buffer);
    }

    public T toSignedNumber(ByteBuffer buffer) {
        buffer = byteOrder(buffer);
        return toSignedNumberInner(buffer);
    }

    /**
     * Returns the wrapped buffer without setting its order; the toSignedNumber overloads apply the
     * order afterwards through byteOrder. Its position starts at offset and its limit is offset
     * plus length.
     */
    public ByteBuffer newBuffer(byte[] bytes,int offset, int length) {
        return ByteBuffer.wrap(bytes, offset, length);
    }

    public ByteBuffer newBuffer(int capacity) {
        ByteBuffer buffer = ByteBuffer.allocate(capacity);
        return byteOrder(buffer);
    }

    /**
     * Mutates and returns the same buffer rather than a copy, so the buffer's order changes for
     * every later use by the caller.
     */
    public ByteBuffer byteOrder(ByteBuffer buffer) {
        if (mByteOrder == ByteOrder.LITTLE_ENDIAN) {
            buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
        } else {
            buffer.order(java.nio.ByteOrder.BIG_ENDIAN);
        }
        return buffer;
    }



    public abstract T toSignedNumberInner(ByteBuffer buffer);

    public abstract byte[] fromSignedNumber(T value);


    public ByteOrder byteOrder(){
      return   mByteOrder;
    }

}
