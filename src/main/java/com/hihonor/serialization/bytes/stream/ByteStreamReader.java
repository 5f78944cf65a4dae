package com.hihonor.serialization.bytes.stream;

import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.bytes.number.BinaryInteger;
import com.hihonor.serialization.bytes.number.BinaryNumber;
import com.hihonor.serialization.bytes.stream.block.ByteBlock;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;

public class ByteStreamReader {
    public final ByteBuffer mByteBuffer;

    public ByteStreamReader(byte[] bytes) {
        this(bytes, 0, bytes.length);
    }

    /**
     * The reader covers only bytes[offset, offset + length), starting at offset.
     */
    public ByteStreamReader(byte[] bytes, int offset, int length) {
        mByteBuffer = ByteBuffer.wrap(bytes, offset, length);
    }

    public boolean hasRemaining() {
        return mByteBuffer.hasRemaining();
    }

    public int remaining() {
        return mByteBuffer.remaining();
    }

    public byte read() {
        return mByteBuffer.get();
    }

    /**
     * Throws BufferUnderflowException if fewer than length bytes remain, and the position does not
     * move.
     */
    public byte[] read(int length) {
        byte[] bytes = new byte[length];
        mByteBuffer.get(bytes);
        return bytes;
    }

    /**
     * The codec decodes from the current position and advances it.
     */
    public <T extends Number> T readNumber(BinaryNumber<T> number) {
        return number.toSignedNumber(mByteBuffer);
    }

    public <T extends Number, K extends Number> K readUnsignedInt(BinaryInteger<T, K> integer) {
        return integer.toUnsignedNumber(mByteBuffer);
    }

    public <T extends ByteBlock> T readByteBlock(Class<T> clazz) throws SerializationException {
        // Builds the block through its ByteBuffer constructor, even a non-public one, so the block
        // reads from this reader's buffer and moves its position past the bytes it takes. Any
        // failure, including one thrown inside that constructor, becomes a SerializationException
        // carrying the underlying cause and its text.
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor(ByteBuffer.class);
            constructor.setAccessible(true);
            return constructor.newInstance(mByteBuffer);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            Throwable cause = e instanceof InvocationTargetException && e.getCause() != null ? e.getCause() : e;
            throw new SerializationException(cause.toString(), cause);
        }
    }
}
