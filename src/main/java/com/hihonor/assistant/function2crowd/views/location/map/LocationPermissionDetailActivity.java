/*
 * Shows the location service privacy statement in a full-screen WebView with a toolbar that offers
 * only an up arrow. onCreate applies the window features before super.onCreate, sets the
 * curved-screen flags when they are available, loads the statement and refreshes the status bar.
 * In the out-of-box setup state it also hides the system bars and paints the card background.
 * onDestroy releases the WebView.
 */
package com.hihonor.assistant.function2crowd.views.location.map;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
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
import com.hihonor.assistant.function2crowd.views.location.utils.MapPrivacyUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashSet;

/**
 * LocationPermissionDetailActivity
 */
public class LocationPermissionDetailActivity extends FragmentActivity {
    public static final String TAG = "LocationPermissionDetailActivity";

    /**
     * HTML_FILE_NAME
     */
    public static final String HTML_FILE_NAME = "calendar_location_service_privacy_statement.htm";

    public static final String TYPE_TEXT_HTML = "text/html";

    public static final String ENCODING_UTF = "utf-8";

    public WebView mWebView = null;

    /**
     * Sticky immersive mode plus a hidden navigation bar, OR-ed into the window only during
     * out-of-box setup.
     */
    public static final int DEFAULT_IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    public static final int CONTACT_US_MAP_SIZE = 20;

    public Context mContext;

    public AlertDialog mWithdrawDialog;

    /**
     * Filled once by the static block when the class loads. Its 20 entries equal
     * CONTACT_US_MAP_SIZE, which is passed as the initial capacity.
     */
    public static HashSet<String> sContactUsValues = new HashSet<>(CONTACT_US_MAP_SIZE);

    static {
        sContactUsValues.add("cn");
        sContactUsValues.add("en");
        sContactUsValues.add("au");
        sContactUsValues.add("de");
        sContactUsValues.add("ru");
        sContactUsValues.add("tr");
        sContactUsValues.add("by");
        sContactUsValues.add("jp");
        sContactUsValues.add("za");
        sContactUsValues.add("uk");
        sContactUsValues.add("br");
        sContactUsValues.add("my");
        sContactUsValues.add("es");
        sContactUsValues.add("us");
        sContactUsValues.add("ca");
        sContactUsValues.add("mx");
        sContactUsValues.add("vn");
        sContactUsValues.add("ch-en");
        sContactUsValues.add("mm");
        sContactUsValues.add("th");
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        // 设置隐私政策页面全屏展示
        CommonUtils.setActivityFeature(this, getWindow());
        super.onCreate(savedInstanceState);
        mContext = this;

        // 设置贴边
        if (CurvedScreenInternal.isCurvedScreenInternalExist()) {
            CurvedScreenInternal.setCurvedScreenWindowFlags(getWindow());
        }

        setContentView(R.layout.activity_location_permission_detail);
        WebView webView = findViewById(R.id.web_location_agreement);
        LinearLayout layout = findViewById(R.id.activity_location_agreement);
        // Touches on the outer layout are handed to the WebView's onTouchEvent, and its result
        // tells the layout whether the touch was consumed.
        layout.setOnTouchListener((View v, MotionEvent event) -> webView.onTouchEvent(event));

        HwToolbar toolbar = findViewById(R.id.action_toolbar);
        toolbar.setTitle("");
        // The toolbar becomes the action bar with an empty title and only the up arrow shown.
        setActionBar(toolbar);
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(false);
            ab.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        }
        // The statement is loaded before any out-of-box check, so it loads in every state.
        initWebView();
        CommonUtils.updateStatusBar(this);
        // System bars are hidden only during out-of-box setup, after the status bar has been
        // refreshed.
        if (CommonUtils.isOOBEState(TAG, getApplicationContext())) {
            hideSystemBars(getWindow());
        }
        setBackground();
    }

    /**
     * Applies the card background only in out-of-box setup. A missing toolbar is skipped, but a
     * missing content root stops the method.
     */
    private void setBackground() {
        if (!CommonUtils.isOOBEState(TAG, mContext)) {
            return;
        }
        HwToolbar toolbar = findViewById(R.id.action_toolbar);
        if (null != toolbar) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.color_card_background));
        }
        View content = findViewById(android.R.id.content);
        if (null == content) {
            return;
        }
        content.setBackgroundColor(getResources().getColor(R.color.color_card_background));
    }

    private void initWebView() {
        mWebView = findViewById(R.id.web_location_agreement);
        // Loads HTML_FILE_NAME into the WebView through MapPrivacyUtils.
        MapPrivacyUtils.setWebView(mContext,mWebView, HTML_FILE_NAME);
    }

    /**
     * Reads the window attributes, ORs the flag into systemUiVisibility and writes the attributes
     * back; a null window is ignored.
     */
    private void addVisibilityFlag(Window window, int flag) {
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
        // The WebView is given an empty page, stopped, has JavaScript turned off, has its
        // history and child views cleared, and is destroyed before the reference is dropped.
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
}
