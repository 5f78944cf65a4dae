package com.norsabex.android.sdk.node;

import com.norsabex.android.sdk.ref.MethodRef;

/**
 * A method defined by a class, with its access flags.
 */
public class DexMethodNode {
    public MethodRef ref;
    public int access;

    public DexMethodNode(MethodRef ref, int access) {
        this.ref = ref;
        this.access = access;
    }
}
