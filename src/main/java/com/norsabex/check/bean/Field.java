/*
 * Holds one field reference of a scanned class as three public strings and gives it value
 * equality, so two references with the same owner, name and descriptor match as keys in hash-based
 * sets and maps.
 */
package com.norsabex.check.bean;

import java.util.Objects;

/**
 * A field reference of a scanned class: owner class, field name and type descriptor.
 */
@SuppressWarnings("ALL")
public class Field {

    public String owner;

    public String name;

    public String desc;

    public Field(String owner, String name, String desc) {
        this.owner = owner;
        this.name = name;
        this.desc = desc;
    }

    /**
     * Equal only when owner, name and descriptor all match, with null equal to null; hashCode
     * hashes the same three, so equal references always share a hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Field field = (Field) o;
        return Objects.equals(owner, field.owner) &&
                Objects.equals(name, field.name) &&
                Objects.equals(desc, field.desc);
    }

    @Override
    public int hashCode() {
        return Objects.hash(owner, name, desc);
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }
}
