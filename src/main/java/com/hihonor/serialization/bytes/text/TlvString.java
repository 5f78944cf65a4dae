/*
 * Renders TLV bytes as an indented text dump, one line per element. Each line shows the tag in hex
 * and its length as four decimal digits. A primitive then shows its value bytes in spaced hex
 * after "->"; a structure shows ":" and its children are indented four more spaces. Lengths use
 * the same base-128 form as TlvBlock.
 */
package com.hihonor.serialization.bytes.text;

import java.nio.ByteBuffer;
import java.util.Locale;

public class TlvString {
    public static final int MASK_7F = 0x7F;
    public static final int MASK_80 = 0x80;
    public static final String SEPARATOR = System.lineSeparator();
    public final HexString mHexString = new HexString().delimiter(" ");

    public String format(String hex) {
        return format(mHexString.fromHexString(hex));
    }

    public String format(byte[] bytes) {
        return format(bytes, 0, bytes.length);
    }

    public String format(byte[] bytes, int offset, int length) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes, offset, length);
        StringBuilder stringBuilder = new StringBuilder();
        format(buffer, stringBuilder, "");
        return stringBuilder.toString();
    }

    public final void format(ByteBuffer buffer, StringBuilder stringBuilder, String space) {
        while (buffer.hasRemaining()) {
            // tag
            byte tag = buffer.get();
            // length
            int length = readLength(buffer);
            // A length beyond the remaining bytes stops the dump with an
            // IndexOutOfBoundsException.
            if ((length < 0) || (length > buffer.remaining())) {
                throw new IndexOutOfBoundsException();
            }
            // Empty elements print like primitives even with the structure bit set, since there is
            // nothing to descend into.
            if (length == 0) {
                append(stringBuilder, "%s%02X ->(%04d)%s", space, tag, length, SEPARATOR);
                continue;
            }
            if ((tag & MASK_80) != 0) { // structure
                append(stringBuilder, "%s%02X:(%04d)%s", space, tag, length, SEPARATOR);
                // Narrowing the limit to the structure's end makes the nested loop stop there.
                // When it returns, the position sits at that end and the outer limit is put back.
                int limit = buffer.limit(); // save
                int end = buffer.position() + length;
                buffer.limit(end);
                format(buffer, stringBuilder, space + "    "); // field
                buffer.limit(limit); // restore
            } else { // primitive
                byte[] bytes = new byte[length];
                buffer.get(bytes);
                // Example: tag 01 with value AB CD prints "01 ->(0002)AB CD".
                append(stringBuilder, "%s%02X ->(%04d)%s%s",
                        space, tag, length, mHexString.toHexString(bytes), SEPARATOR);
            }
        }
    }

    public final int readLength(ByteBuffer buffer) {
        byte b;
        int length = 0;
        do {
            b = buffer.get();
            length = (length << 7) | (b & 0x7F);
        } while ((b & 0x80) != 0);
        return length;
    }

    public final void append(StringBuilder stringBuilder, String s, Object... args) {
        // Locale.ROOT keeps the digits ASCII whatever the default locale is.
        stringBuilder.append(String.format(Locale.ROOT, s, args));
    }
}
