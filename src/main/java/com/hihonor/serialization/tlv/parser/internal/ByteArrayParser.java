/*
 * Passes raw byte arrays through the TLV layer unchanged in both directions.
 */
package com.hihonor.serialization.tlv.parser.internal;

import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.tlv.TlvContext;
import com.hihonor.serialization.tlv.parser.TlvParser;

public class ByteArrayParser extends TlvParser {
    public ByteArrayParser(TlvContext context) {
        super(context);
    }

    @Override
    public byte[] toTlv(Object data) throws SerializationException {
        // A byte[] comes back as the same reference; null or any other type encodes as an empty
        // array.
        return data instanceof byte[] ? (byte[]) data : new byte[0];
    }

    @Override
    public Object fromTlv(byte[] data, Class<?> classType) throws SerializationException {
        return data;
    }
}
