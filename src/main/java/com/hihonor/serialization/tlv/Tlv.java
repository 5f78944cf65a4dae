/*
 * Entry point for TLV encoding and decoding. Its Builder picks a default byte order, big-endian
 * unless set, and create wraps that order in a TlvContext for a new RootClassParser. toTlv and
 * fromTlv delegate to that parser. The constructor is private, so instances come only from the
 * Builder.
 */
package com.hihonor.serialization.tlv;

import com.hihonor.serialization.bytes.data.ByteOrder;
import com.hihonor.serialization.bytes.data.Serialization;
import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.tlv.parser.internal.RootClassParser;

public class Tlv {
    public final RootClassParser mParser;

    private Tlv(TlvContext context) {
        mParser = new RootClassParser(context);
    }

    public byte[] toTlv(Object v) throws SerializationException {
        // Every throwable, Errors included, is handed to SerializationException.rethrow, and its
        // result is thrown.
        try {
            return mParser.toTlv(v);
        } catch (Throwable throwable) {
            throw SerializationException.rethrow("Uncaught Exception", throwable);
        }
    }

    public <T> T fromTlv(byte[] bytes, Class<T> clazz) throws SerializationException {
        try {
            return (T) mParser.fromTlv(bytes, clazz);
        } catch (Throwable throwable) {
            throw SerializationException.rethrow("Uncaught Exception", throwable);
        }
    }

    public static class Builder {
        public ByteOrder mByteOrder = ByteOrder.BIG_ENDIAN;

        public Builder setDefaultOrder(ByteOrder order) {
            mByteOrder = Serialization.requireArg(order, "setDefaultOrder");
            return this;
        }

        /**
         * Each call gets its own context and parser.
         */
        public Tlv create() {
            return new Tlv(new TlvContext(mByteOrder));
        }
    }
}
