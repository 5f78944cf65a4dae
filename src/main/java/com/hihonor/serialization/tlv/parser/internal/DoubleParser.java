/*
 * Number parser for double and Double that accepts only the DOUBLE data type and uses it as the
 * default.
 */
package com.hihonor.serialization.tlv.parser.internal;

import com.hihonor.serialization.tlv.TlvContext;
import com.hihonor.serialization.tlv.data.DataType;
import com.hihonor.serialization.tlv.parser.NumberParser;

/**
 * double/{@link Double}
 */
public class DoubleParser extends NumberParser<Double> {
    public DoubleParser(TlvContext context) {
        super(context);
    }

    @Override
    public boolean isDataTypeAccepted(DataType dataType) {
        return dataType == DataType.DOUBLE;
    }

    @Override
    public DataType getDfaultDataType() {
        return DataType.DOUBLE;
    }

    @Override
    public Double matchNumber(Number number) {
        // Other Number types are converted with doubleValue, so an Integer 3 becomes 3.0.
        return number instanceof Double ? (Double) number : number.doubleValue();
    }
}
