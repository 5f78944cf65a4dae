/*
 * Entry point for encoding and decoding a whole object. It builds the parser for the object's
 * class from the class-level TlvField and TlvSubField annotations. Through requireStructParser, it
 * insists that this parser is a struct parser. With a class-level TlvField, the payload is wrapped
 * in that tag when encoding and looked up under it when decoding. Without one, the payload bytes
 * are written or parsed directly.
 */
package com.hihonor.serialization.tlv.parser.internal;

import com.hihonor.serialization.bytes.data.Serialization;
import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.bytes.stream.ByteStreamReader;
import com.hihonor.serialization.bytes.stream.ByteStreamWriter;
import com.hihonor.serialization.tlv.TlvContext;
import com.hihonor.serialization.tlv.annotation.TlvField;
import com.hihonor.serialization.tlv.annotation.TlvSubField;
import com.hihonor.serialization.tlv.parser.ArrayParser;
import com.hihonor.serialization.tlv.parser.ParserBuilder;
import com.hihonor.serialization.tlv.parser.TlvParser;
import com.hihonor.serialization.tlv.util.ReflectUtil;

/**
 * 根节点的class parser，类上的TlvField注解是可选的，
 * 只支持struct类型的parser；如果是Collection/Array的类型，则需要tag注解
 */
public class RootClassParser extends TlvParser {
    public RootClassParser(TlvContext context) {
        super(context);
    }

    @Override
    public byte[] toTlv(Object data) throws SerializationException {
        Serialization.requireArg(data, "toTlv");
        ByteStreamWriter writer = new ByteStreamWriter();

        // Passing a Class object instead of an instance emits only the class tag with no value,
        // and that class must carry a TlvField annotation.
        if (data instanceof Class) {
            // 如果是类本身，则只写入tag
            TlvField tlvField = ((Class<?>) data).getAnnotation(TlvField.class);
            Serialization.requireNonNull(tlvField, "Tlv annotation is required");
            writeTlv(writer, tlvField.tag(), null, true, true);
        } else {
            TlvField tlvField = data.getClass().getAnnotation(TlvField.class);
            TlvParser parser = new ParserBuilder().setTlvField(tlvField)
                    .setSubField(data.getClass().getAnnotation(TlvSubField.class)).setClass(data.getClass())
                    .setGenericsClass(ReflectUtil.getGenericClass(data.getClass())).create(getContext());
            requireStructParser(parser, tlvField);

            byte[] value = parser.toTlv(data);
            // With the annotation, the encoded bytes become the value of one outer block. Without
            // it, the caller receives the field blocks themselves.
            if (tlvField != null) {
                // 如果配置了Annotation，则带tag写入
                writeTlv(writer, tlvField.tag(), value, parser.isStruct(), true);
            } else {
                // 没有Annotation，则直接写入到writer
                writer.write(value);
            }
        }

        return writer.toByteArray();
    }

    @Override
    public Object fromTlv(byte[] data, Class<?> classType) throws SerializationException {
        Serialization.requireArg(data, "fromTlv");
        Serialization.requireArg(classType, "fromTlv");

        TlvField tlvField = classType.getAnnotation(TlvField.class);
        TlvParser parser = new ParserBuilder().setTlvField(tlvField).setSubField(classType.getAnnotation(TlvSubField.class))
                .setClass(classType).setGenericsClass(ReflectUtil.getGenericClass(classType)).create(getContext());
        // 只能指定成struct的parser
        requireStructParser(parser, tlvField);

        byte[] value = data;
        // With a class-level tag, only the value that searchTag finds for that tag is parsed.
        // Without one, the whole input goes to the parser.
        if (tlvField != null) {
            // 如果配置Annotation，则查找对应的value
            value = searchTag(new ByteStreamReader(data), tlvField.tag());
        }

        return parser.fromTlv(value, classType);
    }

    /**
     * Rejects any parser whose isStruct is false. For an ArrayParser such as CollectionParser, it
     * also requires a TlvField annotation, so collection roots always carry an outer tag.
     */
    public final void requireStructParser(TlvParser parser, TlvField tlvField) throws SerializationException {
        if (!parser.isStruct()) {
            throw new SerializationException("Only support type like Class, Collection or custom TlvParser");
        }

        if (parser instanceof ArrayParser) {
            // 如果是array，则必须要存在tlvField
            Serialization.requireNonNull(tlvField, "Tlv annotation is required");
        }
    }
}
