/*
 * Converts a version string into a small integer level by taking the text after its first
 * underscore and returning the value of the first table entry whose key is a prefix of that text.
 * It returns 0 when there is no underscore or no entry matches.
 */
package com.hihonor.appgallery.base.os.impl;

import com.hihonor.secure.android.common.util.SafeString;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MagicVersionToSdkInt {
    /**
     * Order matters because the first prefix match wins: "3.0.5" sits before "3.0", so a version
     * starting "3.0.5" yields 8 rather than 7.
     */
    public static final List<Pair<String, Integer>> VERSION_TO_SDK_INT = new ArrayList();

    public static class Pair<F, S> {
        public final F first;
        public final S second;

        private Pair(F f, S s) {
            this.first = f;
            this.second = s;
        }
    }

    /**
     * magicVersion must be non-null, since indexOf is called on it directly; for example
     * "abc_4.1.2" gives "4.1.2", which first matches "4.1" and returns 10.
     */
    public static int getMagicSdkIntByMagicVersion(String magicVersion) {
        // the version number follows the first '_'
        int indexOf = magicVersion.indexOf('_');
        if (indexOf == -1) {
            return 0;
        }
        String version = SafeString.substring(magicVersion, indexOf + 1);
        for (Pair next : VERSION_TO_SDK_INT) {
            if (version.startsWith((String) next.first)) {
                return ((Integer) next.second).intValue();
            }
        }
        return 0;
    }

    static {
        VERSION_TO_SDK_INT.add(new Pair("5.1", 13));
        VERSION_TO_SDK_INT.add(new Pair("5.0", 11));
        VERSION_TO_SDK_INT.add(new Pair("4.1", 10));
        VERSION_TO_SDK_INT.add(new Pair("4.0", 9));
        VERSION_TO_SDK_INT.add(new Pair("3.1", 8));
        VERSION_TO_SDK_INT.add(new Pair("3.0.5", 8));
        VERSION_TO_SDK_INT.add(new Pair("3.0", 7));
        VERSION_TO_SDK_INT.add(new Pair("2.3", 6));
        VERSION_TO_SDK_INT.add(new Pair("2.0", 5));
        VERSION_TO_SDK_INT.add(new Pair("1.6", 3));
        VERSION_TO_SDK_INT.add(new Pair("1.5", 2));
        VERSION_TO_SDK_INT.add(new Pair("1.0", 1));
    }
}
