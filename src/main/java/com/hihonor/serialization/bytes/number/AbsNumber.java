/*
 * Holds one big-endian and one little-endian codec for a numeric type and hands out the one
 * matching a requested order. Subclasses build both codecs in their constructors.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;

public abstract class AbsNumber<T extends Number> {

    public final BinaryNumber<T> mBigEndian;
    public final BinaryNumber<T> mLittleEndian;

    public AbsNumber(BinaryNumber<T> big, BinaryNumber<T> little) {
        this.mBigEndian = big;
        this.mLittleEndian = little;
    }




    /**
     * Any value other than LITTLE_ENDIAN, null included, yields the big-endian codec.
     */
    public BinaryNumber<T> byteOrder(ByteOrder endian) {
        return endian == ByteOrder.LITTLE_ENDIAN ? mLittleEndian : mBigEndian;
    }

    public BinaryNumber<T> bigEndian() {
        return mBigEndian;
    }

    public BinaryNumber<T> littleEndian() {
        return mLittleEndian;
    }


}
