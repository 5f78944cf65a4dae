/*
 * Base for parsers of element sequences. ParserBuilder sets the element class and the element's
 * TlvField after the constructor has run, so both are null during construction and until create
 * sets them.
 */
package com.hihonor.serialization.tlv.parser;

import com.hihonor.serialization.tlv.TlvContext;
import com.hihonor.serialization.tlv.annotation.TlvField;

public abstract class ArrayParser extends TlvParser {
    public Class<?> mSubClass;
    public TlvField mSubField;

    public ArrayParser(TlvContext context) {
        super(context);
    }

    public Class<?> getSubClass() {
        return mSubClass;
    }

    public void setSubClass(Class<?> subClass) {
        mSubClass = subClass;
    }

    public TlvField getSubField() {
        return mSubField;
    }

    public void setSubField(TlvField subField) {
        mSubField = subField;
    }
}
