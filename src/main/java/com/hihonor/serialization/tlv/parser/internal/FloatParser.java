/*
 * Number parser for float and Float that accepts only the FLOAT data type and uses it as the
 * default.
 */
package com.hihonor.serialization.tlv.parser.internal;

import com.hihonor.serialization.tlv.TlvContext;
import com.hihonor.serialization.tlv.data.DataType;
import com.hihonor.serialization.tlv.parser.NumberParser;

/**
 * float/{@link Float}
 */
public class FloatParser extends NumberParser<Float> {
    public FloatParser(TlvContext context) {
        super(context);
    }

    @Override
    public boolean isDataTypeAccepted(DataType dataType) {
        return dataType == DataType.FLOAT;
    }

    @Override
    public DataType getDfaultDataType() {
        return DataType.FLOAT;
    }

    @Override
    public Float matchNumber(Number number) {
        // Other Number types go through floatValue, which can round, so a Double 0.1 becomes the
        // nearest float value.
        return number instanceof Float ? (Float) number : number.floatValue();
    }
}
