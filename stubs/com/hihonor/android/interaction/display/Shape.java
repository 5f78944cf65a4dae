package com.hihonor.android.interaction.display;

/** Stand-in for the device maker's interaction enum Shape: the form a display takes on an entrance. */
public enum Shape {
    CARD,
    CAPSULE
}
