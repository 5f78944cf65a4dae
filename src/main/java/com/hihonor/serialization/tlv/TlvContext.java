/*
 * Holds the default byte order and one instance each of Int8, Int16, Int32, Int64, Float32 and
 * Float64. These are made once per context and returned by the accessors, so all code using the
 * same context shares those objects.
 */
package com.hihonor.serialization.tlv;

import com.hihonor.serialization.bytes.data.ByteOrder;
import com.hihonor.serialization.bytes.number.Float32;
import com.hihonor.serialization.bytes.number.Float64;
import com.hihonor.serialization.bytes.number.Int16;
import com.hihonor.serialization.bytes.number.Int32;
import com.hihonor.serialization.bytes.number.Int64;
import com.hihonor.serialization.bytes.number.Int8;

public class TlvContext {
    /**
     * Fixed at construction; Tlv.Builder passes BIG_ENDIAN unless told otherwise.
     */
    public final ByteOrder mByteOrder;
    public final Int8 mInt8;
    public final Int16 mInt16;
    public final Int32 mInt32;
    public final Int64 mInt64;

    public final Float32 mFloat32;
    public final Float64 mFloat64;

    /**
     * The number instances are built without the byte order, which is only exposed through
     * getDefaultOrder.
     */
    public TlvContext(ByteOrder byteOrder) {
        mByteOrder = byteOrder;
        mInt8 = new Int8();
        mInt16 = new Int16();
        mInt32 = new Int32();
        mInt64 = new Int64();
        mFloat32 = new Float32();
        mFloat64 = new Float64();
    }

    public Float32 float32() {
        return mFloat32;
    }

    public Float64 float64() {
        return mFloat64;
    }

    public ByteOrder getDefaultOrder() {
        return mByteOrder;
    }

    public Int16 int16() {
        return mInt16;
    }

    public Int32 int32() {
        return mInt32;
    }

    public Int64 int64() {
        return mInt64;
    }

    public Int8 int8() {
        return mInt8;
    }
}
