/*
 * Shows the location service user agreement in a full-screen WebView. Outside the out-of-box setup
 * state it can also offer a button that withdraws consent. onCreate reads from the launch intent
 * whether that button is forced on, lets a saved state override the value, sets up the toolbar,
 * then either hides the system bars or wires up the button. The button opens a cached confirmation
 * dialog. Its positive action clears the stored consent flags, records the withdrawal time, calls
 * PrivacyUtils and closes the screen. onDestroy dismisses the dialog and tears down the WebView.
 */
package com.hihonor.assistant.function2crowd.views.location.map;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.function2crowd.views.location.CurvedScreenInternal;
import com.hihonor.assistant.function2crowd.views.location.utils.CommonUtils;
import com.hihonor.assistant.function2crowd.views.location.utils.GaoDeMapUtils;
import com.hihonor.assistant.function2crowd.views.location.utils.HnDialogUtils;
import com.hihonor.assistant.function2crowd.views.location.utils.IntentUtils;
import com.hihonor.assistant.function2crowd.views.location.utils.MapPrivacyUtils;
import com.hihonor.assistant.function2crowd.views.location.utils.PrivacyUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwbutton.widget.HwButton;

/**
 * LocationPactActivity
 */
public class LocationPactActivity extends FragmentActivity {
    public static final String TAG = "LocationPactActivity";

    /**
     * Sticky immersive mode plus a hidden navigation bar; these flags are OR-ed into the window's
     * system UI flags only during out-of-box setup.
     */
    public static final int DEFAULT_IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    public WebView mWebView;

    public Context mContext;

    /**
     * Static, so one value is shared by every instance of this activity and kept until the next
     * onCreate replaces it. Both onSaveInstanceState overloads write it back under
     * KEY_SHOW_DISABLE_BUTTON.
     */
    public static boolean sIsShowDisableBtn = false;
    public static final String KEY_SHOW_DISABLE_BUTTON = "SHOW_DISABLE_BUTTON";

    /**
     * HTML_FILE_NAME
     */
    public static final String HTML_FILE_NAME = "calendar_location_service_user_agreement.htm";
    /**
     * Created on first use by disableServicesDialog and reused on later taps; onDestroy dismisses
     * it and clears the field.
     */
    public AlertDialog mWithdrawDialog;
    public static final String TYPE_TEXT_HTML = "text/html";
    public static final String ENCODING_UTF = "utf-8";

