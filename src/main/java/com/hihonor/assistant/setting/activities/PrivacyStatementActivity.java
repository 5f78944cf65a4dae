/*
 * Shows the privacy statement in a WebView, loading an online page when it can and a generated
 * local statement otherwise. On the startup page or with no network, loadUrl calls loadLocal.
 * Otherwise it builds the online URL with a dark-mode suffix and a version, starts a five-second
 * timer, and keeps the WebView hidden behind a loading view until progress reaches 100. Three
 * flags link the callbacks: currentIsLocal marks which source is showing, isWebViewLoadError
 * records a failed load, and isNeedClear asks doUpdateVisitedHistory to wipe history once a
 * fallback or reload is committed. A main-frame connect, timeout or host-lookup error, or the
 * timer running out, switches to the local statement. A network capability change after a failed
 * online load retries loadUrl.
 */
package com.hihonor.assistant.setting.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.dialog.CommonDialogBuilder;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.pdk.setting.utils.UpgradeUtil;
import com.hihonor.assistant.setting.utils.CoreCommonUtils;
import com.hihonor.assistant.setting.web.CustomWebViewClient;
import com.hihonor.assistant.setting.web.PrivacyJsInterface;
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
 * 隐私声明页面
 *
 */
public class PrivacyStatementActivity extends BaseFragmentActivity {
    public static final String TAG = "PrivacyStatementActivity";

    /**
     * The value begins with '&', so it only forms a valid query parameter when the base URL
     * already carries a query; the "&version=" part appended after it needs the same.
     */
    public static final String DARK_MODE = "&themeName=dark";

    public WebView mWebView;

    public HwProgressBar mProgressBar;

    /**
     * This is kept in a field so that onDestroy can dismiss a dialog that is still showing.
     */
    public AlertDialog mAlertDialog;

    public View loadingContainer;

    /**
     * startCountDown creates the timer and later calls reuse it; doUpdateVisitedHistory and
     * onDestroy cancel it.
     */
    public CountDownTimer mCountDown;

    /**
     * 当前加载的链接地址
     */
    public String url = "";

    // 判断加载的本地声明或隐私声明
    public boolean currentIsLocal = false;

    // 判断是否需要清除历史
    public boolean isNeedClear = false;

