package com.norsabex.android.sdk.dex;

import com.norsabex.android.sdk.option.ReadOption;

/**
 * Opens a dex file from its bytes.
 */
public final class DexReader {
    private static final int HEADER_SIZE = 0x70;

    private DexReader() {
    }

    /**
     * Null for null bytes or bytes that are not a dex file (magic "dex\n" and a full header).
     */
    public static DexFileSource read(byte[] bytes, ReadOption option) {
        if (bytes == null || bytes.length < HEADER_SIZE
                || bytes[0] != 'd' || bytes[1] != 'e' || bytes[2] != 'x' || bytes[3] != '\n') {
            return null;
        }
        return new DexFileSource(bytes, option);
    }
}