    /**
     * Preference key under which the withdrawal moment is stored as a decimal string of
     * System.currentTimeMillis.
     */
    public static final String USER_CANCEL_AGREE_LOCATION_SERVICE_TIME
            = "user_cancel_agree_location_service_time";

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        // 设置隐私政策页面全屏展示
        CommonUtils.setActivityFeature(this, getWindow());
        super.onCreate(savedInstanceState);
        mContext = this;
        // The intent extra defaults to false. A saved state that contains the key takes
        // precedence, so after a restore the value written in onSaveInstanceState wins.
        sIsShowDisableBtn = IntentUtils.getBooleanExtra(getIntent(), KEY_SHOW_DISABLE_BUTTON, false);
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SHOW_DISABLE_BUTTON)) {
            sIsShowDisableBtn = savedInstanceState.getBoolean(KEY_SHOW_DISABLE_BUTTON);
        }

        // 设置贴边
        if (CurvedScreenInternal.isCurvedScreenInternalExist()) {
            CurvedScreenInternal.setCurvedScreenWindowFlags(getWindow());
        }
        setContentView(R.layout.activity_location_agreement);
        WebView webView = findViewById(R.id.web_location_agreement);
        LinearLayout layout = findViewById(R.id.activity_location_agreement);
        // Touches on the outer layout go to the WebView's onTouchEvent, and its return value tells
        // the layout whether the touch was consumed.
        layout.setOnTouchListener((View v, MotionEvent event) -> webView.onTouchEvent(event));
        HwToolbar toolbar = findViewById(R.id.action_toolbar);
        toolbar.setTitle("");
        // The toolbar becomes the action bar with an empty title and only the up arrow;
        // onNavigateUp then finishes the activity.
        setActionBar(toolbar);
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(false);
            ab.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        }

        View disableBtnLayout = findViewById(R.id.disable_btn_layout);

        // Returning here also skips initWebView, the status bar update and setBackground, so the
        // agreement loads only when this layout exists.
        if (disableBtnLayout == null) {
            LogUtil.warn(TAG, "disableBtnLayout is null");
            return;
        }
        // During out-of-box setup the button stays hidden whatever the intent extra or saved state
        // says.
        if (CommonUtils.isOOBEState(TAG, getApplicationContext())) {
            // oobe进来的不显示停用位置按钮
            hideSystemBars(getWindow());
            disableBtnLayout.setVisibility(View.GONE);
        } else {
            initDisableServicesButton(disableBtnLayout);
        }

        initWebView();
        CommonUtils.updateStatusBar(this);
        setBackground();
    }

    /**
     * Paints the toolbar and content root with the card background, but only in out-of-box setup.
     * If the toolbar is missing, the method stops before painting the content.
     */
    public final void setBackground() {
        if (!CommonUtils.isOOBEState(TAG, mContext)) {
            return;
        }
        HwToolbar toolbar = findViewById(R.id.action_toolbar);
        if (null == toolbar) {
            return;
        }
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_card_background));
        View content = findViewById(android.R.id.content);
        if (null == content) {
            return;
        }
        content.setBackgroundColor(getResources().getColor(R.color.color_card_background));
    }

    public final void initWebView() {
        mWebView = findViewById(R.id.web_location_agreement);
        // Loads HTML_FILE_NAME into the WebView through MapPrivacyUtils.
        MapPrivacyUtils.setWebView(mContext, mWebView, HTML_FILE_NAME);
    }

    public final void initDisableServicesButton(View disabeBtnLayout) {
        // The button is shown when consent has already been given or the caller forced it on; it
        // is hidden only when both are false.
        boolean hasAllowPacts = GaoDeMapUtils.hasAllowNetAndService(this);
        if (!hasAllowPacts && !sIsShowDisableBtn) {
            // 未同意网络和服务协议且未要求显示时，不显示停用位置按钮
            disabeBtnLayout.setVisibility(View.GONE);
        } else {
            disabeBtnLayout.setVisibility(View.VISIBLE);
            HwButton disableBtn = findViewById(R.id.disable_services_button);
            disableBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No dialog is shown while the activity is finishing, because its window is
                    // going away.
                    if (!isFinishing()) {
                        AlertDialog dialog = disableServicesDialog();
                        HnDialogUtils.safeDialogShow(LocationPactActivity.this, dialog);
                    }
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState,
                                    @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
        // Both save overloads store the flag, so whichever one the framework calls, onCreate can
        // restore the value.
        savedInstanceState.putBoolean(KEY_SHOW_DISABLE_BUTTON, sIsShowDisableBtn);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean(KEY_SHOW_DISABLE_BUTTON, sIsShowDisableBtn);
    }

    /**
     * Reads the window attributes, ORs the flag into systemUiVisibility and writes the attributes
     * back; a null window is ignored.
     */
    public final void addVisibilityFlag(Window window, int flag) {
        if (window == null) {
            return;
        }
        final WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.systemUiVisibility |= flag;
        window.setAttributes(attrs);
    }

    private void hideSystemBars(Window window) {
        addVisibilityFlag(window, DEFAULT_IMMERSIVE_FLAGS);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CommonUtils.updateStatusBar(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the options menu empty.
        return true;
    }

    @Override
    public boolean onNavigateUp() {
        // finish runs before the superclass handler, so the up arrow always closes this screen.
        finish();
        return super.onNavigateUp();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "LocationPermissionDetailActivity onDestory");
        if (mWithdrawDialog != null) {
            mWithdrawDialog.dismiss();
            mWithdrawDialog = null;
        }
        // The view is emptied with a blank page, stopped, has JavaScript disabled and its history
        // and children cleared, and is destroyed last. Nulling the field lets the null check skip
        // the view afterwards.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", TYPE_TEXT_HTML,
                    ENCODING_UTF, null);
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 取消同意地图网络协议和共享个人信息的对话框
    public final AlertDialog disableServicesDialog() {
        // A dialog that already exists is returned as is, so repeated taps reuse the same
        // instance.
        if (null != mWithdrawDialog) {
            return mWithdrawDialog;
        }
        // The negative button only dismisses the dialog; the positive button withdraws consent.
        mWithdrawDialog = new AlertDialog.Builder(this)
                .setMessage("点击确认将终止户外模式位置服务用户协议")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The pact status and the has_allow_location_pact preference are both set
                        // to false. After this, initDisableServicesButton shows the button only if
                        // the launch extra or the saved state forces it on.
                        GaoDeMapUtils.setLocationPactStatus(getApplicationContext(), false);
                        CommonUtils.setSharedPreference(getApplicationContext(),
                                "has_allow_location_pact", false);

                        // 保存用户取消同意位置服务的时间戳
                        CommonUtils.setSharedPreference(getApplicationContext(),
                                USER_CANCEL_AGREE_LOCATION_SERVICE_TIME,
                                String.valueOf(System.currentTimeMillis()));
                        // The protocol version is saved under the key "mapProtocolVersionNumber",
                        // followed by the call to saveAndroidId, both with the application
                        // context.
                        PrivacyUtils.saveProtocolVersionNumber(getApplicationContext(),
                                "mapProtocolVersionNumber");
                        PrivacyUtils.saveAndroidId(getApplicationContext());
                        dialog.dismiss();
                        // Finishing the activity after dismissing the dialog leads to onDestroy,
                        // which clears mWithdrawDialog.
                        finish();
                    }
                })
                .create();

        return mWithdrawDialog;
    }
}
