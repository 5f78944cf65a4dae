/*
 * Base of every TLV value parser. It holds the shared TlvContext and converts one value to raw
 * bytes and back. It also offers helpers to write a tagged block and to find a block by tag in a
 * stream. Subclasses implement toTlv and fromTlv; isStruct and setArgument are hooks with
 * defaults.
 */
package com.hihonor.serialization.tlv.parser;

import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.bytes.stream.ByteStreamReader;
import com.hihonor.serialization.bytes.stream.ByteStreamWriter;
import com.hihonor.serialization.bytes.stream.block.TlvBlock;
import com.hihonor.serialization.tlv.TlvContext;

public abstract class TlvParser {
    public final TlvContext mContext;

    public TlvParser(TlvContext context) {
        mContext = context;
    }

    public TlvContext getContext() {
        return mContext;
    }

    public boolean isStruct() {
        return false;
    }

    public abstract byte[] toTlv(Object obj) throws SerializationException;

    public abstract Object fromTlv(byte[] rawData, Class<?> type) throws SerializationException;

    /**
     * Does nothing by default. ParserFactory calls it with TlvField.args only when the annotation
     * names the parser.
     */
    public void setArgument(String[] args) {
    }

    public void writeTlv(ByteStreamWriter writer, byte tag, byte[] rawData,
                            boolean isStruct, boolean encodeNull) {
        // Bit 0 is TlvBlock.FLAG_STRUCT and bit 1 TlvBlock.FLAG_ENCODE_NULL, so both together give 3.
        int flags = 0;
        if (isStruct) {
            flags |= 1;
        }
        if (encodeNull) {
            flags |= 2;
        }
        writer.writeByteBlock(new TlvBlock(tag, rawData, flags));
    }

    /**
     * Returns the value of the first block whose tag matches. Blocks read before it are consumed,
     * so a later search only sees what follows. Throws once the reader has no more data.
     */
    public byte[] searchTag(ByteStreamReader reader, byte tag) {
        while (reader.hasRemaining()) {
            TlvBlock tlvBlock = reader.readByteBlock(TlvBlock.class);
            if (tlvBlock.getTag() == tag) {
                return tlvBlock.getValue();
            }
        }
        throw new SerializationException("Tag not found [" + tag + "]");
    }
}
