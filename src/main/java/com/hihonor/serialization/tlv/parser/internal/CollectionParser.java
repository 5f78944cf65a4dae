/*
 * Encodes a Collection as consecutive TLV blocks that all carry the sub-field tag, and decodes
 * such blocks back into a collection whose concrete type is chosen by newCollection. Element
 * parsers come from ParserBuilder, using the sub-field annotation and the element class supplied
 * by the ArrayParser base.
 */
package com.hihonor.serialization.tlv.parser.internal;

import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.bytes.stream.ByteStreamReader;
import com.hihonor.serialization.bytes.stream.ByteStreamWriter;
import com.hihonor.serialization.bytes.stream.block.TlvBlock;
import com.hihonor.serialization.tlv.TlvContext;
import com.hihonor.serialization.tlv.parser.ArrayParser;
import com.hihonor.serialization.tlv.parser.ParserBuilder;
import com.hihonor.serialization.tlv.parser.TlvParser;
import com.hihonor.serialization.tlv.util.ReflectUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class CollectionParser extends ArrayParser {
    public CollectionParser(TlvContext context) {
        super(context);
    }

    @Override
    public byte[] toTlv(Object data) throws SerializationException {
        ByteStreamWriter writer = new ByteStreamWriter();
        // Null or any non-Collection value yields an empty byte array. Inside the loop a new
        // parser is built for each element.
        if (data instanceof Collection) {
            // 遍历数组的每一个元素
            for (Object item : ((Collection<?>) data)) {
                // 构建对应类型的解析器
                TlvParser parser = new ParserBuilder().setTlvField(getSubField()).setClass(getSubClass())
                        .create(getContext());
                // 生成tlv二进制流
                byte[] dataBytes = parser.toTlv(item);
                // 生成字节块
                writeTlv(writer, getSubField().tag(), dataBytes, parser.isStruct(), getSubField().encodeNull());
            }
        }
        return writer.toByteArray();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object fromTlv(byte[] data, Class<?> classType) throws SerializationException {
        Collection<Object> collection = newCollection((Class) classType);
        ByteStreamReader reader = new ByteStreamReader(data);
        // One element parser serves the whole decode, since every element shares the same
        // sub-field and class.
        TlvParser parser = new ParserBuilder().setTlvField(getSubField()).setClass(getSubClass()).create(getContext());

        while (reader.hasRemaining()) {
            // 读取原始数据，取出一个该类型的数据块
            TlvBlock tlvBlock = reader.readByteBlock(TlvBlock.class);
            byte tag = tlvBlock.getTag();
            byte[] value = tlvBlock.getValue();
            // Blocks with any other tag are skipped, so input that mixes elements with foreign
            // tags decodes only the matching blocks.
            if (tag == getSubField().tag()) {
                collection.add(parser.fromTlv(value, getSubClass()));
            }
        }
        return collection;
    }

    @SuppressWarnings("unchecked")
    public final <T> Collection<T> newCollection(Class<? extends Collection<T>> classType) throws SerializationException {
        if (classType.isAssignableFrom(ArrayList.class)) {
            return new ArrayList<>();
        } else if (classType.isAssignableFrom(HashSet.class)) {
            return new HashSet<>();
        } else {
            return ReflectUtil.newInstance(classType);
        }
    }

    @Override
    public boolean isStruct() {
        return true;
    }
}
