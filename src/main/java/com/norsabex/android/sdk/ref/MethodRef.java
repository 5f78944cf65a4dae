package com.norsabex.android.sdk.ref;

import com.norsabex.check.bean.Proto;

/**
 * A method id of a dex file: declaring class (descriptor), name and prototype (descriptors).
 */
public class MethodRef {
    public String owner;
    public String name;
    public Proto proto;

    public MethodRef(String owner, String name, Proto proto) {
        this.owner = owner;
        this.name = name;
        this.proto = proto;
    }
}
