/*
 * Number parser for int and Integer that defaults to INT32 and accepts every listed data type
 * whose full range fits in an int.
 */
package com.hihonor.serialization.tlv.parser.internal;

import com.hihonor.serialization.tlv.TlvContext;
import com.hihonor.serialization.tlv.data.DataType;
import com.hihonor.serialization.tlv.parser.NumberParser;

/**
 * int/{@link Integer}
 */
public class IntegerParser extends NumberParser<Integer> {
    public IntegerParser(TlvContext context) {
        super(context);
    }

    @Override
    public boolean isDataTypeAccepted(DataType dataType) {
        // UINT8 tops out at 255 and UINT16 at 65535, both inside the int range. UINT32 and every
        // other type are rejected.
        switch (dataType) {
            case INT8:
            case UINT8:
            case INT16:
            case UINT16:
            case INT32:
                return true;
            default:
                return false;
        }
    }

    @Override
    public DataType getDfaultDataType() {
        return DataType.INT32;
    }

    @Override
    public Integer matchNumber(Number number) {
        // Other Number types are narrowed with intValue, so a Long 4294967297 becomes 1.
        return number instanceof Integer ? (Integer) number : number.intValue();
    }
}
