package com.hihonor.serialization.tlv.parser.internal;

import com.hihonor.serialization.tlv.TlvContext;
import com.hihonor.serialization.tlv.data.DataType;
import com.hihonor.serialization.tlv.parser.NumberParser;

import java.math.BigInteger;

/**
 * {@link BigInteger}, the only Java type that holds the whole UINT64 range.
 */
public class BigIntegerParser extends NumberParser<BigInteger> {
    public BigIntegerParser(TlvContext context) {
        super(context);
    }

    @Override
    public boolean isDataTypeAccepted(DataType dataType) {
        // Every integer type fits; FLOAT and DOUBLE are not accepted.
        return dataType != DataType.FLOAT && dataType != DataType.DOUBLE;
    }

    @Override
    public DataType getDfaultDataType() {
        return DataType.UINT64;
    }

    @Override
    public BigInteger matchNumber(Number number) {
        return number instanceof BigInteger ? (BigInteger) number : BigInteger.valueOf(number.longValue());
    }
}
