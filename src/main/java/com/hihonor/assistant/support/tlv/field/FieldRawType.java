package com.hihonor.assistant.support.tlv.field;

/**
 * Value types of a TLV field, with the byte length of the fixed-size ones (STRING has a variable
 * length, given as 0).
 */
public enum FieldRawType {
    BYTE(Byte.BYTES),
    SHORT(Short.BYTES),
    INT(Integer.BYTES),
    LONG(Long.BYTES),
    STRING(0);

    private final int byteLength;

    FieldRawType(int byteLength) {
        this.byteLength = byteLength;
    }

    public int getByteLength() {
        return byteLength;
    }

    /**
     * The raw type of a field type.
     *
     * @param type field type
     * @return raw type, or null when the type can't be written as a TLV value
     */
    public static FieldRawType of(Class<?> type) {
        if (type == byte.class || type == Byte.class) {
            return BYTE;
        }
        if (type == short.class || type == Short.class) {
            return SHORT;
        }
        if (type == int.class || type == Integer.class) {
            return INT;
        }
        if (type == long.class || type == Long.class) {
            return LONG;
        }
        if (type == String.class) {
            return STRING;
        }
        return null;
    }
}
