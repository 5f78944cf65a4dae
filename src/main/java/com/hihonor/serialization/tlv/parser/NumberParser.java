/*
 * Converts Java numbers to and from fixed-width integer or floating-point bytes through the
 * context's int8, int16, int32, int64, float32 and float64 codecs. A subclass supplies the default
 * data type, which types it accepts, and how a decoded Number becomes its own type T.
 * ParserBuilder sets the data type and byte order before the parser is used. Encoding range-checks
 * integers as BigInteger and then picks a codec by data type. Decoding picks the codec the same
 * way and hands its result to matchNumber.
 */
package com.hihonor.serialization.tlv.parser;

import com.hihonor.serialization.bytes.data.ByteOrder;
import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.tlv.TlvContext;
import com.hihonor.serialization.tlv.data.DataType;

import java.math.BigInteger;

public abstract class NumberParser<T extends Number> extends TlvParser {

    /**
     * Stays AUTO unless setDataType is given another type; getDataType resolves AUTO to the
     * subclass default on each call.
     */
    public DataType mDataType = DataType.AUTO;

    /**
     * Big-endian unless ParserBuilder replaces it with the annotation's byte order or the context
     * default.
     */
    public ByteOrder mByteOrder = ByteOrder.BIG_ENDIAN;

    public NumberParser(TlvContext context) {
        super(context);
    }

    public DataType getDataType() {
        return mDataType == DataType.AUTO ? getDfaultDataType() : mDataType;
    }

    /**
     * AUTO is stored without any check. Any other type must pass isDataTypeAccepted, so an
     * annotation asking for a type the subclass rejects fails when the parser is configured, not
     * later when it encodes.
     */
    public void setDataType(DataType dataType) throws SerializationException {
        if (dataType != DataType.AUTO) {
            if (!isDataTypeAccepted(dataType)) {
                throw new SerializationException("Incompatible data type of " + dataType.name());
            }
        }
        mDataType = dataType;
    }

    public abstract DataType getDfaultDataType();

    public abstract boolean isDataTypeAccepted(DataType dataType);

    /**
     * Called by bytesToNumber on whatever Number the selected codec produced, to yield the
     * subclass's own number class.
     */
    public abstract T matchNumber(Number number);

    public ByteOrder getByteOrder() {
        return mByteOrder;
    }

    public void setByteOrder(ByteOrder byteOrder) {
        mByteOrder = byteOrder;
    }

    /**
     * A null or non-Number value yields an empty byte array rather than an exception.
     */
    @Override
    public byte[] toTlv(Object obj) throws SerializationException {
        if (obj instanceof Number) {
            return numberToBytes(getDataType(), getByteOrder(), (Number) obj);
        }
        return new byte[0];
    }

    /**
     * Null or zero-length data decodes to null without reaching a codec; the type argument is not
     * used here.
     */
    @Override
    public Object fromTlv(byte[] rawData, Class<?> type) throws SerializationException {
        if (rawData != null && rawData.length > 0) {
            return bytesToNumber(getDataType(), getByteOrder(), rawData);
        }
        return null;
    }

    /**
     * Range-checks first, so realNumber is a BigInteger for every integer type and the untouched
     * input for FLOAT and DOUBLE; the narrowing calls below therefore cannot wrap. Unsigned types
     * pass a wider Java type: UINT8 200 goes as short 200, because as a byte it would read -56.
     */
    public final byte[] numberToBytes(DataType dataType, ByteOrder byteOrder, Number number) {
        Number realNumber = requiredRange(dataType, number);
        switch (dataType) {
            case INT8:
                return getContext().int8()
                        .byteOrder(byteOrder)
                        .fromSignedNumber(realNumber.byteValue());
            case UINT8:
                return getContext().int8()
                        .byteOrder(byteOrder)
                        .fromUnsignedNumber(realNumber.shortValue());
            case INT16:
                return getContext().int16()
                        .byteOrder(byteOrder)
                        .fromSignedNumber(realNumber.shortValue());
            case UINT16:
                return getContext().int16()
                        .byteOrder(byteOrder)
                        .fromUnsignedNumber(realNumber.intValue());
            case INT32:
                return getContext().int32()
                        .byteOrder(byteOrder)
                        .fromSignedNumber(realNumber.intValue());
            case UINT32:
                return getContext().int32()
                        .byteOrder(byteOrder)
                        .fromUnsignedNumber(realNumber.longValue());
            case INT64:
                return getContext().int64()
                        .byteOrder(byteOrder)
                        .fromSignedNumber(realNumber.longValue());
            case UINT64:
                // The cast holds because requiredRange returns a BigInteger for UINT64.
                return getContext().int64()
                        .byteOrder(byteOrder)
                        .fromUnsignedNumber((BigInteger) realNumber);
            case FLOAT:
                // requiredRange returns floating input unchanged, so FLOAT needs the value to
                // already be a Float, and DOUBLE a Double.
                return getContext().float32()
                        .byteOrder(byteOrder)
                        .fromSignedNumber((Float) realNumber);
            case DOUBLE:
                return getContext().float64()
                        .byteOrder(byteOrder)
                        .fromSignedNumber((Double) realNumber);
            default:
                throw new SerializationException("Unsupported data type " + dataType.name());
        }
    }

