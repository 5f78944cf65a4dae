package com.hihonor.assistant.view;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

/**
 * The app's view pager (banners of the settings screens); an {@link HwViewPager} that layouts can
 * name.
 */
public class BaseViewPager extends HwViewPager {
    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
