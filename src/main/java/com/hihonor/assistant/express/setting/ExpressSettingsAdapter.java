/*
 * Settings list adapter for the express screen. Its constructor registers the shared platform
 * delegates plus the five express-specific ones. Each delegate declares its own view type, and the
 * public constants below are the values the express delegates return, which lets list items select
 * those rows.
 */
package com.hihonor.assistant.express.setting;

import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.pdk.setting.adapter.delegate.BannerDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.DescribeDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.EmptyDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.HeaderDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.LocationDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.ServiceDeliveryMethodsDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.SwitchDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.TopImageDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.TutorialDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.TwoLineDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.TwoLineFlipperDelegate;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Express settings adapter
 *
 **/
public class ExpressSettingsAdapter extends SettingAdapter {
    private static final String TAG = "ExpressSettingsAdapter";
    /**
     * Matched by ExpressTraceDelegate.
     */
    public static final int TYPE_EXPRESS_TRACE = 2006;
    /**
     * Matched by ExpressSingleSwitchDelegate.
     */
    public static final int TYPE_SWITCH_SINGLE = 2007;
    /**
     * Matched by ExpressDescribeDelegate.
     */
    public static final int TYPE_EXPRESS_DESCRIBE = 2008;
    /**
     * Matched by ExpressDescribeWithOneImgDelegate.
     */
    public static final int TYPE_EXPRESS_DESCRIBE_WITH_ONE_IMG = 2009;
    /**
     * Matched by ExpressDescribeWithTwoImgDelegate.
     */
    public static final int TYPE_EXPRESS_DESCRIBE_WITH_TWO_IMG = 2010;

    public ExpressSettingsAdapter() {
        super();
        addDelegate(new BannerDelegate());
        addDelegate(new HeaderDelegate());
        addDelegate(new TopImageDelegate(0));
        addDelegate(new TopImageDelegate(1));
        addDelegate(new TopImageDelegate(14));
        addDelegate(new TopImageDelegate(5));
        // The adapter passes itself to each location delegate.
        addDelegate(new LocationDelegate(6, this));
        addDelegate(new LocationDelegate(9, this));
        addDelegate(new SwitchDelegate());
        addDelegate(new ServiceDeliveryMethodsDelegate());
        addDelegate(new DescribeDelegate());
        addDelegate(new TwoLineDelegate());
        addDelegate(new TutorialDelegate());
        addDelegate(new TwoLineFlipperDelegate());
        addDelegate(new ExpressTraceDelegate());
        addDelegate(new ExpressSingleSwitchDelegate());
        addDelegate(new ExpressDescribeDelegate());
        addDelegate(new ExpressDescribeWithOneImgDelegate());
        addDelegate(new ExpressDescribeWithTwoImgDelegate());
        // The spacer delegate is configured before it is registered, so the stored height of 24
        // applies to every spacer row.
        EmptyDelegate delegate = new EmptyDelegate();
        delegate.setEmptyHeight(24);
        addDelegate(delegate);
        LogUtil.info(TAG, TAG);
    }
}
