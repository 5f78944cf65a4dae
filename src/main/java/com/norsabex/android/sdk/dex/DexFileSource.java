/*
 * Parses a dex image held in memory through a little-endian ByteBuffer. The constructor reads
 * table sizes and offsets from the header. getClassName and readClass index the 32-byte class_def
 * entries, and helpers follow ids through the type, string, field, method and proto tables. A
 * single cursor, pos, is shared by the ULEB128, encoded_value and string readers; helpers that
 * jump elsewhere save and restore it, and the two public readers are synchronized so that
 * concurrent calls do not move it. Static field values come from the class's encoded_array and are
 * matched to the static fields by position.
 */
package com.norsabex.android.sdk.dex;

import com.norsabex.android.sdk.node.DexClassNode;
import com.norsabex.android.sdk.node.DexFieldNode;
import com.norsabex.android.sdk.node.DexMethodNode;
import com.norsabex.android.sdk.option.ReadOption;
import com.norsabex.android.sdk.ref.FieldRef;
import com.norsabex.android.sdk.ref.MethodRef;
import com.norsabex.check.bean.Proto;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * A dex file held in memory, with the offsets of its id tables from the header. Classes are
 * decoded from their class_def, class_data and static values when read.
 */
public class DexFileSource extends DexSource {
    /**
     * Marks an absent superclass in class_def (0xffffffff read as a signed int).
     */
    private static final int NO_INDEX = -1;

    private final ByteBuffer data;
    private final ReadOption option;
    private final int stringIdsSize;
    private final int stringIdsOff;
    private final int typeIdsSize;
    private final int typeIdsOff;
    private final int protoIdsOff;
    private final int fieldIdsOff;
    private final int methodIdsOff;
    private final int classDefsSize;
    private final int classDefsOff;
    private int pos;

    DexFileSource(byte[] bytes, ReadOption option) {
        // Dex data is little-endian, so every multi-byte read below relies on this byte order.
        this.data = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        this.option = option == null ? new ReadOption() : option;
        // Header fields of the dex format: the sizes and offsets of the string, type, proto, field
        // and method id tables and of class_defs.
        stringIdsSize = data.getInt(0x38);
        stringIdsOff = data.getInt(0x3C);
        typeIdsSize = data.getInt(0x40);
        typeIdsOff = data.getInt(0x44);
        protoIdsOff = data.getInt(0x4C);
        fieldIdsOff = data.getInt(0x54);
        methodIdsOff = data.getInt(0x5C);
        classDefsSize = data.getInt(0x60);
        classDefsOff = data.getInt(0x64);
    }

    @Override
    public int getClassCount() {
        return classDefsSize;
    }

    @Override
    public synchronized String getClassName(int index) {
        // class_idx is the first word of a class_def; a descriptor such as Lcom/a/Foo; becomes
        // com/a/Foo.
        return internalName(type(data.getInt(classDefsOff + index * 32)));
    }

    @Override
    public synchronized DexClassNode readClass(int index) {
        int def = classDefsOff + index * 32;
        DexClassNode node = new DexClassNode();
        node.className = internalName(type(data.getInt(def)));
        node.access = data.getInt(def + 4);
        int superIdx = data.getInt(def + 8);
        node.superName = superIdx == NO_INDEX ? null : type(superIdx);
        node.interfaces = typeList(data.getInt(def + 12));
        int classDataOff = data.getInt(def + 24);
        int staticValuesOff = data.getInt(def + 28);
        List<DexFieldNode> fields = new ArrayList<>();
        List<DexMethodNode> methods = new ArrayList<>();
        // A class_data offset of 0 means the class has no fields or methods, and the node gets
        // empty lists.
        if (classDataOff != 0) {
            // When readStaticValues is off, the empty array makes every static field value null.
            Object[] staticValues = option.readStaticValues && staticValuesOff != 0
                    ? encodedArray(staticValuesOff) : new Object[0];
            pos = classDataOff;
            // The class_data header holds four ULEB128 counts, and the four lists follow in the
            // same order.
            int staticFields = readUleb();
            int instanceFields = readUleb();
            int directMethods = readUleb();
            int virtualMethods = readUleb();
            readFields(staticFields, staticValues, fields);
            // Instance fields get no values; the index delta starts again at zero because each
            // list in class_data begins with an absolute index.
            readFields(instanceFields, null, fields);
            readMethods(directMethods, methods);
            readMethods(virtualMethods, methods);
        }
        node.fields = fields;
        node.methods = methods;
        return node;
    }

