package com.hihonor.uikit.hnblurbasepattern.widget;

/** Stand-in for the device maker's UI-kit interface BottomInsetsHeightCallback: receives the navigation bar and keyboard heights from the blur pattern. */
public interface BottomInsetsHeightCallback {
    void onNavigationHeightReceived(int height);

    void onKeyboardHeightReceived(int height);

    void onTotalBottomHeightReceived(int height);
}
