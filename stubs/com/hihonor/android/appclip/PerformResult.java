package com.hihonor.android.appclip;

import android.os.Bundle;

/** Stand-in for the device maker's class PerformResult: the result of an app-clip action; its Bundle lives in the field "extras". */
public class PerformResult {
    private Bundle extras;

    public PerformResult() {
    }

    @Override
    public String toString() {
        return "PerformResult" + extras;
    }
}
