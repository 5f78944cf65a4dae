/*
 * Describes one method by its name, owning class, signature and a count stored in
 * methodCodeNodeLines, and sorts by name, then signature.
 */
package com.norsabex.check.bean;

import java.util.Objects;

@SuppressWarnings("ALL")
public class TargetMethod implements Comparable<TargetMethod> {

    public int methodCodeNodeLines;

    public String name;

    public String owner;

    public Proto proto;

    /**
     * Compares by name first, then by Proto.compareTo on parameter types only; owner and the count
     * are ignored, so same-named methods with equal parameters in different classes compare as 0.
     * Both name and proto must be non-null.
     */
    public int compareTo(TargetMethod o) {
        int i = name.compareTo(o.name);
        if (i != 0) {
            return i;
        }
        return proto.compareTo(o.proto);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TargetMethod that = (TargetMethod) o;
        return methodCodeNodeLines == that.methodCodeNodeLines &&
                Objects.equals(name, that.name) &&
                Objects.equals(owner, that.owner) &&
                Objects.equals(proto, that.proto);
    }

    @Override
    public int hashCode() {
        // Leaves proto out, which still gives equal objects equal hashes because equals checks all
        // four fields.
        return Objects.hash(methodCodeNodeLines, name, owner);
    }

    public int getMethodCodeNodeLines() {
        return methodCodeNodeLines;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public Proto getProto() {
        return proto;
    }

    public void setMethodCodeNodeLines(int methodCodeNodeLines) {
        this.methodCodeNodeLines = methodCodeNodeLines;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setProto(Proto proto) {
        this.proto = proto;
    }
}
