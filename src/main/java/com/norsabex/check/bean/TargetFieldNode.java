/*
 * Pairs a field description with an optional constant value and compares by value: equals and
 * hashCode both use cst and field, and either may be null.
 */
package com.norsabex.check.bean;

import java.util.Objects;

@SuppressWarnings("ALL")
public class TargetFieldNode {

    /**
     * Any object; equality of the node depends on this object's own equals.
     */
    public Object cst;

    public Field field;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TargetFieldNode that = (TargetFieldNode) o;
        return Objects.equals(cst, that.cst) &&
                Objects.equals(field, that.field);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cst, field);
    }

    public Object getCst() {
        return cst;
    }

    public Field getField() {
        return field;
    }

    public void setCst(Object cst) {
        this.cst = cst;
    }

    public void setField(Field field) {
        this.field = field;
    }
}
