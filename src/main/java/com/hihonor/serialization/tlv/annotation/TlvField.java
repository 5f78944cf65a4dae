/*
 * Runtime annotation on fields or types that sets the one-byte tag of a TLV entry. It can also set
 * whether null is encoded, a byte order (only the first element is read), a numeric data type, and
 * a custom parser class with string arguments.
 */
package com.hihonor.serialization.tlv.annotation;

import com.hihonor.serialization.bytes.data.ByteOrder;
import com.hihonor.serialization.tlv.data.DataType;
import com.hihonor.serialization.tlv.parser.TlvParser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface TlvField {
    byte tag();

    boolean encodeNull() default false;

    ByteOrder[] byteOrder() default {};

    DataType dataType() default DataType.AUTO;

    Class<? extends TlvParser> parser() default TlvParser.class;

    String[] args() default {};
}
