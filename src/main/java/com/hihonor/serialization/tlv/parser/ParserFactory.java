/*
 * Chooses and instantiates the TlvParser for a Java class. A parser named in the TlvField wins and
 * receives the annotation's args. Otherwise matchParser looks the class up in a fixed table, then
 * accepts a class that is itself a TlvParser, then collections, and finally falls back to
 * ClassParser. Every parser is built by reflection through a constructor taking a TlvContext, so
 * each parser class needs one.
 */
package com.hihonor.serialization.tlv.parser;

import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.tlv.TlvContext;
import com.hihonor.serialization.tlv.annotation.TlvField;
import com.hihonor.serialization.tlv.parser.internal.BigIntegerParser;
import com.hihonor.serialization.tlv.parser.internal.ByteArrayParser;
import com.hihonor.serialization.tlv.parser.internal.ByteParser;
import com.hihonor.serialization.tlv.parser.internal.ClassParser;
import com.hihonor.serialization.tlv.parser.internal.CollectionParser;
import com.hihonor.serialization.tlv.parser.internal.DoubleParser;
import com.hihonor.serialization.tlv.parser.internal.FloatParser;
import com.hihonor.serialization.tlv.parser.internal.IntegerParser;
import com.hihonor.serialization.tlv.parser.internal.LongParser;
import com.hihonor.serialization.tlv.parser.internal.ShortParser;
import com.hihonor.serialization.tlv.parser.internal.StringParser;
import com.hihonor.serialization.tlv.util.ReflectUtil;

import java.math.BigInteger;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ParserFactory {

    /**
     * Exact-class lookup filled in the static block, so a subclass or an unlisted array type is
     * not found here. The map is public and mutable, so any entry added later also takes part in
     * the lookup.
     */
    public static final Map<Class<?>, Class<? extends TlvParser>> PARSER_MAP = new HashMap<>();

    static {
        // Primitive and boxed classes map to the same parser, so an int field and an Integer field
        // are handled alike.
        PARSER_MAP.put(byte.class, ByteParser.class);
        PARSER_MAP.put(short.class, ShortParser.class);
        PARSER_MAP.put(int.class, IntegerParser.class);
        PARSER_MAP.put(long.class, LongParser.class);
        PARSER_MAP.put(float.class, FloatParser.class);
        PARSER_MAP.put(double.class, DoubleParser.class);

        PARSER_MAP.put(Byte.class, ByteParser.class);
        PARSER_MAP.put(Short.class, ShortParser.class);
        PARSER_MAP.put(Integer.class, IntegerParser.class);
        PARSER_MAP.put(Long.class, LongParser.class);
        PARSER_MAP.put(BigInteger.class, BigIntegerParser.class);
        PARSER_MAP.put(Float.class, FloatParser.class);
        PARSER_MAP.put(Double.class, DoubleParser.class);

        PARSER_MAP.put(String.class, StringParser.class);
        // Only byte[] is listed; other array types fall through to the later steps.
        PARSER_MAP.put(byte[].class, ByteArrayParser.class);
    }

    public static TlvParser createTlvParser(Class<?> clazz, TlvContext context, TlvField tlvField)
            throws SerializationException {
        Class<? extends TlvParser> parser;
        // TlvParser.class is the annotation default and means no explicit parser. Args are passed
        // only on this path, so they are ignored when the parser is chosen by class.
        if (tlvField != null && tlvField.parser() != TlvParser.class) {
            parser = tlvField.parser();
            TlvParser tlvParser = newInstance(parser, context);
            tlvParser.setArgument(tlvField.args());
            return tlvParser;
        } else {
            parser = matchParser(clazz);
            return newInstance(parser, context);
        }
    }

    public static TlvParser newInstance(
            Class<? extends TlvParser> parserClazz, TlvContext context) {
        return ReflectUtil.newInstance(parserClazz,
                new Class[]{TlvContext.class}, new Object[]{context});
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends TlvParser> matchParser(Class<?> clazz) {
        Class<? extends TlvParser> parserClazz = null;
        int i = 0;
        while (parserClazz == null) {
            switch (i) {
                case 0: {
                    parserClazz = PARSER_MAP.get(clazz);
                    break;
                }
                case 1: {
                    // A class that is itself a TlvParser subclass serves as its own parser.
                    if (TlvParser.class.isAssignableFrom(clazz)) {
                        parserClazz = (Class<? extends TlvParser>) clazz;
                    }
                    break;
                }
                case 2: {
                    if (Collection.class.isAssignableFrom(clazz)) {
                        parserClazz = CollectionParser.class;
                    }
                    break;
                }
                default: {
                    parserClazz = ClassParser.class;
                }
            }
            i++;
        }
        return parserClazz;
    }
}