    /**
     * onReceivedError sets this for any error, and onPageStarted clears it on each new page; the
     * network callback reads it to decide whether to reload.
     */
    public boolean isWebViewLoadError = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PrivacyUtil.isOnStartupPage(getBaseContext())) {
            ActivityUtil.hideSystemBars(getWindow());
        }
        super.onCreate(savedInstanceState);
        // If inflation fails, onCreate returns without the toolbar or the WebView, and the WebView
        // null checks in onResume, onPause and onDestroy cover that case.
        try {
            setContentView(R.layout.activity_statement_privacy_web);
        } catch (InflateException e) {
            LogUtil.info(TAG, "setContentView error");
            return;
        }
        HwToolbar hwToolbar = findViewById(R.id.action_bar);
        hwToolbar.setTitle("");
        hwToolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        getWindow().setNavigationBarColor(android.R.color.transparent);
        setActionBar(hwToolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        boolean isSupportEmbedding = getIntent().getBooleanExtra("supportEmbedding", false);
        // 设置标题栏容器背景色
        LinearLayout actionbarContainer = findViewById(R.id.actionbar_container);
        if (actionbarContainer != null) {
            // This uses the same three-way rule as the blur-pattern page: the app color applies
            // only when embedding is requested, getFold() returns 1 and the startup-page check
            // holds.
            if (isSupportEmbedding && CommonLibTools.getFold() == 1
                && PrivacyUtil.isOnStartupPage(getBaseContext())) {
                actionbarContainer.setBackgroundColor(getResources().getColor(R.color.bg_app_color));
            } else {
                actionbarContainer.setBackgroundColor(getResources().getColor(2131101103));
            }
        }
        initWebView();
        // 监听网络变化
        NetworkUtil.registerNetworkListener(networkCallback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.info(TAG, String.valueOf(item.getItemId()));
        if (item.getItemId() == android.R.id.home) {
            // Up navigation first steps back through WebView history and closes the page only when
            // there is none. Fallback loads clear history for this reason; otherwise back would
            // lead to a blank or failed page.
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    private void initWebView() {
        mWebView = findViewById(2131296748);
        mProgressBar = findViewById(R.id.mProgressBarWeb);
        loadingContainer = findViewById(R.id.loadingContainer);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        Optional.ofNullable(mWebView.getBackground()).ifPresent((drawable) -> drawable.setAlpha(0));

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // Offline, every navigation is blocked with a toast, and returning true stops the
                // WebView from loading it.
                if (NetworkUtil.isConnectNetwork()) {
                    // In child mode a link outside the allowed set is not opened at all; a dialog
                    // is shown and the navigation is consumed.
                    if (TextUtils.equals("china", "china")
                        && CoreCommonUtils.isChildMode()
                        && !CoreCommonUtils.isAllowedURL(request.getUrl())) {
                        LogUtil.debug(TAG, "shouldOverrideUrlLoading isChildMode");
                        View view = LayoutInflater.from(PrivacyStatementActivity.this)
                            .inflate(R.layout.tips_dialog, null);
                        mAlertDialog = new CommonDialogBuilder(PrivacyStatementActivity.this)
                            .setTitle(R.string.child_mode_title)
                            .setView(view)
                            .setNegativeButton(R.string.child_mode_dialog_ok_btn, (dialog, which) -> dialog.dismiss())
                            .create();
                        // With outside touches ignored, the dialog closes only through its button.
                        mAlertDialog.setCanceledOnTouchOutside(false);
                        mAlertDialog.show();
                        return true;
                    }
                    // Outside the trusted domains, a link opens in the browser, away from this page's
                    // script bridges.
                    if (!CoreCommonUtils.isAllowedURL(request.getUrl())) {
                        ActivityUtil.safeStartActivity(PrivacyStatementActivity.this,
                            new Intent(Intent.ACTION_VIEW, request.getUrl()));
                        return true;
                    }
                    // Allowed URLs fall through to the default handling, so they load inside this
                    // WebView.
                    return super.shouldOverrideUrlLoading(webView, request);
                } else {
                    ToastUtils.show(PrivacyStatementActivity.this, R.string.toast_access_denied);
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The local fallback's own start also clears the flag, so onCapabilitiesChanged
                // only reloads when the most recent load reported an error.
                LogUtil.info(TAG, "onPageStarted");
                // 重置网络错误状态
                isWebViewLoadError = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures with these three codes switch to the local statement; a
                // failed subresource, or a main-frame error with another code, only sets
                // isWebViewLoadError.
                int errorCode = error.getErrorCode();
                LogUtil.info(TAG, "onReceivedError errorCode:" + errorCode);
                // 判断是否网络异常，加载本地声明
                if (request.isForMainFrame() && (errorCode == ERROR_CONNECT
                    || errorCode == ERROR_TIMEOUT
                    || errorCode == ERROR_HOST_LOOKUP)) {
                    // 设置清除历史标记
                    view.loadUrl("about:blank");
                    // about:blank first replaces the error page. The flag then makes
                    // doUpdateVisitedHistory drop the blank and failed entries once the local page
                    // is committed, so back cannot return to them.
                    isNeedClear = true;
                    // 加载本地声明
                    loadLocal();
                }
                // This is set for every reported error, including subresource failures on an
                // otherwise displayed online page, which makes that page eligible for a reload
                // when the network changes.
                isWebViewLoadError = true;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                LogUtil.info(TAG, "onReceivedHttpError errorCode:" + errorResponse.getStatusCode());
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Any history update, such as the online page committing, stops the five-second
                // fallback, so the timer's onFinish only fires if nothing committed in time.
                LogUtil.info(TAG, "doUpdateVisitedHistory");
                // 删除计时器
                cancelCountDownTimer();
                // The flag is consumed here, so only the first history update after a fallback or
                // reload clears history.
                if (isNeedClear) {
                    isNeedClear = false;
                    // 清除页面历史记录
                    view.clearHistory();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtil.debug("CustomWebViewClient ConsoleMessage",
                    consoleMessage.message());
                // Returning true marks the message as handled, so only this log line records it.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // loadUrl hid the WebView and showed the loading container; lower progress values
                // only move the bar, and only a load reaching 100 swaps the two views.
                mProgressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    loadingContainer.setVisibility(View.GONE);
                    // 加载完成才显示
                    mWebView.setVisibility(View.VISIBLE);
                }
            }
        });
        SecurityWebSetting.adaptWebViewSetting(mWebView);
        mWebView.getSettings().setCacheMode(-1);
        CustomWebViewClient.JsInterface jsInterface = new CustomWebViewClient.JsInterface();
        mWebView.addJavascriptInterface(jsInterface, "android");

        if (PrivacyUtil.isOnStartupPage(this)) {
            mWebView.setOnLongClickListener(view -> true);
        }
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        PrivacyJsInterface privacyJsInterface = new PrivacyJsInterface(this);
        // This second bridge is bound to this activity and added before loadUrl, so the first page
        // loaded can already call it.
        mWebView.addJavascriptInterface(privacyJsInterface, "hicareJsInterface");

        // Loading comes last so that both clients and all bridges are in place before the first
        // request.
        loadUrl();
    }

    public final void loadUrl() {
        // loadUrl is also reached from the network callback through runOnUiThread, and that
        // runnable may run after onDestroy has nulled the field.
        if (mWebView == null) {
            LogUtil.info(TAG, "loadUrl webView is null");
            return;
        }
        if (TextUtils.equals("china", "oversea")) {
            // 海外的隐私声明没有暗黑模式
            setOverseaLayout();
            // 生成隐私声明地址
            String versionCode = CustomWebViewClient.generateUrl(
                "1.statement.20220319",
                ContextUtils.getContext().getString(R.string.private_statement_language),
                IaUtils.isOnStartupPage(this));
            mWebView.loadUrl(versionCode);
        } else {
            // These cases go straight to the local statement, with no timer and no loading view,
            // and loadLocal sets currentIsLocal to true.
            if (IaUtils.isOnStartupPage(this) || !NetworkUtil.isConnectNetwork()) {
                // 开机向导或者断网情况下直接加载本地隐私声明
                loadLocal();
                return;
            }
            // 加载隐私声明页面
            url = ContextUtils.getContext().getString(R.string.private_statement_url) + (isDarkMode(this) ? DARK_MODE : "")
                + "&version=" + getVersionCode();
            // For example, in night mode with getVersionCode() returning X, the loaded URL is the
            // resource string followed by "&themeName=dark&version=X".
            mWebView.loadUrl(url);
            // 启动计时器
            startCountDown();
            // Marking the online source as current lets the timer's onFinish and the network
            // callback act on this load.
            currentIsLocal = false;
            // The page stays hidden until onProgressChanged reports 100, so a partly loaded online
            // statement is never shown.
            loadingContainer.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty "startFrom" extra selects UpgradeUtil.getCurrentPrivacyStatementVersion();
     * otherwise the prompted version is used, or the fixed default when that is null or empty.
     */
    public final String getVersionCode() {
        Intent intent = getIntent();
        if (!TextUtils.isEmpty(intent.getStringExtra("startFrom"))) {
            return UpgradeUtil.getCurrentPrivacyStatementVersion();
        }
        String promptVersion = UpgradeUtil.getPromptedVersion();
        return TextUtils.isEmpty(promptVersion) ? "20240301" : promptVersion;
    }

    /**
     * The local URL comes from a fixed identifier, a language string resource and the startup-page
     * check. This method does not touch the loading view; if loadUrl had hidden the WebView, the
     * view reappears when this load reaches 100.
     */
    public final void loadLocal() {
        url = CustomWebViewClient.generateUrl(
            "1.statement.20210327",
            ContextUtils.getContext().getString(2131821978),
            IaUtils.isOnStartupPage(this));
        mWebView.loadUrl(url);
        // Once this is true, the timer's onFinish and onCapabilitiesChanged both stop trying the
        // online page.
        currentIsLocal = true;
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // The timer is cancelled last so that its onFinish cannot call loadLocal after the WebView
        // has been destroyed and nulled.
        super.onDestroy();
        if (mWebView != null) {
            // 清除历史记录
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            mAlertDialog = null;
        }
        if (networkCallback != null) {
            NetworkUtil.unRegisterNetworkListener(networkCallback);
        }
        cancelCountDownTimer();
        LogUtil.info(TAG, "onDestroy");
    }

    public final void setOverseaLayout() {
        HwImageView imageView = findViewById(R.id.privacy_divider);
        if (imageView != null) {
            imageView.setImageResource(R.drawable.card_background_list_top);
        }
    }

    /**
     * Each null step (context, resources or configuration) yields false, which selects the light
     * URL. Otherwise the night bits of uiMode are masked out and compared with UI_MODE_NIGHT_YES.
     */
    public final boolean isDarkMode(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "dark mode get error, context null");
            return false;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            LogUtil.warn(TAG, "dark mode get error, resource null");
            return false;
        }
        Configuration config = resources.getConfiguration();
        if (config == null) {
            LogUtil.warn(TAG, "dark mode get error, config null");
            return false;
        }
        return (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The timer is created on the first call and reused by later calls; each call starts a 5000 ms
     * countdown whose end triggers the local fallback.
     */
    public final void startCountDown() {
        if (mCountDown == null) {
            // 五秒倒计时
            mCountDown = new CountDownTimer(5000, 5000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.warn(TAG, "onTick");
                }

                @Override
                public void onFinish() {
                    // 倒计时结束仍未加载完成时，加载本地声明
                    LogUtil.warn(TAG, "onFinish");
                    // The fallback only happens if the online page is still the current source.
                    // isNeedClear then drops the slow page from history once the local page
                    // commits.
                    if (!currentIsLocal) {
                        isNeedClear = true;
                        loadLocal();
                    }
                }
            };
        }
        mCountDown.start();
    }

    /**
     * Cancelling is skipped when no timer was ever started.
     */
    public final void cancelCountDownTimer() {
        if (mCountDown != null) {
            mCountDown.cancel();
        }
    }

    @Override
    public boolean isRejected() {
        return false;
    }

    /**
     * 监听网络状态变化
     */
    public final ConnectivityManager.NetworkCallback networkCallback =
        new ConnectivityManager.NetworkCallback() {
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
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                // A reload needs all three: the online source is current, the network is
                // connected, and the last load reported an error. For example, a host-lookup
                // failure already switched to local, so the early return below skips it, while a
                // failed subresource on the online page leads to a reload. runOnUiThread is used
                // because the callback may arrive on another thread.
                super.onCapabilitiesChanged(network, networkCapabilities);
                LogUtil.info(TAG, "onCapabilitiesChanged");
                if (currentIsLocal) {
                    // 已经加载本地直接退出
                    return;
                }
                // 跳过只加载本地的国家
                if (!TextUtils.equals("china", "oversea")
                    && NetworkUtil.isConnectNetwork()) {
                    // 无网转有网的情况下，重新加载
                    if (isWebViewLoadError) {
                        // 设置清除历史标记
                        isNeedClear = true;
                        // 在主线程重新加载页面
                        runOnUiThread(() -> loadUrl());
                    }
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

}
