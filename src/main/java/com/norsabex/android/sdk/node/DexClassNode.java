package com.norsabex.android.sdk.node;

import java.util.List;

/**
 * A class defined in a dex file. className is the internal name ("a/b/Foo"); superName and
 * interfaces are descriptors ("La/b/Bar;"), superName null for java.lang.Object.
 */
public class DexClassNode {
    public String className;
    public int access;
    public String superName;
    public String[] interfaces;
    public List<DexFieldNode> fields;
    public List<DexMethodNode> methods;
}
