package com.hihonor.uikit.hwrecyclerview.widget;

/** Stand-in for the device maker's UI-kit class ExpandableViewImpl34 (Android 14 and later): same as ExpandableViewImpl. */
public class ExpandableViewImpl34 extends ExpandableViewImpl {
}
