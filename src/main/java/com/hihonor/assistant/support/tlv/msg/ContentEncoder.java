/*
 * Serializes a message object into a tag-length-value byte array by reading its annotated fields
 * through reflection. The public encode gets the field definitions from the TLVContext, sorts them
 * by ascending tag, and passes each field's value to the private encode. That method writes one
 * tag byte, then a length, then the value, all into a single DataOutputStream. Fixed-width numbers
 * are written big-endian. Strings go through getLimitBytes, which may truncate them and append
 * "...", and they get either a one-byte unsigned length or a multi-byte length built by
 * writeLength.
 */
package com.hihonor.assistant.support.tlv.msg;

import com.hihonor.assistant.support.tlv.annotation.TLVField;
import com.hihonor.assistant.support.tlv.codec.TLVContext;
import com.hihonor.assistant.support.tlv.codec.TlvUtil;
import com.hihonor.assistant.support.tlv.exception.TLVException;
import com.hihonor.assistant.support.tlv.field.FieldDefinition;
import com.hihonor.assistant.support.tlv.field.FieldRawType;
import com.hihonor.assistant.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * ContentEncoder
 *
 */
public class ContentEncoder {
    private static final String TAG = "ContentEncoder";

    /**
     * Base of the multi-byte length form: each length byte carries seven value bits, and 128 is
     * added to every byte that is not the last.
     */
    private static final int EA_LENGTH_LIMIT = 128;

    /**
     * One more than the largest value a single unsigned length byte can hold; string limits on
     * that path are capped at this minus one, which is 255.
     */
    private static final int UNSIGNED_CHAR_LENGTH_LIMIT = 256;

    /**
     * Appended to truncated strings; its character count, 3, is taken out of the byte budget in
     * getLimitBytes.
     */
    private static final String LIMIT_SUFFIX = "...";

    /**
     * Supplies the field definitions for a message class; every encode call on this instance uses
     * it.
     */
    private final TLVContext context;

    /**
     * constructor of ContentEncoder
     *
     * @param context TLVContext
     */
    public ContentEncoder(TLVContext context) {
        this.context = context;
    }

    /**
     * encode message object to TLV encoding byte array
     *
     * @param message message object
     * @param <T> type of message
     * @return {@link Optional}<{@code byte}[]> TLV byte array
     * @throws TLVException throw exception when encode fail
     */
    public <T> Optional<byte[]> encode(T message) throws TLVException {
        return encode(message, false);
    }