    private void readFields(int count, Object[] values, List<DexFieldNode> out) {
        // The first entry holds an absolute field index and later entries hold differences from
        // the previous one, e.g. diffs 3, 1, 2 give fields 3, 4, 6.
        int fieldIdx = 0;
        for (int i = 0; i < count; i++) {
            fieldIdx += readUleb();
            int access = readUleb();
            // The static value array may be shorter than the field list; the trailing fields then
            // get null.
            Object value = values != null && i < values.length ? values[i] : null;
            out.add(new DexFieldNode(field(fieldIdx), access, value));
        }
    }

    private void readMethods(int count, List<DexMethodNode> out) {
        int methodIdx = 0;
        for (int i = 0; i < count; i++) {
            methodIdx += readUleb();
            int access = readUleb();
            // Method bodies are not decoded; the code offset is only read to reach the next entry.
            readUleb(); // code_off
            out.add(new DexMethodNode(method(methodIdx), access));
        }
    }

    private FieldRef field(int idx) {
        // A field_id_item is 8 bytes: two unsigned shorts for the owner and type indexes, then the
        // name's string index.
        int off = fieldIdsOff + idx * 8;
        String owner = type(data.getShort(off) & 0xffff);
        String desc = type(data.getShort(off + 2) & 0xffff);
        String name = string(data.getInt(off + 4));
        return new FieldRef(owner, name, desc);
    }

    private MethodRef method(int idx) {
        int off = methodIdsOff + idx * 8;
        String owner = type(data.getShort(off) & 0xffff);
        int protoIdx = data.getShort(off + 2) & 0xffff;
        String name = string(data.getInt(off + 4));
        // A proto_id_item is 12 bytes, with the return type index at +4 and the parameter
        // type_list offset at +8; the shorty at +0 is not used here.
        int protoOff = protoIdsOff + protoIdx * 12;
        String returnType = type(data.getInt(protoOff + 4));
        String[] params = typeList(data.getInt(protoOff + 8));
        // A method without parameters has a type_list offset of 0, so the null from typeList
        // becomes an empty array.
        return new MethodRef(owner, name, new Proto(params == null ? new String[0] : params, returnType));
    }

    /** The types of a type_list at off; null when off is 0. */
    private String[] typeList(int off) {
        if (off == 0) {
            return null;
        }
        // A type_list is a 4-byte count followed by that many 2-byte type indexes.
        int size = data.getInt(off);
        String[] types = new String[size];
        for (int i = 0; i < size; i++) {
            types[i] = type(data.getShort(off + 4 + i * 2) & 0xffff);
        }
        return types;
    }

    private String type(int idx) {
        // An out-of-range index gives null instead of a read past the table.
        if (idx < 0 || idx >= typeIdsSize) {
            return null;
        }
        return string(data.getInt(typeIdsOff + idx * 4));
    }

    private String string(int idx) {
        if (idx < 0 || idx >= stringIdsSize) {
            return null;
        }
        // string can be called while class_data or an encoded_array is being read, so the cursor
        // is restored afterwards.
        int saved = pos;
        pos = data.getInt(stringIdsOff + idx * 4);
        // The UTF-16 length prefix is used only as the StringBuilder capacity; decoding stops at
        // the zero byte.
        int utf16Size = readUleb();
        String s = mutf8(utf16Size);
        pos = saved;
        return s;
    }

    /** Modified UTF-8 as stored in string_data_item, up to its terminating zero byte. */
    private String mutf8(int utf16Size) {
        StringBuilder sb = new StringBuilder(utf16Size);
        while (true) {
            int a = data.get(pos++) & 0xff;
            if (a == 0) {
                break;
            }
            if (a < 0x80) {
                sb.append((char) a);
            } else if ((a & 0xe0) == 0xc0) {
                // Two-byte form: e.g. 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9. Modified UTF-8
                // writes U+0000 as 0xC0 0x80, which decodes to 0 here instead of ending the
                // string.
                int b = data.get(pos++) & 0x3f;
                sb.append((char) (((a & 0x1f) << 6) | b));
            } else {
                // Any other lead byte is taken as the three-byte form; supplementary characters
                // arrive as two such surrogate sequences.
                int b = data.get(pos++) & 0x3f;
                int c = data.get(pos++) & 0x3f;
                sb.append((char) (((a & 0x0f) << 12) | (b << 6) | c));
            }
        }
        return sb.toString();
    }

