/*
 * Wraps any value in a ReferenceType by delegating to ReferenceTypeImpl.create, with DEFAULT as a
 * shared instance for callers.
 */
package com.hihonor.hmf.services.ui.ref;

import com.hihonor.hmf.services.ui.internal.ReferenceTypeImpl;

public final class Allocator {

    public static final Allocator DEFAULT = new Allocator();

    public <T> ReferenceType<T> alloc(T data) {
        return ReferenceTypeImpl.create(data);
    }
}
