/*
 * Serializes an object into a sequence of TLV blocks, one for each field carrying a TlvField
 * annotation, and rebuilds an object from such blocks. Both directions first collect the annotated
 * fields into a tag-keyed map through getFieldsMap. They then get a parser for each field from
 * createParser, using the field's annotations, declared type and generic type. Nested objects and
 * collections therefore recurse through the same builder. Failures are rethrown wrapped with the
 * field name, which gives a chain of names for nested fields.
 */
package com.hihonor.serialization.tlv.parser.internal;

import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.bytes.stream.ByteStreamReader;
import com.hihonor.serialization.bytes.stream.ByteStreamWriter;
import com.hihonor.serialization.bytes.stream.block.TlvBlock;
import com.hihonor.serialization.tlv.TlvContext;
import com.hihonor.serialization.tlv.annotation.TlvField;
import com.hihonor.serialization.tlv.annotation.TlvSubField;
import com.hihonor.serialization.tlv.parser.ParserBuilder;
import com.hihonor.serialization.tlv.parser.TlvParser;
import com.hihonor.serialization.tlv.util.ReflectUtil;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

/**
 * 自定义类对象解析器
 */
public class ClassParser extends TlvParser {
    public ClassParser(TlvContext context) {
        super(context);
    }

    @Override
    public byte[] toTlv(Object data) throws SerializationException {
        ByteStreamWriter writer = new ByteStreamWriter();
        // A null object produces an empty byte array rather than an error.
        if (data != null) {
            for (Fields fields : getFieldsMap(data.getClass()).values()) {
                try {
                    TlvParser parser = createParser(fields);

                    // 将类成员转换为tlv的值
                    byte[] value = parser.toTlv(ReflectUtil.getValue(data, fields.mJavaField));

                    // 写入到出参缓冲区
                    writeTlv(writer, fields.mTlvField.tag(), value, parser.isStruct(), fields.mTlvField.encodeNull());
                } catch (SerializationException exception) {
                    throw new SerializationException(fields.mJavaField.getName() + " to tlv fail", exception);
                }
            }
        }
        return writer.toByteArray();
    }

    @Override
    public Object fromTlv(byte[] data, Class<?> classType) throws SerializationException {
        // Null or empty input yields null, not an instance with default field values.
        if (data == null || data.length == 0) {
            return null;
        }
        Object instance = ReflectUtil.newInstance(classType);

        Map<Byte, Fields> fieldsMap = getFieldsMap(classType);
        ByteStreamReader reader = new ByteStreamReader(data);
        while (reader.hasRemaining()) {
            // 读取数据流，取出一个自描述数据
            TlvBlock tlvBlock = reader.readByteBlock(TlvBlock.class);
            byte tag = tlvBlock.getTag();
            byte[] value = tlvBlock.getValue();

            // 根据类型定义找到对应的成员
            Fields fields = fieldsMap.get(tag);
            // Blocks whose tag matches no annotated field are skipped silently, so unknown tags in
            // the input do not fail parsing.
            if (fields != null) {
                try {
                    // 根据成员类型，找到对应的解析器
                    TlvParser parser = createParser(fields);

                    // 根据值和成员的类型，进行转换
                    Object fieldValue = parser.fromTlv(value, fields.mJavaField.getType());

                    // 将转换的结果，设置到类成员中
                    ReflectUtil.setValue(instance, fields.mJavaField, fieldValue);
                } catch (SerializationException exception) {
                    throw new SerializationException(fields.mJavaField.getName() + " from tlv fail", exception);
                }
            }

        }
        return instance;
    }

    /**
     * Walks from the given class up through every superclass. The TreeMap orders entries by signed
     * tag value, so toTlv writes fields in ascending tag order whatever their declaration order;
     * for example, tag -1 is written before tag 3. When two fields share a tag, the one met later,
     * in a superclass, replaces the earlier one from the subclass.
     */
    public final Map<Byte, Fields> getFieldsMap(Class<?> classType) {
        Map<Byte, Fields> fieldsMap = new TreeMap<>();
        while (classType != null) {
            for (Field field : classType.getDeclaredFields()) {
                // 获取指定类型的Annotation
                TlvField tlvField = field.getAnnotation(TlvField.class);
                TlvSubField subField = field.getAnnotation(TlvSubField.class);
                if (tlvField != null) {
                    fieldsMap.put(tlvField.tag(), new Fields(field, tlvField, subField));
                }
            }

            classType = classType.getSuperclass();
        }
        return fieldsMap;
    }

    /**
     * Builds a new parser on every call, so each field of each object gets a fresh parser created
     * from the shared context.
     */
    public final TlvParser createParser(Fields fields) throws SerializationException {
        return new ParserBuilder().setTlvField(fields.mTlvField).setSubField(fields.mSubField)
                .setClass(fields.mJavaField.getType()).setGenericsClass(ReflectUtil.getGenericClass(fields.mJavaField))
                .create(getContext());
    }

    @Override
    public boolean isStruct() {
        return true;
    }

    /**
     * Holds one annotated field with its TlvField annotation and its optional TlvSubField
     * annotation, which is null when the field has none.
     */
    public static class Fields {
        public final Field mJavaField;
        public final TlvField mTlvField;
        public final TlvSubField mSubField;

        private Fields(Field javaField, TlvField tlvField, TlvSubField subField) {
            this.mJavaField = javaField;
            this.mTlvField = tlvField;
            this.mSubField = subField;
        }
    }
}