    private static String internalName(String desc) {
        if (desc != null && desc.startsWith("L") && desc.endsWith(";")) {
            return desc.substring(1, desc.length() - 1);
        }
        return desc;
    }

    private Object[] encodedArray(int off) {
        int saved = pos;
        pos = off;
        Object[] values = readEncodedArray();
        pos = saved;
        return values;
    }

    private Object[] readEncodedArray() {
        int size = readUleb();
        Object[] values = new Object[size];
        for (int i = 0; i < size; i++) {
            values[i] = readEncodedValue();
        }
        return values;
    }

    /**
     * One encoded_value: numbers, strings, types, field/method ids as text, nested arrays;
     * annotations are skipped and give null.
     */
    private Object readEncodedValue() {
        // The head byte holds the type in its low 5 bits and a size argument in the top 3, and for
        // sized types arg + 1 is the byte count. E.g. head 0x24 is type 0x04 with arg 1, an int
        // stored in 2 bytes.
        int head = data.get(pos++) & 0xff;
        int type = head & 0x1f;
        int arg = head >> 5;
        switch (type) {
            case 0x00:
                return (byte) readSigned(arg + 1);
            case 0x02:
                return (short) readSigned(arg + 1);
            case 0x03:
                return (char) readUnsigned(arg + 1);
            case 0x04:
                return (int) readSigned(arg + 1);
            case 0x06:
                return readSigned(arg + 1);
            case 0x10:
                // Float and double values are stored with their low-order zero bytes dropped, so
                // they are shifted back up: a float with arg 1 has its 2 bytes moved left by 16
                // bits.
                return Float.intBitsToFloat((int) (readUnsigned(arg + 1) << ((3 - arg) * 8)));
            case 0x11:
                return Double.longBitsToDouble(readUnsigned(arg + 1) << ((7 - arg) * 8));
            case 0x17:
                return string((int) readUnsigned(arg + 1));
            case 0x18:
                return type((int) readUnsigned(arg + 1));
            // Field and enum values are both returned as owner->name:desc text.
            case 0x19:
            case 0x1b: {
                FieldRef f = field((int) readUnsigned(arg + 1));
                return f.owner + "->" + f.name + ":" + f.desc;
            }
            case 0x1a: {
                MethodRef m = method((int) readUnsigned(arg + 1));
                return m.owner + "->" + m.name + m.proto.getDesc();
            }
            // These index values come back as their raw unsigned number, with no lookup.
            case 0x15:
            case 0x16:
                return readUnsigned(arg + 1);
            case 0x1c:
                return readEncodedArray();
            case 0x1d:
                // The annotation's bytes are still consumed, so the next value starts at the right
                // place.
                skipAnnotation();
                return null;
            case 0x1e:
                return null;
            case 0x1f:
                // A boolean keeps its value in arg and has no further bytes.
                return arg != 0;
            default:
                // An unknown type code stops the read, because the length of the value cannot be
                // known.
                throw new IllegalStateException("bad encoded value type " + type);
        }
    }

    private void skipAnnotation() {
        // An annotation body is a type index and an element count, then pairs of name index and
        // value.
        readUleb(); // type_idx
        int size = readUleb();
        for (int i = 0; i < size; i++) {
            readUleb(); // name_idx
            readEncodedValue();
        }
    }

    private long readUnsigned(int size) {
        long v = 0;
        for (int i = 0; i < size; i++) {
            // Bytes are little-endian, so byte i fills bits 8i to 8i+7.
            v |= (long) (data.get(pos++) & 0xff) << (i * 8);
        }
        return v;
    }

    private long readSigned(int size) {
        long v = readUnsigned(size);
        int shift = 64 - size * 8;
        // Sign-extends by shifting the top read bit to bit 63 and back, e.g. the single byte 0xFF
        // gives -1.
        return (v << shift) >> shift;
    }

    private int readUleb() {
        int result = 0;
        int shift = 0;
        int b;
        // At most 5 bytes are read, the most a 32-bit ULEB128 needs; e.g. 0x80 0x01 gives 128.
        do {
            b = data.get(pos++) & 0xff;
            result |= (b & 0x7f) << shift;
            shift += 7;
        } while ((b & 0x80) != 0 && shift < 35);
        return result;
    }
}
