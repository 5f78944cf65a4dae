package com.hihonor.android.content;

import android.content.Intent;

/** Stand-in for the device maker's platform class IntentExEx: keeps the maker's extra intent flags in the int extra "hw_flags". */
public class IntentExEx {
    private static final String EXTRA_HW_FLAGS = "hw_flags";

    public static void addHwFlags(Intent intent, int flags) {
        if (intent != null) {
            intent.putExtra(EXTRA_HW_FLAGS, intent.getIntExtra(EXTRA_HW_FLAGS, 0) | flags);
        }
    }
}
