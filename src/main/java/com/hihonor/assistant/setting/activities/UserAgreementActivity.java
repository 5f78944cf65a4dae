/*
 * Shows the user agreement in a WebView, loading the formal online page when the device is off the
 * startup page and connected, and a local sandbox page otherwise. onCreate styles the toolbar and
 * background, then initWebView sets up clients, settings and the script bridge and starts the
 * first load through loadUrl. currentIsLocal records which page is showing; the network callback
 * reads it to switch to the online page once connectivity returns, and main-frame connection
 * errors fall back to loadLocal. isNeedClear is a one-shot flag set before each such switch so the
 * next history update clears the back list, and onDestroy tears down the WebView, the dialog and
 * the network listener.
 */
package com.hihonor.assistant.setting.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.dialog.CommonDialogBuilder;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.pdk.setting.utils.UpgradeUtil;
import com.hihonor.assistant.setting.R;
import com.hihonor.assistant.setting.utils.CoreCommonUtils;
import com.hihonor.assistant.setting.web.CustomWebViewClient;
import com.hihonor.assistant.setting.web.PrivacyUtil;
import com.hihonor.assistant.setting.web.SecurityWebSetting;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

import java.util.Optional;

/**
 * 用户协议界面，有网时加载在线页面，否则加载本地页面
 */
public class UserAgreementActivity extends BaseFragmentActivity {
    public static final String TAG = "UserAgreementActivity";

    // 黑色主题的拼接参数
    public static final String DARK_MODE = "&themeName=dark";

    /**
     * Made visible while the online page loads; onProgressChanged hides it again at 100 percent.
     */
    public View loadingContainer;

    /**
     * Becomes null after onDestroy and stays null if inflation failed, so every later use checks
     * for null first.
     */
    public WebView mWebView;

    public HwProgressBar mProgressBar;

    /**
     * Last URL built by loadUrl or loadLocal; the online value never includes the dark-mode
     * suffix, which is appended only when loading.
     */
    public String url = "";

    /**
     * True after loadLocal and false after an online load; only the network callback reads it.
     */
    public boolean currentIsLocal = false;

    /**
     * Consumed and reset by doUpdateVisitedHistory, so each switch between local and online clears
     * history once.
     */
    public boolean isNeedClear = false;

