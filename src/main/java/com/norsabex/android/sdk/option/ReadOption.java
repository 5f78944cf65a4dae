package com.norsabex.android.sdk.option;

/**
 * How a dex file is read.
 */
public class ReadOption {
    /** Whether the initial values of static fields are decoded. */
    public boolean readStaticValues = true;
}
