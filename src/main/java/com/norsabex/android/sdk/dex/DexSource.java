package com.norsabex.android.sdk.dex;

import com.norsabex.android.sdk.node.DexClassNode;

/**
 * The classes of one dex, read one at a time.
 */
public abstract class DexSource {

    public abstract int getClassCount();

    /**
     * The internal name ("a/b/Foo") of the class at index, without reading the class.
     */
    public abstract String getClassName(int index);

    public abstract DexClassNode readClass(int index);
}