    /**
     * The child-mode block dialog; kept in a field so onDestroy can dismiss it.
     */
    public AlertDialog mAlertDialog;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy; only onCapabilitiesChanged
     * acts, and the other overrides just log.
     */
    public final ConnectivityManager.NetworkCallback networkCallback
        = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            LogUtil.info(TAG, "onAvailable");
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
            LogUtil.info(TAG, "onLosing");
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            LogUtil.info(TAG, "onLost");
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            LogUtil.info(TAG, "onUnavailable");
        }

        @Override
        public void onCapabilitiesChanged(Network network,
            NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            LogUtil.info(TAG, "onCapabilitiesChanged");
            // Retries the online page only while the local one is shown, the user is past the
            // startup page, and a connection exists.
            if (currentIsLocal && !TextUtils.equals("china", "oversea")
                && !IaUtils.isOnStartupPage(UserAgreementActivity.this)
                && NetworkUtil.isConnectNetwork()) {
                // Set before reloading so the local page's history entry is cleared once the
                // online page is recorded.
                isNeedClear = true;
                // WebView calls must run on the UI thread, so the reload is posted there.
                runOnUiThread(() -> {
                    // The activity may have been destroyed before the posted runnable runs,
                    // leaving mWebView null.
                    if (mWebView != null) {
                        loadUrl();
                    }
                });
            }
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
            LogUtil.info(TAG, "onLinkPropertiesChanged");
        }

        @Override
        public void onBlockedStatusChanged(Network network, boolean blocked) {
            super.onBlockedStatusChanged(network, blocked);
            LogUtil.info(TAG, "onBlockedStatusChanged");
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 协议界面需要隐藏 状态条
        if (PrivacyUtil.isOnStartupPage(getBaseContext())) {
            ActivityUtil.hideSystemBars(getWindow());
        }

        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_user_agreement);
        } catch (InflateException e) {
            LogUtil.info(TAG, "setContentView error");
            // Returning here skips initWebView and listener registration, so mWebView stays null
            // for the lifecycle methods below.
            return;
        }
        HwToolbar toolbar = (HwToolbar) findViewById(R.id.user_agreement_toolbar);
        // Empty title on a transparent bar, so only the up arrow shows over the page.
        toolbar.setTitle("");
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        getWindow().setNavigationBarColor(getResources().getColor(android.R.color.transparent));
        // Installing the toolbar as the action bar makes the up arrow deliver android.R.id.home to
        // onOptionsItemSelected.
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        // Defaults to false when the caller passes no extra.
        boolean supportEmbedding = getIntent().getBooleanExtra("supportEmbedding", false);
        LinearLayout privacyLayout = findViewById(R.id.user_agreement_layout);
        if (privacyLayout != null) {
            // 开机向导中内嵌显示且折叠状态为1时使用另一背景色
            if (supportEmbedding && CommonLibTools.getFold() == 1
                && PrivacyUtil.isOnStartupPage(getBaseContext())) {
                privacyLayout.setBackgroundColor(getResources()
                    .getColor(com.hihonor.assistant.R.color.red_background));
            } else {
                privacyLayout.setBackgroundColor(getResources()
                    .getColor(com.hihonor.assistant.R.color.translate_background));
            }
        }
        // The WebView is built and its first load started before the listener can trigger a
        // reload.
        initWebView();
        NetworkUtil.registerNetworkListener(networkCallback);
    }

    @Override
    public boolean isRejected() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.info(TAG, String.valueOf(item.getItemId()));
        // Up steps back through WebView history first and finishes only when there is none;
        // history cleared on a local/online switch keeps it from returning to the replaced page.
        if (item.getItemId() == android.R.id.home) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
        // super is still called for every item, including home.
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        mWebView = findViewById(R.id.privacy_webview);
        mProgressBar = findViewById(R.id.progressBar_privacy);
        loadingContainer = findViewById(R.id.web_loading_container);

        // Color 0 plus a zero-alpha background drawable makes the WebView transparent, so the
        // layout background chosen in onCreate shows through.
        mWebView.setBackgroundColor(0);
        Optional.ofNullable(mWebView.getBackground()).ifPresent(background -> {
            background.setAlpha(0);
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Without a connection every navigation is cancelled and a toast is shown instead.
                if (NetworkUtil.isConnectNetwork()) {
                    // 儿童模式下拦截不在允许列表中的链接
                    if (TextUtils.equals("china", "china") && CoreCommonUtils.isChildMode()
                        && !CoreCommonUtils.isAllowedURL(request.getUrl())) {
                        LogUtil.debug(TAG, "shouldOverrideUrlLoading isChildMode");
                        Context context = UserAgreementActivity.this;
                        View dialog_view = LayoutInflater
                            .from(context)
                            .inflate(R.layout.onesic_dialog_not_open_link_hints,
                                null);
                        mAlertDialog = new CommonDialogBuilder(UserAgreementActivity.this)
                            .setTitle(R.string.privacy_block_dialog_noticeTitle)
                            .setView(dialog_view).setNegativeButton(R.string.i_know,
                                (dialog, id) -> {
                                    dialog.dismiss();
                                })
                            .create();
                        // Touching outside does not close it; the button does.
                        mAlertDialog.setCanceledOnTouchOutside(false);
                        mAlertDialog.show();
                        // Returning true stops the WebView from loading the link.
                        return true;
                    }
                    // Outside the trusted domains, a link opens in the browser, away from this
                    // page's script bridge.
                    if (!CoreCommonUtils.isAllowedURL(request.getUrl())) {
                        ActivityUtil.safeStartActivity(UserAgreementActivity.this,
                            new Intent(Intent.ACTION_VIEW, request.getUrl()));
                        return true;
                    }
                    // Allowed URLs fall through to the default handling and load in this WebView.
                    return super.shouldOverrideUrlLoading(view, request);
                } else {
                    ToastUtils.show(UserAgreementActivity.this,
                        R.string.no_linked_network_tip_content);
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                WebResourceError error) {
                super.onReceivedError(view, request, error);
                int errorCode = error.getErrorCode();
                LogUtil.info(TAG, "onReceivedError errorCode:" + errorCode);
                // Only connection-level failures of the main frame fall back to the local page.
                // HTTP status errors are only logged and the server's page stays shown.
                if (request.isForMainFrame() && (errorCode == WebViewClient.ERROR_CONNECT
                    || errorCode == WebViewClient.ERROR_TIMEOUT
                    || errorCode == WebViewClient.ERROR_HOST_LOOKUP)) {
                    // 连接失败时清空页面并改为加载本地页面
                    view.loadUrl("about:blank");
                    // Flagged so the blank page and failed entry drop out of history when the
                    // local page is recorded.
                    isNeedClear = true;
                    loadLocal();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only logs; the page the server sent stays on screen.
                LogUtil.info(TAG, "onReceivedHttpError errorCode:"
                    + errorResponse.getStatusCode());
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // clearHistory runs after the new page is recorded, so the back list no longer
                // holds the page it replaced.
                if (isNeedClear) {
                    isNeedClear = false;
                    view.clearHistory();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Console output goes to the debug log; returning true marks the message as
                // handled.
                LogUtil.debug("CustomWebViewClient ConsoleMessage", consoleMessage.message());
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // At 100 percent the loading view is swapped for the WebView; for a local load the
                // container is usually already hidden, but a fallback from a failed online load
                // hides it here.
                if (newProgress == 100) {
                    loadingContainer.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The shared security settings are applied first, then the cache mode is set over them.
        SecurityWebSetting.adaptWebViewSetting(mWebView);
        // 使用默认缓存策略
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        CustomWebViewClient.JsInterface jsInterface =
            new CustomWebViewClient.JsInterface();
        // The bridge is exposed as "android" to every page this WebView loads.
        mWebView.addJavascriptInterface(jsInterface, "android");

        // 禁用长按
        if (PrivacyUtil.isOnStartupPage(this)) {
            // Long presses are consumed only on the startup page; elsewhere they behave normally.
            mWebView.setOnLongClickListener(view -> true);
        }
        // Removes interfaces with these names in case any are registered on the WebView.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        loadUrl();
    }

    private void loadUrl() {
        // When the two region strings match, the overseas image is shown and a generated agreement
        // URL is loaded; otherwise the online-or-local choice below applies.
        if (TextUtils.equals("china", "oversea")) {
            setOverseaLayout();
            mWebView.loadUrl(CustomWebViewClient
                .generateUrl("1.agreement.20220319",
                    ContextUtils.getContext().getString(R.string.user_agreement_url), false));
        } else {
            // 非开机向导且有网时加载正式Url，否则加载本地页面
            if (!IaUtils.isOnStartupPage(this) && NetworkUtil.isConnectNetwork()) {
                // For example, with no startFrom extra and no agreed version this yields the
                // formal URL plus "&version=20230320", and in night mode "&themeName=dark" is
                // added at load time.
                url = ContextUtils.getContext()
                    .getString(R.string.user_agreement_formal_url) + "&version=" + getVersionCode();
                mWebView.loadUrl(url + (isDarkMode(this) ? DARK_MODE : ""));
                // The WebView stays hidden behind the loading view until onProgressChanged reports
                // 100.
                currentIsLocal = false;
                loadingContainer.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            } else {
                // Offline or on the startup page, the local page is used.
                loadLocal();
            }
        }
    }

    private String getVersionCode() {
        // Any non-empty startFrom extra selects the current agreement version; otherwise the
        // agreed version is used, with a fixed fallback when that is empty.
        String extra = getIntent().getStringExtra("startFrom");
        if (!TextUtils.isEmpty(extra)) {
            return UpgradeUtil.getCurrentUserAgreementVersion();
        }
        String agreedVersion = UpgradeUtil.getAgreedVersion();
        return TextUtils.isEmpty(agreedVersion) ? "20230320" : agreedVersion;
    }

    /**
     * Does not touch the loading view; marking the page local lets the network callback later
     * switch to the online page.
     */
    private void loadLocal() {
        url = CustomWebViewClient
            .generateUrl("1.agreement.20210723",
                ContextUtils.getContext().getString(R.string.user_agreement_sandbox_url),
                false);
        mWebView.loadUrl(url);
        currentIsLocal = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mWebView is null after destroy or a failed inflation, so the call is guarded.
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // History is cleared and child views removed before destroy, then the field is nulled so a
        // pending reload runnable or later lifecycle call skips the WebView.
        super.onDestroy();
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (mAlertDialog != null) {
            // A dialog still showing when its activity is destroyed leaks its window, so it is
            // dismissed here.
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            mAlertDialog = null;
        }

        if (networkCallback != null) {
            NetworkUtil.unRegisterNetworkListener(networkCallback);
        }
        LogUtil.info(TAG, "onDestroy");
    }

    private void setOverseaLayout() {
        // Only the overseas branch of loadUrl calls this; the image stays hidden otherwise.
        HwImageView splashInfoView = findViewById(R.id.privacy_info);
        if (splashInfoView != null) {
            splashInfoView.setImageResource(R.drawable.pic_hihonor_privacy_oversea_text_pic);
            splashInfoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each null along the context, resources, configuration chain is logged and treated as light
     * mode; otherwise uiMode is masked with UI_MODE_NIGHT_MASK, so uiMode 0x21 gives 0x20, which
     * equals UI_MODE_NIGHT_YES and returns true.
     */
    private boolean isDarkMode(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "dark mode get error, context null");
            return false;
        }
        final Resources resources = context.getResources();
        if (resources == null) {
            LogUtil.warn(TAG, "dark mode get error, resource null");
            return false;
        }
        final Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            LogUtil.warn(TAG, "dark mode get error, config null");
            return false;
        }
        // 黑白模式判断
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES;
    }
}
