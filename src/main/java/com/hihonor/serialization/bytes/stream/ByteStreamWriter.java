/*
 * Collects bytes in an in-memory ByteArrayOutputStream in the order they are written. Every write
 * method returns this, so calls can be chained. The number and block writers turn their argument
 * into bytes through its own codec or toByteArray before appending.
 */
package com.hihonor.serialization.bytes.stream;

import com.hihonor.serialization.bytes.number.BinaryInteger;
import com.hihonor.serialization.bytes.number.BinaryNumber;
import com.hihonor.serialization.bytes.stream.block.ByteBlock;

import java.io.ByteArrayOutputStream;

public class ByteStreamWriter {
    public final ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();

    public ByteStreamWriter write(byte b) {
        mOutputStream.write(b);
        return this;
    }

    public ByteStreamWriter write(byte[] bytes) {
        return write(bytes, 0, bytes.length);
    }

    public ByteStreamWriter write(byte[] bytes, int offset, int length) {
        mOutputStream.write(bytes, offset, length);
        return this;
    }

    public <T extends Number> ByteStreamWriter writeNumber(BinaryNumber<T> number, T value) {
        write(number.fromSignedNumber(value));
        return this;
    }

    public <T extends Number, K extends Number> ByteStreamWriter writeUnsignedInt(
            BinaryInteger<T, K> integer, K value) {
        write(integer.fromUnsignedNumber(value));
        return this;
    }

    public ByteStreamWriter writeByteBlock(ByteBlock block) {
        return write(block.toByteArray());
    }

    /**
     * Returns a copy of everything written so far; the writer keeps its contents and can go on
     * appending.
     */
    public byte[] toByteArray() {
        return mOutputStream.toByteArray();
    }
}
