package com.hihonor.hmf.orb.aidl.request;

/** Stand-in for the module framework's TypeKind: the expected type of a remote call's result. */
public class TypeKind {
    public final Class<?> type;

    public TypeKind(Class<?> type) {
        this.type = type;
    }
}
