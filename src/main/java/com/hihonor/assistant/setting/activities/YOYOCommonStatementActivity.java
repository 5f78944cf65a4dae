/*
 * Hosts a WebView page whose address arrives as the "url" extra, and switches between that page
 * and a no-network panel as connectivity changes. onCreate inflates the layout, sets up the
 * toolbar, reads the URL, configures the WebView, picks the first panel and registers
 * networkCallback. Each capability change then re-runs changePageState on the UI thread, which
 * loads the URL only when the page panel is newly shown. Links inside the page are filtered by
 * network state, child mode and an allowed-URL check. onDestroy tears down the WebView and the
 * dialog and unregisters the callback, and the null checks on mWebView let late callbacks return
 * early.
 */
package com.hihonor.assistant.setting.activities;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.dialog.CommonDialogBuilder;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.setting.utils.CoreCommonUtils;
import com.hihonor.assistant.setting.web.CustomWebViewClient;
import com.hihonor.assistant.setting.web.PrivacyUtil;
import com.hihonor.assistant.setting.web.SecurityWebSetting;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

import java.util.Optional;

/**
 * common statement page, for open source antistatement
 */
public class YOYOCommonStatementActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final String TAG = "YOYOCommonStatementActivity";
    /**
     * Intent extra key: startLoadUrl writes the URL under it and initData reads it back.
     */
    public static final String KEY_INTENT_EXTRA_URL = "url";
    /**
     * Appended verbatim to the URL in dark mode, so a URL "page?lang=en" loads as
     * "page?lang=en&themeName=dark".
     */
    public static final String DARK_MODE = "&themeName=dark";
    /**
     * Static, so one instance is shared by every activity instance; onClick asks it to reject
     * repeated taps.
     */
    public static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();
    public WebView mWebView;
    public FrameLayout mWebViewContainer;
    public RelativeLayout mNoNetWorkContainer;
    public HwButton mSetUpNetWorkBt;
    /**
     * Starts empty and is replaced by the intent extra in initData; only loadUrl reads it.
     */
    public String mUrl = "";
    /**
     * Child-mode dialog created in shouldOverrideUrlLoading, kept so onDestroy can dismiss it if
     * it is still showing.
     */
    public AlertDialog mAlertDialog;

    /**
     * start YOYOCommonStatementActivity
     *
     * @param context context
     * @param url url
     */
    public static void startLoadUrl(Context context, String url) {
        // Builds an explicit intent that carries the URL under KEY_INTENT_EXTRA_URL, which
        // initData reads back in the new activity.
        Intent intent = new Intent(context, YOYOCommonStatementActivity.class);
        intent.putExtra(KEY_INTENT_EXTRA_URL, url);
        ActivityUtil.startActivityWithSystemAnimation(context, intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.info(TAG, "onCreate");
        // On the startup page the system bars are hidden before super.onCreate runs.
        if (PrivacyUtil.isOnStartupPage(getBaseContext())) {
            ActivityUtil.hideSystemBars(getWindow());
        }
        super.onCreate(savedInstanceState);
        // If inflation fails, onCreate returns before the views, URL and network callback are set
        // up, so mWebView stays null and the lifecycle methods skip their WebView work.
        try {
            setContentView(R.layout.activity_yoyo_privacy_statement_wv);
        } catch (InflateException e) {
            LogUtil.info(TAG, "setContentView error");
            return;
        }
        HwToolbar hwToolbar = findViewById(R.id.hw_toolbar);
        // Transparent background and empty title, so the toolbar shows only the up arrow over the
        // content.
        hwToolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        hwToolbar.setTitle("");
        setActionBar(hwToolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        // Order matters: initData must fill mUrl before initView, because initView ends in
        // changePageState, which may load the URL at once.
        initData();
        initView();
        // Registered last, after the views exist, so the first callback finds mWebView and both
        // containers ready; the field is set when the object is constructed, so it is not null
        // here.
        NetworkUtil.registerNetworkListener(networkCallback);
    }

    private void initData() {
        Intent intent = getIntent();
        // When the intent has no such extra, getStringExtra yields null and mUrl takes that value.
        if (intent != null) {
            mUrl = intent.getStringExtra(KEY_INTENT_EXTRA_URL);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.info(TAG, String.valueOf(item.getItemId()));
        // The toolbar up arrow first walks back through the WebView history and finishes the
        // activity only when no earlier page remains.
        if (item.getItemId() == android.R.id.home) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        mNoNetWorkContainer = findViewById(R.id.no_network_container);
        mWebViewContainer = findViewById(R.id.wv_container);
        mSetUpNetWorkBt = findViewById(R.id.set_up_network_bt);
        mSetUpNetWorkBt.setOnClickListener(this);
        initWebView();
        changePageState();
    }

    private void initWebView() {
        mWebView = findViewById(R.id.assistant_wv);
        // Colour 0 is fully transparent ARGB; the background drawable, when present, is also given
        // alpha 0 so no opaque fill sits behind the page.
        mWebView.setBackgroundColor(0);
        Optional.ofNullable(mWebView.getBackground()).ifPresent(background -> background.setAlpha(0));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Without a network, every link is blocked and a toast is shown instead.
                if (NetworkUtil.isConnectNetwork()) {
                    if (TextUtils.equals("china", "china")) {
                        // In child mode, a URL that fails isAllowedURL is blocked and a dialog
                        // explains why instead of loading it.
                        if (CoreCommonUtils.isChildMode() && !CoreCommonUtils.isAllowedURL(request.getUrl())) {
                            LogUtil.debug(TAG, "shouldOverrideUrlLoading isChildMode");
                            LayoutInflater layoutInflater = LayoutInflater.from(YOYOCommonStatementActivity.this);
                            View layout = layoutInflater
                                .inflate(R.layout.dialog_layout_child_mode, null);
                            mAlertDialog = new CommonDialogBuilder(YOYOCommonStatementActivity.this)
                                .setTitle(R.string.child_mode_toggle_off)
                                .setView(layout)
                                .setNegativeButton(R.string.child_mode_got_it,
                                    (dialog, which) -> dialog.dismiss()).create();
                            // Tapping outside does not close the dialog; its "got it" button
                            // dismisses it.
                            mAlertDialog.setCanceledOnTouchOutside(false);
                            mAlertDialog.show();
                            return true;
                        } else if (!CoreCommonUtils.isAllowedURL(request.getUrl())) {
                            // Outside the trusted domains, a link opens in the browser, away from
                            // this page's script bridge.
                            ActivityUtil.safeStartActivity(YOYOCommonStatementActivity.this,
                                new Intent(Intent.ACTION_VIEW, request.getUrl()));
                            return true;
                        } else {
                            // Allowed URLs load inside this WebView as normal.
                            return super.shouldOverrideUrlLoading(view, request);
                        }
                    } else {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                } else {
                    ToastUtils.show(YOYOCommonStatementActivity.this, R.string.network_error);
                    return true;
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Console output from page script goes to the debug log under a fixed tag.
                LogUtil.debug("CustomWebViewClient ConsoleMessage", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        // The shared settings are applied first and the cache mode is set afterwards, so
        // LOAD_DEFAULT is the mode that takes effect.
        SecurityWebSetting.adaptWebViewSetting(mWebView);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        CustomWebViewClient.JsInterface jsInterface = new CustomWebViewClient.JsInterface();
        // Page scripts reach the JsInterface object under the global name "android".
        mWebView.addJavascriptInterface(jsInterface, "android");
        if (PrivacyUtil.isOnStartupPage(this)) {
            // On the startup page long presses are consumed, so the WebView's default long-press
            // handling, such as text selection, does not start.
            mWebView.setOnLongClickListener(webView -> true);
        }
        // These three names are removed so that no object registered under them is reachable from
        // page script.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Get the theme of the current screen.
     *
     * @param context currentContext
     * @return boolean
     */
    private boolean isDarkMode(Context context) {
        // Each missing link in the context, resources and configuration chain is logged and
        // treated as light mode.
        if (context == null) {
            LogUtil.warn(TAG, "dark mode get error, context null");
            return false;
        }
        Resources res = context.getResources();
        if (res == null) {
            LogUtil.warn(TAG, "dark mode get error, resource null");
            return false;
        }
        Configuration config = res.getConfiguration();
        if (config == null) {
            LogUtil.warn(TAG, "dark mode get error, config null");
            return false;
        }
        // Keeps only the night bits of uiMode; UI_MODE_NIGHT_YES gives true, while NIGHT_NO or
        // NIGHT_UNDEFINED give false.
        final int currentNightMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    private void loadUrl() {
        // The dark-mode marker is added on every load, so each switch to the page panel picks up
        // the current theme.
        if (isDarkMode(this)) {
            mWebView.loadUrl(mUrl + DARK_MODE);
        } else {
            mWebView.loadUrl(mUrl);
        }
    }

    public final void changePageState() {
        LogUtil.info(TAG, "changePageState");
        // Does nothing before initWebView has run or after onDestroy has cleared mWebView, so a
        // network callback posted late returns here.
        if (mWebView == null) {
            return;
        }
        if (NetworkUtil.isConnectNetwork()) {
            // Each branch returns early when its panel is already visible, so repeated capability
            // callbacks do not reload the page; the URL loads only when the page panel changes
            // from hidden to visible, for example after the network comes back.
            if (mWebViewContainer.getVisibility() == View.VISIBLE) {
                LogUtil.info(TAG, "already show WebViewContainer, no need show again");
                return;
            }
            mWebViewContainer.setVisibility(View.VISIBLE);
            mNoNetWorkContainer.setVisibility(View.GONE);
            loadUrl();
        } else {
            if (mNoNetWorkContainer.getVisibility() == View.VISIBLE) {
                LogUtil.info(TAG, "already show NoNetWorkContainer, no need show again");
                return;
            }
            mWebViewContainer.setVisibility(View.GONE);
            mNoNetWorkContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "onResume");
        // Resumes and pauses the WebView along with the activity; guarded because mWebView is null
        // after a failed inflation or after onDestroy.
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.info(TAG, "onStop");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info(TAG, "onPause");
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "onDestroy");
        if (mWebView != null) {
            // Clears history, detaches child views, then destroys; setting the field to null
            // afterwards tells changePageState and the lifecycle guards that the WebView is gone.
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        // Dismisses a still-visible dialog so no window stays attached to the destroyed activity.
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            mAlertDialog = null;
        }
        if (networkCallback != null) {
            NetworkUtil.unRegisterNetworkListener(networkCallback);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, "onConfigurationChanged");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.info(TAG, "onStart");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.info(TAG, "onNewIntent");
    }

    /**
     * Only onCapabilitiesChanged acts on the page; the other callbacks just log.
     */
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        /**
         * Called when the framework connects to a new network to evaluate whether it satisfies this request.
         *
         * @param network network
         */
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            LogUtil.info(TAG, "onAvailable");
        }

        /**
         * Called when the network is about to be lost.
         *
         * @param network network
         * @param maxMsToLive max msToLive
         */
        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
            LogUtil.info(TAG, "onLosing");
        }

        /**
         * Called when the framework has a hard loss of the network or when the graceful failure
         * ends.
         *
         * @param network network
         */
        @Override
        public void onLost(Network network) {
            super.onLost(network);
            LogUtil.info(TAG, "onLost");
        }

        /**
         * Called if no network is found in the given timeout time
         *
         */
        @Override
        public void onUnavailable() {
            super.onUnavailable();
            LogUtil.info(TAG, "onUnavailable");
        }

        /**
         * Called when the network corresponding to this request changes capabilities; refreshes the page state.
         *
         * @param network network
         * @param networkCapabilities networkCapabilities
         */
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            LogUtil.info(TAG, "onCapabilitiesChanged");
            // Network callbacks may run off the main thread, so the view update is posted with
            // runOnUiThread.
            runOnUiThread(YOYOCommonStatementActivity.this::changePageState);
        }

        /**
         * Called when the network corresponding to this request changes {@link LinkProperties} .
         *
         * @param network network
         * @param linkProperties linkProperties
         */
        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
            LogUtil.info(TAG, "onLinkPropertiesChanged");
        }

        /**
         * Called when access to the specified network is blocked or unblocked.
         *
         * @param network network
         * @param blocked blocked
         */
        @Override
        public void onBlockedStatusChanged(Network network, boolean blocked) {
            super.onBlockedStatusChanged(network, blocked);
            LogUtil.info(TAG, "onBlockedStatusChanged");
        }
    };

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        LogUtil.info(TAG, "onClick, viewId: " + viewId);
        // When preventShake(300) flags the tap as too quick, the click is dropped before any
        // view-specific work.
        if (QUICK_CLICK_PREVENTION.preventShake(300)) {
            LogUtil.warn(TAG, "quick click, prevent!");
            return;
        }
        if (viewId == R.id.set_up_network_bt) {
            // Opens the wireless settings screen; the explicit ComponentName fixes the target to
            // that Settings activity, and the launch goes through safeStartActivity.
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            intent.putExtra("use_magic_ui", true);
            intent.setComponent(
                new ComponentName("com.android.settings", "com.android.settings.Settings$WirelessSettingsActivity"));
            ActivityUtil.safeStartActivity(this, intent);
        }
    }
}
