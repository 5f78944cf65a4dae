/*
 * Number parser that binds byte and Byte to the INT8 data type only, both for accepting a type and
 * as the default.
 */
package com.hihonor.serialization.tlv.parser.internal;

import com.hihonor.serialization.tlv.TlvContext;
import com.hihonor.serialization.tlv.data.DataType;
import com.hihonor.serialization.tlv.parser.NumberParser;

/**
 * byte/{@link Byte}
 */
public class ByteParser extends NumberParser<Byte> {
    public ByteParser(TlvContext context) {
        super(context);
    }

    @Override
    public boolean isDataTypeAccepted(DataType dataType) {
        return DataType.INT8 == dataType;
    }

    @Override
    public DataType getDfaultDataType() {
        return DataType.INT8;
    }

    @Override
    public Byte matchNumber(Number number) {
        // Other Number types are narrowed with byteValue, which keeps the low eight bits, so an
        // Integer 300 becomes 44.
        return number instanceof Byte ? (Byte) number : number.byteValue();
    }
}
