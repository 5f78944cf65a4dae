package com.hihonor.assistant.support.tlv.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose {@link TLVField} fields form a TLV message. A field whose type is itself a
 * TLVMsgBean is written as a nested message by {@code TLVCodec.encodeRecursively}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TLVMsgBean {
}
