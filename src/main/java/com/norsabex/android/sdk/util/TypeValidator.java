package com.norsabex.android.sdk.util;

import com.google.gson.Gson;

/**
 * Type descriptors in the form written to the class files, and the Gson that writes and reads
 * them (created lazily by its users).
 */
public final class TypeValidator {
    public static Gson gson;

    private TypeValidator() {
    }

    /**
     * Turns a class descriptor into its internal name ("La/b/Foo;" gives "a/b/Foo"), keeps array
     * dimensions ("[La/b/Foo;" gives "[a/b/Foo") and primitive descriptors; null stays null.
     */
    public static String sanitizeDescriptor(String desc) {
        if (desc == null || desc.isEmpty()) {
            return desc;
        }
        int dims = 0;
        while (dims < desc.length() && desc.charAt(dims) == '[') {
            dims++;
        }
        String element = desc.substring(dims);
        if (element.length() > 1 && element.charAt(0) == 'L' && element.endsWith(";")) {
            element = element.substring(1, element.length() - 1);
        }
        return desc.substring(0, dims) + element;
    }
}
