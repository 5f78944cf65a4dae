package com.hihonor.uikit.phone.hnfloatingcapsule.widget;

import android.content.Context;

/** Stand-in for the device maker's phone variant of the UI-kit class HnFloatingCapsule. */
public class HnFloatingCapsule extends com.hihonor.uikit.hnfloatingcapsule.widget.HnFloatingCapsule {
    public HnFloatingCapsule(Context context, CapsuleType capsuleType) {
        super(context, capsuleType);
    }
}
