package com.hihonor.assistant.support.tlv.field;

import com.hihonor.assistant.support.tlv.annotation.TLVField;

import java.lang.reflect.Field;

/**
 * One TLV field of a message class: the reflected field (made accessible), its annotation and its
 * value type.
 */
public class FieldDefinition {
    private final Field rawField;

    private final TLVField annotation;

    private final FieldRawType fieldType;

    public FieldDefinition(Field rawField, TLVField annotation, FieldRawType fieldType) {
        this.rawField = rawField;
        this.annotation = annotation;
        this.fieldType = fieldType;
    }

    public Field getRawField() {
        return rawField;
    }

    public TLVField getAnnotation() {
        return annotation;
    }

    public FieldRawType getFieldType() {
        return fieldType;
    }
}
