/*
 * Number parser for short and Short that defaults to INT16 and accepts INT8, UINT8 and INT16.
 */
package com.hihonor.serialization.tlv.parser.internal;

import com.hihonor.serialization.tlv.TlvContext;
import com.hihonor.serialization.tlv.data.DataType;
import com.hihonor.serialization.tlv.parser.NumberParser;

/**
 * short/{@link Short}
 */
public class ShortParser extends NumberParser<Short> {
    public ShortParser(TlvContext context) {
        super(context);
    }

    @Override
    public boolean isDataTypeAccepted(DataType dataType) {
        // UINT16 is not accepted, since its maximum of 65535 exceeds the short maximum of 32767.
        switch (dataType) {
            case INT8:
            case UINT8:
            case INT16:
                return true;
            default:
                return false;
        }
    }

    @Override
    public DataType getDfaultDataType() {
        return DataType.INT16;
    }

    @Override
    public Short matchNumber(Number number) {
        // Other Number types are narrowed with shortValue, so an Integer 40000 becomes -25536.
        return number instanceof Short ? (Short) number : number.shortValue();
    }
}
