package com.hihonor.assistant.support.tlv.codec;

import com.hihonor.assistant.support.tlv.annotation.TLVField;
import com.hihonor.assistant.support.tlv.field.FieldDefinition;
import com.hihonor.assistant.support.tlv.field.FieldRawType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads and caches the TLV fields of message classes: every {@link TLVField} field of a raw value
 * type, declared in the class or any of its superclasses.
 */
public class TLVContext {
    private final Map<Class<?>, List<FieldDefinition>> fieldCache = new ConcurrentHashMap<>();

    /**
     * The TLV fields of a message class.
     *
     * @param clazz message class
     * @return its field definitions, unordered
     */
    public List<FieldDefinition> parseFields(Class<?> clazz) {
        return fieldCache.computeIfAbsent(clazz, key -> {
            List<FieldDefinition> definitions = new ArrayList<>();
            for (Class<?> current = key; current != null && current != Object.class;
                 current = current.getSuperclass()) {
                for (Field field : current.getDeclaredFields()) {
                    TLVField annotation = field.getAnnotation(TLVField.class);
                    FieldRawType type = FieldRawType.of(field.getType());
                    if (annotation == null || type == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    definitions.add(new FieldDefinition(field, annotation, type));
                }
            }
            return Collections.unmodifiableList(definitions);
        });
    }
}
