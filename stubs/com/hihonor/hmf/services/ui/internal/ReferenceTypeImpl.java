package com.hihonor.hmf.services.ui.internal;

import com.hihonor.hmf.services.ui.ref.ReferenceType;

/** Stand-in for the module framework's ReferenceTypeImpl: holds the value it was created with. */
public class ReferenceTypeImpl<T> implements ReferenceType<T> {
    public final T data;

    private ReferenceTypeImpl(T data) {
        this.data = data;
    }

    public static <T> ReferenceType<T> create(T data) {
        return new ReferenceTypeImpl<>(data);
    }

    @Override
    public T get() {
        return data;
    }
}