    /**
     * encode message object to TLV encoding byte array
     *
     * @param message message object
     * @param isLengthLimit whether check length limit
     * @param <T> type of message
     * @return {@link Optional}<{@code byte}[]> TLV byte array
     * @throws TLVException throw exception when encode fail
     */
    public <T> Optional<byte[]> encode(T message, boolean isLengthLimit) throws TLVException {
        // Sorting by tag makes the output follow tag order whatever order parseFields returns. For
        // example, fields with tags 3, 1, 2 are written as 1, 2, 3.
        List<FieldDefinition> definitions =
                context.parseFields(message.getClass())
                        .stream()
                        .sorted(Comparator.comparingInt(d -> d.getAnnotation().tag()))
                        .collect(Collectors.toList());
        // The bytes are taken from bos before the try block closes the streams, so closing them
        // does not affect the result.
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
             DataOutputStream dos = new DataOutputStream(bos)) {
            for (FieldDefinition definition : definitions) {
                // The field is read through reflection; an IllegalAccessException here stops the
                // whole message and is rethrown as a TLVException.
                encode(dos, definition, definition.getRawField().get(message), isLengthLimit);
            }
            // When this line is reached the Optional is always present; failures show up only as
            // exceptions.
            return Optional.of(bos.toByteArray());
        } catch (IllegalAccessException | IOException e) {
            throw new TLVException("field value access error", e);
        }
    }

    /**
     * encode TLV field to byte array and write to outputStream
     *
     * @param outputStream DataOutputStream
     * @param definition FieldDefinition
     * @param object field object
     * @param isLengthLimit whether check length limit
     * @param <T> type of field
     * @throws TLVException throw exception when encode fail
     */
    private <T> void encode(DataOutputStream outputStream, FieldDefinition definition, T object,
                            boolean isLengthLimit)
            throws TLVException {
        // A null field writes nothing, not even its tag, so the field is simply absent from the
        // output.
        if (object == null) {
            return;
        }
        TLVField tlvField = definition.getAnnotation();
        try {
            // writeByte keeps only the low eight bits, so a tag of 256 or more is written as its
            // value modulo 256.
            outputStream.writeByte(tlvField.tag());
            switch (definition.getFieldType()) {
                case BYTE:
                    // For fixed-width types the length byte comes from FieldRawType, and
                    // DataOutputStream writes the value big-endian.
                    outputStream.writeByte(FieldRawType.BYTE.getByteLength());
                    outputStream.writeByte((Byte) object);
                    break;
                case SHORT:
                    outputStream.writeByte(FieldRawType.SHORT.getByteLength());
                    outputStream.writeShort((Short) object);
                    break;
                case INT:
                    outputStream.writeByte(FieldRawType.INT.getByteLength());
                    outputStream.writeInt((Integer) object);
                    break;
                case LONG:
                    outputStream.writeByte(FieldRawType.LONG.getByteLength());
                    outputStream.writeLong((Long) object);
                    break;
                case STRING:
                    if (object instanceof String) {
                        // When isLengthLimit is true the string is written whole. lengthLimit and
                        // isLengthUnsignedChar are ignored, and TlvUtil encodes the length.
                        if (isLengthLimit) {
                            writeLength((String) object, tlvField, outputStream);
                        } else {
                            Charset tlvCharset = tlvField.charset().getCharset();
                            String obj = (String) object;
                            if (tlvField.isLengthUnsignedChar()) {
                                int lengthLimit = tlvField.lengthLimit();
                                // A limit of 0, or of 256 and above, becomes 255 so the length
                                // fits in one unsigned byte; a limit of 40 stays 40.
                                lengthLimit = lengthLimit >= UNSIGNED_CHAR_LENGTH_LIMIT
                                        || lengthLimit == 0 ? UNSIGNED_CHAR_LENGTH_LIMIT - 1 :
                                        lengthLimit;
                                byte[] dataLengthBytes = getLimitBytes(obj, lengthLimit,
                                        tlvCharset);
                                writeUnsignedLength(outputStream, dataLengthBytes.length);
                                outputStream.write(dataLengthBytes);
                            } else {
                                // On this path a limit of 0 or less turns truncation off, and the
                                // length is written in the multi-byte form.
                                byte[] dataBytes = getLimitBytes(obj, tlvField.lengthLimit(),
                                        tlvCharset);
                                writeLength(outputStream, dataBytes.length);
                                outputStream.write(dataBytes);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            throw new TLVException("TLV Field with tag " + tlvField.tag() + " encode failure", e);
        }
    }

    /**
     * Failures from TlvUtil or the stream are only logged. The caller then goes on with the next
     * field, and whatever bytes were already written stay in the stream.
     */
    private void writeLength(String result, TLVField tlvField, DataOutputStream outputStream) {
        byte[] dataBytes = result.getBytes(tlvField.charset().getCharset());
        try {
            TlvUtil.writeLength(outputStream, dataBytes.length);
            outputStream.write(dataBytes);
        } catch (IOException e) {
            LogUtil.info(TAG, "IOException");
        } catch (TLVException exception) {
            LogUtil.info(TAG, "TLVException");
        }
    }

    /**
     * Get limit bytes
     *
     * @param sourceText inputText
     * @param lengthLimit lengthLimit
     * @param tlvCharset tlvCharset
     * @return byte
     */
    private byte[] getLimitBytes(String sourceText, int lengthLimit, Charset tlvCharset) {
        byte[] textBytes = sourceText.getBytes(tlvCharset);
        // Truncation keeps lengthLimit minus 3 bytes and appends "...". For example, a limit of 10
        // on the 14-byte ASCII text "abcdefghijklmn" copies 7 bytes and gives "abcdefg...",
        // exactly 10 bytes.
        if (lengthLimit > 0 && textBytes.length > lengthLimit) {
            String suiffix = new String(Arrays.copyOf(textBytes, lengthLimit - LIMIT_SUFFIX.length()),
                    tlvCharset);
            // If the byte cut split a multi-byte character, the decoded prefix no longer matches
            // the start of the source. In that case its last character is dropped before the
            // suffix is added.
            if (!sourceText.startsWith(suiffix)) {
                suiffix = suiffix.substring(0, suiffix.length() - 1);
            }
            String resultSuiffix = suiffix + LIMIT_SUFFIX;
            textBytes = resultSuiffix.getBytes(tlvCharset);
        }
        return textBytes;
    }

    /**
     * Write unsigned length
     *
     * @param outputStream DataOutputStream
     * @param length int
     * @throws IOException IOException
     */
    private void writeUnsignedLength(DataOutputStream outputStream, int length)
            throws IOException {
        // Lengths 0 to 127 are written as they are. Lengths 128 to 255 are shifted down by 256 so
        // the written byte reads back as the unsigned value; for example, 200 becomes -56, bit
        // pattern 1100 1000.
        if (length <= Byte.MAX_VALUE) {
            outputStream.writeByte(length);
        } else {
            // 补数， 255 -> 1111 1111，  128 -> 1000 0000
            outputStream.writeByte(length - UNSIGNED_CHAR_LENGTH_LIMIT);
        }
    }

    /**
     * Write length
     *
     * @param outputStream DataOutputStream
     * @param length int
     * @throws IOException IOException
     */
    private void writeLength(DataOutputStream outputStream, int length) throws IOException {
        // Builds base-128 digits from the least significant end, putting each one at the front of
        // the list. For 300 it adds 44 first, then 2 + 128 = 130, so the bytes written are 130,
        // 44. Values below 128 take a single byte with the high bit clear.
        List<Byte> bufs = new ArrayList<>();
        int lengthCopy = length;
        do {
            if (bufs.isEmpty()) {
                bufs.add(0, (byte) (lengthCopy % EA_LENGTH_LIMIT));
            } else {
                lengthCopy /= EA_LENGTH_LIMIT;
                bufs.add(0, (byte) ((lengthCopy % EA_LENGTH_LIMIT) + EA_LENGTH_LIMIT));
            }
        } while (lengthCopy >= EA_LENGTH_LIMIT);
        for (Byte bit : bufs) {
            outputStream.writeByte(bit);
        }
    }
}
