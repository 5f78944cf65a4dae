package com.hihonor.uikit.hwviewpager.widget;

import androidx.viewpager.widget.PagerAdapter;

/** Stand-in for the device maker's UI-kit class HwPagerAdapter: the PagerAdapter of HwViewPager. */
public abstract class HwPagerAdapter extends PagerAdapter {
}
