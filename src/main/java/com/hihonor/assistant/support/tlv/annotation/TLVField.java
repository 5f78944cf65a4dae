package com.hihonor.assistant.support.tlv.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a {@link TLVMsgBean} as one TLV item: written as its tag byte, its length and its
 * value. Supported field types: byte, short, int, long (fixed length, big-endian) and String.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TLVField {
    /**
     * Tag of the item; unique within a message. Only the low 8 bits are written.
     *
     * @return tag
     */
    int tag();

    /**
     * Longest encoded string in bytes; longer strings are cut and end with "...". 0 means no limit.
     *
     * @return length limit
     */
    int lengthLimit() default 0;

    /**
     * Whether the string length is written as one unsigned byte (strings are then cut to 255 bytes).
     *
     * @return true for a one-byte length
     */
    boolean isLengthUnsignedChar() default false;

    /**
     * Charset of a string value.
     *
     * @return charset
     */
    TLVCharset charset() default TLVCharset.UTF_8;
}