    /**
     * Returns a BigInteger within the inclusive bounds of the chosen integer type, or the input
     * unchanged for FLOAT and DOUBLE. Example: UINT8 with 300 gives BigInteger 300, which is above
     * 255, so it throws "300 is out of range". INT8 with -128 passes.
     */
    public final Number requiredRange(DataType dataType, Number number) {
        BigInteger realNumber, smallestNumber, largestNumber;
        switch (dataType) {
            case INT8:
                smallestNumber = BigInteger.valueOf(Byte.MIN_VALUE);
                largestNumber = BigInteger.valueOf(Byte.MAX_VALUE);
                break;
            case UINT8:
                smallestNumber = BigInteger.ZERO;
                largestNumber = new BigInteger("FF", 16);
                break;
            case INT16:
                smallestNumber = BigInteger.valueOf(Short.MIN_VALUE);
                largestNumber = BigInteger.valueOf(Short.MAX_VALUE);
                break;
            case UINT16:
                smallestNumber = BigInteger.ZERO;
                largestNumber = new BigInteger("FFFF", 16);
                break;
            case INT32:
                smallestNumber = BigInteger.valueOf(Integer.MIN_VALUE);
                largestNumber = BigInteger.valueOf(Integer.MAX_VALUE);
                break;
            case UINT32:
                smallestNumber = BigInteger.ZERO;
                largestNumber = new BigInteger("FFFFFFFF", 16);
                break;
            case INT64:
                smallestNumber = BigInteger.valueOf(Long.MIN_VALUE);
                largestNumber = BigInteger.valueOf(Long.MAX_VALUE);
                break;
            case UINT64:
                smallestNumber = BigInteger.ZERO;
                largestNumber = new BigInteger("FFFFFFFFFFFFFFFF", 16);
                break;
            case FLOAT:
            case DOUBLE:
                return number;
            default:
                throw new SerializationException("Unsupported data type " + dataType.name());
        }
        // Parsing toString keeps every digit of a Long or BigInteger. A fractional value such as
        // Float 1.5 makes the BigInteger constructor throw NumberFormatException.
        realNumber = new BigInteger(number.toString());
        if (realNumber.compareTo(smallestNumber) < 0 ||
                largestNumber.compareTo(realNumber) < 0) {
            throw new SerializationException(realNumber + " is out of range");
        }
        return realNumber;
    }

    /**
     * Mirrors numberToBytes: the data type picks the codec and its signedness, and the byte order
     * is passed through. No length check on rawData is made here.
     */
    public final T bytesToNumber(DataType dataType, ByteOrder byteOrder, byte[] rawData) {
        Number number;
        switch (dataType) {
            case INT8:
                number = getContext().int8()
                        .byteOrder(byteOrder)
                        .toSignedNumber(rawData);
                break;
            case UINT8:
                number = getContext().int8()
                        .byteOrder(byteOrder)
                        .toUnsignedNumber(rawData);
                break;
            case INT16:
                number = getContext().int16()
                        .byteOrder(byteOrder)
                        .toSignedNumber(rawData);
                break;
            case UINT16:
                number = getContext().int16()
                        .byteOrder(byteOrder)
                        .toUnsignedNumber(rawData);
                break;
            case INT32:
                number = getContext().int32()
                        .byteOrder(byteOrder)
                        .toSignedNumber(rawData);
                break;
            case UINT32:
                number = getContext().int32()
                        .byteOrder(byteOrder)
                        .toUnsignedNumber(rawData);
                break;
            case INT64:
                number = getContext().int64()
                        .byteOrder(byteOrder)
                        .toSignedNumber(rawData);
                break;
            case UINT64:
                number = getContext().int64()
                        .byteOrder(byteOrder)
                        .toUnsignedNumber(rawData);
                break;
            case FLOAT:
                number = getContext().float32()
                        .byteOrder(byteOrder)
                        .toSignedNumber(rawData);
                break;
            case DOUBLE:
                number = getContext().float64()
                        .byteOrder(byteOrder)
                        .toSignedNumber(rawData);
                break;
            default:
                throw new SerializationException("Unsupported data type " + dataType.name());
        }
        return matchNumber(number);
    }
}
