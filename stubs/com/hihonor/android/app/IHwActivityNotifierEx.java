package com.hihonor.android.app;

import android.os.Bundle;

/** Stand-in for the device maker's platform class IHwActivityNotifierEx: a callback told about activity changes. */
public class IHwActivityNotifierEx {
    public IHwActivityNotifierEx() {
    }

    public void call(Bundle extras) {
    }
}
