package com.norsabex.android.sdk.ref;

/**
 * A field id of a dex file: declaring class, name and type, both classes as descriptors.
 */
public class FieldRef {
    public String owner;
    public String name;
    public String desc;

    public FieldRef(String owner, String name, String desc) {
        this.owner = owner;
        this.name = name;
        this.desc = desc;
    }
}
