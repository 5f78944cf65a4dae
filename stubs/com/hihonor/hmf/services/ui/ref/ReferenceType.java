package com.hihonor.hmf.services.ui.ref;

/** Stand-in for the module framework's ReferenceType: a handle to a value passed between modules. */
public interface ReferenceType<T> {
    T get();
}
