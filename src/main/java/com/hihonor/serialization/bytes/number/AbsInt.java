/*
 * Integer codec pair whose big- and little-endian variants also handle unsigned values as the
 * wider type K. The accessors are narrowed to BinaryInteger so callers reach the unsigned methods
 * without casting.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;

public abstract class AbsInt <T extends Number, K extends Number> extends AbsNumber<T> {
    public AbsInt(BinaryInteger<T,K> big , BinaryInteger<T,K> little) {
        super(big, little);
    }

    /**
     * The cast always holds because the constructor accepts only BinaryInteger instances for both
     * stored codecs.
     */
    @Override
    public BinaryInteger<T,K> byteOrder(ByteOrder endian) {
        return (BinaryInteger<T,K>) super.byteOrder(endian);
    }

    @Override
    public BinaryInteger<T,K> bigEndian() {
        return (BinaryInteger<T,K>) super.bigEndian();
    }

    @Override
    public BinaryInteger<T,K> littleEndian() {
        return (BinaryInteger<T,K>) super.littleEndian();
    }
}
