package com.norsabex.android.sdk.node;

import com.norsabex.android.sdk.ref.FieldRef;

/**
 * A field defined by a class, with its access flags and, for a static field, its initial value
 * from the class's static values (null when none is given).
 */
public class DexFieldNode {
    public FieldRef ref;
    public int access;
    public Object value;

    public DexFieldNode(FieldRef ref, int access, Object value) {
        this.ref = ref;
        this.access = access;
        this.value = value;
    }
}
