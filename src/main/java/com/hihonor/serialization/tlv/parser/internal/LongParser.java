/*
 * Number parser for long and Long that defaults to INT64. It accepts the signed types up to INT64
 * and the unsigned types up to UINT32.
 */
package com.hihonor.serialization.tlv.parser.internal;

import com.hihonor.serialization.tlv.TlvContext;
import com.hihonor.serialization.tlv.data.DataType;
import com.hihonor.serialization.tlv.parser.NumberParser;

/**
 * long/{@link Long}
 */
public class LongParser extends NumberParser<Long> {
    public LongParser(TlvContext context) {
        super(context);
    }

    @Override
    public boolean isDataTypeAccepted(DataType dataType) {
        // UINT32 reaches 4294967295, which still fits in a long; every type not listed here is
        // rejected.
        switch (dataType) {
            case INT8:
            case UINT8:
            case INT16:
            case UINT16:
            case INT32:
            case UINT32:
            case INT64:
                return true;
            default:
                return false;
        }
    }

    @Override
    public DataType getDfaultDataType() {
        return DataType.INT64;
    }

    @Override
    public Long matchNumber(Number number) {
        // Other Number types are converted with longValue.
        return number instanceof Long ? (Long) number : number.longValue();
    }
}
