/*
 * Collects the target class, its TlvField, the element class and the element annotation through
 * chained setters. create then obtains a parser from ParserFactory and configures it by kind.
 * Number parsers take their data type and byte order from the TlvField, and array parsers take the
 * element class and element annotation. Which values are required depends on the kind of parser
 * returned, so a missing one only fails inside create.
 */
package com.hihonor.serialization.tlv.parser;

import com.hihonor.serialization.bytes.data.ByteOrder;
import com.hihonor.serialization.bytes.data.Serialization;
import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.tlv.TlvContext;
import com.hihonor.serialization.tlv.annotation.TlvField;
import com.hihonor.serialization.tlv.annotation.TlvSubField;

public class ParserBuilder {

    public Class<?> mClass;
    public TlvField mTlvField;
    public Class<?> mGenericsClass;
    public TlvField mSubField;

    public ParserBuilder setClass(Class<?> clazz) {
        mClass = clazz;
        return this;
    }

    public ParserBuilder setTlvField(TlvField tlvField) {
        mTlvField = tlvField;
        return this;
    }

    public ParserBuilder setGenericsClass(Class<?> genericsClass) {
        mGenericsClass = genericsClass;
        return this;
    }

    /**
     * A null argument leaves any earlier sub-field unchanged.
     */
    public ParserBuilder setSubField(TlvSubField tlvSubField) {
        if (tlvSubField != null) {
            mSubField = tlvSubField.value();
        }
        return this;
    }

    public TlvParser create(TlvContext context) throws SerializationException {
        TlvParser parser = ParserFactory.createTlvParser(
                Serialization.requireNonNull(mClass, "Class cannot be null"), context, mTlvField);

        // A NumberParser needs the TlvField even when the factory chose it by class alone.
        // setDataType throws if the annotation's type is not accepted.
        if (parser instanceof NumberParser) {
            TlvField tlvField = Serialization.requireNonNull(mTlvField, "TlvField cannot be null");
            NumberParser<?> numberParser = (NumberParser<?>) parser;
            numberParser.setDataType(tlvField.dataType());
            numberParser.setByteOrder(matchByteOrder(context, tlvField));
        } else if (parser instanceof ArrayParser) {
            TlvField subField = Serialization.requireNonNull(
                    mSubField, "TlvSubField cannot be null");
            Class<?> genericsClass = Serialization.requireNonNull(
                    mGenericsClass, "GenericsClass cannot be null");
            ArrayParser arrayParser = (ArrayParser) parser;
            arrayParser.setSubField(subField);
            arrayParser.setSubClass(genericsClass);
        }

        return parser;
    }

    /**
     * Uses the first listed byte order. An empty array, which is the annotation default, falls
     * back to the context's default order.
     */
    public final ByteOrder matchByteOrder(TlvContext context, TlvField tlvField) {
        return tlvField.byteOrder().length > 0 ? tlvField.byteOrder()[0] : context.getDefaultOrder();
    }
}
