/*
 * Bar that asks the user to turn on the system location service. The constructor inflates its
 * layout into this view and wires two buttons: agree opens the system location source settings,
 * and cancel stores a false preference. Either one then hides the bar with View.GONE, so it no
 * longer takes layout space.
 */
package com.hihonor.assistant.function2crowd.views.location;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.assistant.function2crowd.views.location.utils.CommonUtils;
import com.hihonor.assistant.function2crowd.views.location.utils.ResourceUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 *
 * Location System Setting bar, when open location service button, show this bar
 *
 */
public class LocationServiceSettingBar extends LinearLayout {
    public static final String TAG = "LocationServiceSettingBar";
    public static final String USER_AGREE_OPEN_SYSTEM_LOCATION_SERVICE_BUTTON =
            "user_agree_open_system_location_service_button";
    public final Context mContext;

    public LocationServiceSettingBar(Context context, AttributeSet attr) {
        super(context, attr);
        this.mContext = context;
        // Inflating with this as root attaches the layout's views directly to the bar, so rootView
        // is the bar itself.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout
                .ai_location_view_service_setting_bar, this);
        initViews(rootView);
    }

    public final void initViews(View rootView) {
        if (rootView == null || mContext == null) {
            LogUtil.warn(TAG,
                    " initViews fail! has no inflate root view or context is null");
            return;
        }
        HwTextView titleTextView = rootView.findViewById(R.id.setting_bar_title);
        // The title string is looked up by resource name through ResourceUtils rather than by
        // generated id.
        titleTextView.setText(ResourceUtils.getString(mContext ,
                "lcoation_service_setting_bar_title"));
        HwTextView descriptTextView = rootView.findViewById(R.id.setting_bar_title_descript);
        descriptTextView.setText(R.string.ai_location_location_setting_bar_descript);

        HwTextView agreeButton = rootView.findViewById(R.id.setting_bar_btn_agree);
        agreeButton.setText(R.string.ai_location_location_open_btn);
        agreeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAgreeBtn();
            }
        });
        HwTextView cancelButton = rootView.findViewById(R.id.setting_bar_btn_cancel);
        cancelButton.setText(R.string.ai_location_location_cancel_btn);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCancelBtn();
            }
        });
    }

    /**
     * when user click agree button, go to the location system service
     */
    public final void handleAgreeBtn() {
        if (mContext == null) {
            LogUtil.warn(TAG, "handleAgreeBtn, the context is null.");
            return;
        }
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The new-task flag is needed because the context may not be an Activity, and starting an
        // activity from a non-Activity context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The intent is pinned to the system Settings package; if that fails it is only
            // logged, and the intent is still launched without a package.
            intent.setPackage("com.android.settings");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "set package error!");
        }
        CommonUtils.safeStartActivity(mContext ,intent ,TAG);
        // The bar is hidden right after the launch attempt.
        dismissNetworkBar();
    }

    /**
     * when user click cancel button
     */
    public final void handleCancelBtn() {
        if (mContext == null) {
            LogUtil.warn(TAG, "handleCancelBtn, the context is null.");
            return;
        }
        // Only false is written under this key; the agree path writes no preference.
        CommonUtils.setSharedPreference(mContext.getApplicationContext() ,
                USER_AGREE_OPEN_SYSTEM_LOCATION_SERVICE_BUTTON ,false);
        dismissNetworkBar();
    }

    public final void dismissNetworkBar() {
        setVisibility(View.GONE);
    }
}
