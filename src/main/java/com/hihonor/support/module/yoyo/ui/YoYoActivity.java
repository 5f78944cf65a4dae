/*
 * Hosts a web chat page in a WebView taken from WebViewCacheHolder, loading the "url" intent extra
 * after replacing its botcode query value with CoreManager.yoBotCode and, in night mode, adding
 * darkMode=1. onCreate calls initView, which runs initWebView (settings, cookies, layout, JS
 * bridge, then the load) and initKeyboardListener. The WebViewClient routes each link: some hosts
 * open native pages through SdkRouter, card hosts load in place, internal URLs go through
 * token-refresh handling, and the rest go to a jump callback or an ACTION_VIEW intent. JsBridge
 * gives page scripts the device list, the token, back navigation and a numeric SDK version.
 * lastRefresh throttles token refreshes, and marginBottomView is a spacer shown or hidden from the
 * navigation bar height and keyboard state.
 */
package com.hihonor.support.module.yoyo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.hihonor.android.support.router.SdkRouter;
import com.hihonor.android.support.router.bean.Device;
import com.hihonor.android.support.router.service.ISupportService;
import com.hihonor.support.common.global.CoreManager;
import com.hihonor.support.common.ui.BaseActivity;
import com.hihonor.support.common.utils.FullScreenInputWorkaround;
import com.hihonor.support.module.yoyo.R;
import com.hihonor.support.module.yoyo.utils.NavigationBoomUtils;
import com.hihonor.support.module.yoyo.utils.TaskBarUtils;
import com.hihonor.support.webview.global.WebViewCacheHolder;
import com.hihonor.support.webview.utils.FullScreenCustomViewWorkaround;
import com.hihonor.support.webview.utils.SelectFileUtils;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * YoYo Activity
 *
 */
@Route(path = "/support_yoYo/support/page/YoYoActivity")
public class YoYoActivity extends BaseActivity {
    /**
     * Log tag shared by the activity, its clients and the static JsBridge.
     */
    public static final String TAG = "YoYoActivity_Tag";

    /**
     * Looked up once when the class loads and may be null, so every use in this class checks it
     * first.
     */
    public static final ISupportService supportServiceImpl =
            (ISupportService) SdkRouter.getSafeServices("/support_sdk/support/service");

    public static final String SNAPSHOT = "-SNAPSHOT";

    /**
     * Minimum gap, 15000 ms, between yoyo token refresh requests made in dealWithInternalLoad; it
     * is measured against lastRefresh.
     */
    public static final long REFRESH_YO_YO_TIME = 15 * 1000;

    public static final String BOTCODE = "botcode";

    /**
     * Host prefixes; a link whose host starts with either one is loaded in the same WebView
     * instead of being routed elsewhere.
     */
    public static final String CARD_RELEASE = "wallet-api";

    public static final String CARD_TEST = "card";

    /**
     * Wall-clock time in ms of the last token refresh request, shared by dealWithInternalLoad and
     * refreshAccessToken. Starting at 0 makes the first elapsed-time check pass at once, because
     * currentTimeMillis is far larger than either threshold.
     */
    public long lastRefresh;

    /**
     * Minimum gap, 5000 ms, between generic token refreshes in refreshAccessToken.
     */
    public static final long timeMs = 5 * 1000;

    /**
     * Token last written to cookies; setTokenCookie compares against it so cookies are rewritten
     * only when the token changes.
     */
    public String mAccessToken = "";

    public View rootView;

    /**
     * Kept in a field so onDestroy can remove the same instance from the view tree observer.
     */
    public ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * Spacer height in pixels, because LayoutParams heights are in pixels.
     */
    public static final int MARGIN_BOTTOM_VIEW_HEIGHT = 20;

    /**
     * Threshold used twice: a visible-frame gap above it counts as an open keyboard, and a
     * navigation bar taller than it hides the spacer.
     */
    public static final int DEF_KEYBOARD_HEIGHT = 100;

    /**
     * Progress percentage at which the loading bar is hidden, before onPageFinished arrives.
     */
    public static final int PAGE_LOAD_PERCENT = 90;

    /**
     * Read from the service in onCreate; enables WebView remote debugging and the masked token log
     * in getToken.
     */
    public boolean isDebug = false;

    /**
     * Last height passed to setBottomHeight; it stays 0 until that is called.
     */
    public int navigationBarHeight;

    public CookieManager cookieManager;

    /**
     * Created at the end of onCreate and used by the chrome client's custom view callbacks for
     * fullscreen video.
     */
    public FullScreenCustomViewWorkaround fullScreenCustomViewWorkaround;

    public HwProgressBar mFragmentProgressBar;

    /**
     * Final page URL after botcode substitution and the darkMode suffix; progress and finish
     * handling compare against it so only the main page drives the loading bar.
     */
    public String mUrl;

    public WebView mWebView;

    /**
     * Black spacer placed under the WebView; created in initWebView and hidden until
     * changeBottomViewVisibility or the keyboard listener shows it.
     */
    public View marginBottomView;

    public YoYoActivity() {
        lastRefresh = 0;
    }

    /**
     * Never returns null: it returns the list held by deviceInfo, or a new empty list when there
     * is no holder or its value is gone.
     */
    public static List<Device> getDevices() {
        if ((deviceInfo == null) || (deviceInfo.get() == null)) {
            Log.i(TAG, "DeviceInfo is null.Can't get device list");
            return new ArrayList<>();
        }
        return deviceInfo.get();
    }

    /**
     * Any exception or an empty URL finishes the activity before initView. The service is read
     * first so isDebug is set before initWebView runs.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "yoyo onCreate");
        setContentView(R.layout.support_web_aty_layout);
        mFragmentProgressBar = findViewById(R.id.web_activity_progress);
        try {
            if (supportServiceImpl != null) {
                isDebug = supportServiceImpl.isDebug();
            }
            mUrl = getIntent().getStringExtra("url");
            // changParamForKey only rewrites a botcode pair already in the query; if the URL has
            // no botcode, nothing is added.
            if (!TextUtils.isEmpty(CoreManager.yoBotCode)) {
                mUrl = changParamForKey(mUrl, BOTCODE, CoreManager.yoBotCode);
            }

            if (TextUtils.isEmpty(mUrl)) {
                Log.e(TAG, "yoyo url is empty finish");
                finish();
            } else {
                initView();
            }
        } catch (Exception e) {
            finish();
            Log.e(TAG, "yoyo onCreate error" + e.getMessage());
        }
        // Created after the try block, so it exists even when the page failed to initialise.
        fullScreenCustomViewWorkaround = new FullScreenCustomViewWorkaround(getWindow());
    }

    public static String changParamForKey(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            String userInfo = uri.getUserInfo();
            String host = uri.getHost();
            int port = uri.getPort();
            String path = uri.getPath();
            String query = uri.getRawQuery();
            String fragment = uri.getRawFragment();
            if (!TextUtils.isEmpty(query)) {
                StringBuilder stringBuilder = new StringBuilder("(");
                String regx = stringBuilder.append(key).append("=[^&]*)").toString();
                stringBuilder = new StringBuilder(key);
                query = query.replaceAll(regx, stringBuilder.append("=")
                                                            .append(Uri.encode(value))
                                                            .toString());
            }
            // Rebuilt without query and fragment so the raw, already-encoded query and fragment
            // can be appended as they are; passing them to this constructor would quote their
            // percent signs a second time.
            uri = new URI(scheme, userInfo, host, port, path, null, null);
            StringBuilder result = new StringBuilder(uri.toString());
            if (query != null) {
                result.append('?').append(query);
            }
            if (fragment != null) {
                result.append('#').append(fragment);
            }
            return result.toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Log.e(TAG, "url changParameter err " + e);
            return url;
        }
    }

    public WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
            String url = request.getUrl() + "";
            String errDes = ",yoyo error Description:" + error.getDescription();
            String errCode = ",yoyo error ErrorCode:" + error.getErrorCode();
            StringBuilder stringBuilder = new StringBuilder("yoyo request:");
            stringBuilder.append(url)
                         .append(errDes)
                         .append(errCode)
                         .append(",yoyo view")
                         .append(webView.hashCode());
            Log.i(TAG, stringBuilder.toString());
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            executeScrollFixJS();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            try {
                Uri uri = Uri.parse(url);
                if ("feedback".equals(uri.getHost())) {
                    SdkRouter.navigate(YoYoActivity.this, "/support_feedback/support/page/FeedbackActivity",
                            postcard -> Unit.INSTANCE);
                    return true;
                }
                if ("suggestion".equals(uri.getHost())) {
                    // A host-supplied jump interface takes priority over the built-in suggestions
                    // page.
                    if (supportServiceImpl != null && supportServiceImpl.getUiJumpInterface() != null) {
                        supportServiceImpl.getUiJumpInterface().jumpFeedbackPage(getApplicationContext());
                    } else {
                        SdkRouter.navigate(YoYoActivity.this, "/support_suggestion/support/page/SuggestionsActivity",
                                postcard -> Unit.INSTANCE);
                    }
                    return true;
                }

                if ("logUpload".equals(uri.getHost())) {
                    SdkRouter.navigate(YoYoActivity.this, "/support_logUpload/support/page/LogUploadActivity",
                            postcard -> Unit.INSTANCE);
                    return true;
                }

                // Loading explicitly and returning true keeps card pages in this WebView.
                if (uri.getHost() != null
                        && (uri.getHost().startsWith(CARD_TEST) || uri.getHost().startsWith(CARD_RELEASE))) {
                    mWebView.loadUrl(url);
                    return true;
                }
                if (isInternalLoad(url)) {
                    Log.d(TAG, "shouldOverrideUrlLoading url:" + url);
                    return dealWithInternalLoad(url);
                } else if ((supportServiceImpl != null)  && (supportServiceImpl.getJumpCallback() != null)) {
                    supportServiceImpl.getJumpCallback().openUri(YoYoActivity.this, url);
                } else {
                    Log.d(TAG, "shouldOverrideUrlLoading action.VIEW_url:" + url);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return true;
            } catch (Exception e) {
                Log.e(TAG, "shouldOverrideUrlLoading fail." + e.getMessage());
                return false;
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mFragmentProgressBar != null) {
                mFragmentProgressBar.setVisibility(View.VISIBLE);
                Log.d(TAG, "onPageStarted,url:" + url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mFragmentProgressBar != null && mUrl != null && mUrl.equals(url)) {
                mFragmentProgressBar.setVisibility(View.GONE);
                mFragmentProgressBar.setProgress(0);
                Log.d(TAG, "onPageFinished,url:" + url);
            }
            changeBottomViewVisibility();
        }

    };

    /**
     * Acquires the WebView with the application context before initWebView, which reuses it;
     * initKeyboardListener runs after the spacer exists.
     */
    private void initView() {
        String title = getString(R.string.support_yo_yo_name);
        setTopBarTitle(title);
        mWebView = WebViewCacheHolder.acquireWebViewInternal(getApplicationContext());
        initWebView();
        initKeyboardListener();
    }

    public final void initKeyboardListener() {
        rootView = findViewById(android.R.id.content);
        if (rootView == null) {
            return;
        }
        // Keyboard height is the root height minus the visible frame bottom. Example: root 2000,
        // visible bottom 1200 gives 800, above 100, so the spacer is hidden; a gap of 60 counts as
        // closed and shows it. It acts only on a nonzero gap while the magic navigation bar is
        // shown.
        keyboardLayoutListener = () -> {
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = rootView.getHeight();
            int keyboardHeight = screenHeight - rect.bottom;

            if (keyboardHeight != 0 && NavigationBoomUtils.isHonorMagicNavBarShown(this)) {
                boolean isKeyboardShown = keyboardHeight > DEF_KEYBOARD_HEIGHT;
                Log.d(TAG, "Keyboard state: " + (isKeyboardShown ? "visible" : "hidden") + ", height: " + keyboardHeight);
                if (marginBottomView != null) {
                    marginBottomView.setVisibility(isKeyboardShown ? View.GONE : View.VISIBLE);
                }
            }

        };

        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * Acts only on clientLoginV2 URLs while mUrl is a yoyo botcode page. If the yoyo refresher
     * exists and 15 s have passed, the login navigation is cancelled (true) and mUrl reloads when
     * the callback fires. Otherwise refreshAccessToken runs with its 5 s throttle and false lets
     * the login URL load. Example: last refresh 10 s ago fails the 15 s check, passes the 5 s one,
     * and the login page loads.
     */
    public final boolean dealWithInternalLoad(String url) {
        if (url.contains("clientLoginV2")) {
            if (mUrl.contains("yoyo") && mUrl.contains(BOTCODE)) {
                if ((supportServiceImpl != null) && (supportServiceImpl.getNotifyYoYoRefreshToken() != null)
                        && (System.currentTimeMillis() - lastRefresh >= REFRESH_YO_YO_TIME)) {
                    Log.d(TAG, "shouldOverrideUrlLoading Login_url:" + url);
                    // The reload callback is registered before the refresh is triggered so it is
                    // already in place when the refresh reports back.
                    supportServiceImpl.setYoYoRefreshTokenCallBack(() -> {
                        Log.i(TAG, "shouldOverrideUrlLoading refreshTokenCallBack");
                        mWebView.loadUrl(mUrl);
                    });
                    supportServiceImpl.getNotifyYoYoRefreshToken().refreshToken();
                    lastRefresh = System.currentTimeMillis();
                    return true;
                }
                refreshAccessToken();
            }
        }
        return false;
    }

    /**
     * lastRefresh is updated even when no notifier exists, so calls within 5 s are skipped in
     * either case.
     */
    public final void refreshAccessToken() {
        if (System.currentTimeMillis() - lastRefresh >= timeMs) {
            Log.i(TAG, "refreshToken");
            if ((supportServiceImpl != null) && (supportServiceImpl.getNotifyRefreshToken() != null)) {
                supportServiceImpl.getNotifyRefreshToken().refreshToken();
            }
            lastRefresh = System.currentTimeMillis();
        }
    }

    /**
     * Shows the spacer only when the magic navigation bar is shown and the bar height is at most
     * 100. Example: before setBottomHeight the height is 0, so the spacer follows the bar check
     * alone. marginBottomView must already exist, which initWebView ensures.
     */
    public final void changeBottomViewVisibility() {
        int visible = (NavigationBoomUtils.isHonorMagicNavBarShown(this)
                && navigationBarHeight <= DEF_KEYBOARD_HEIGHT) ? View.VISIBLE : View.GONE;
        marginBottomView.setVisibility(visible);
    }

    public final void executeScrollFixJS() {
        final String js = "document.body.style.overflow='auto';";
        //Execution JS method
        mWebView.evaluateJavascript(js, null);
    }

    /**
     * All checks are case-sensitive substring matches anywhere in the URL, query included.
     * Whitelist entries come from a comma-separated CoreManager string and are not trimmed, so an
     * entry with a leading space must match literally.
     */
    public final boolean isInternalLoad(String url) {
        if (url.contains("Login")
                || url.contains("login")
                || url.contains("chkServiceAuthCode.html")
                || ((url.contains("yoyo")) && url.contains(BOTCODE))) {
            return true;
        }
        if (url.contains("/h5/myHonor/appealForm/index.html")) {
            return true;
        }
        if (!TextUtils.isEmpty(CoreManager.whiteListInYoYoActivity)) {
            String[] whiteList = CoreManager.whiteListInYoYoActivity.split(",");
            for (String onlineUrl : whiteList) {
                if (url.contains(onlineUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The order matters: settings, cookies and clients are applied and the view is attached before
     * loadUrl, so the first request carries the token cookie and its callbacks are handled. An
     * AndroidRuntimeException, which can come from WebView creation, finishes the activity.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public final void initWebView() {
        try {
            if (isDebug) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            if (mWebView == null) {
                mWebView = WebViewCacheHolder.acquireWebViewInternal(getApplicationContext());
            }
            Log.i(TAG, "mWebView instance,webView.hashcode:" + mWebView.hashCode());
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setVerticalScrollBarEnabled(true);
            mWebView.getSettings().setTextZoom(100);
            mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            if (mToolbar != null) {
                // The toolbar back arrow goes back in WebView history or finishes when there is
                // none.
                mToolbar.setNavigationOnClickListener(v -> webViewGoBack(YoYoActivity.this, mWebView));
            }
            if (cookieManager == null) {
                cookieManager = CookieManager.getInstance();
            }
            // Third-party cookies are allowed and the token cookie is written before the first
            // load.
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
            setTokenCookie();

            WebSettings mWebSettings = mWebView.getSettings();
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            mWebSettings.setDomStorageEnabled(true);
            // File and content URL access is turned off; the page reaches local files only through
            // the file chooser flow.
            mWebSettings.setAllowFileAccess(false);
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
            mWebSettings.setAllowContentAccess(false);
            mWebSettings.setGeolocationEnabled(false);
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            Log.i(TAG, "yoyo initWebView step 1");
            mWebView.setWebViewClient(mWebViewClient);
            mWebView.setWebChromeClient(mWebChromeClient);

            // The WebView gets height 0 and weight 1 so it fills whatever the fixed 20 px spacer
            // below it leaves.
            LinearLayout content = findViewById(R.id.content);
            LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0);
            webViewParams.weight = 1;

            marginBottomView = new View(this);
            marginBottomView.setBackgroundColor(getResources().getColor(R.color.black));
            LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            barParams.height = MARGIN_BOTTOM_VIEW_HEIGHT;
            content.addView(mWebView, webViewParams);
            content.addView(marginBottomView, barParams);
            marginBottomView.setVisibility(View.GONE);
            Log.i(TAG, "mWebView add View,webView.hashcode:" + mWebView.hashCode());

            // Force dark is turned off on API 29 to 32 directly, and through the compat API
            // wherever the feature is supported, so the page chooses its own theme from the
            // darkMode parameter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                mWebSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
            }
            // 强制关闭网页深色模式
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(mWebSettings, WebSettingsCompat.FORCE_DARK_OFF);
            }
            // The bridge holds the activity only through a WeakReference, so the page's script
            // object does not keep a destroyed activity alive.
            mWebView.addJavascriptInterface(new JsBridge(YoYoActivity.this), "JsBridge");

            boolean isUseDark = (getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

            if (isUseDark && !mUrl.contains("darkMode=1")) {
                if (mUrl.contains("?")) {
                    mUrl = mUrl + "&darkMode=1";
                } else {
                    mUrl = mUrl + "?darkMode=1";
                }
            }
            mWebView.loadUrl(mUrl);
            Log.d(TAG, "mWebView loadUrl,webView.hashcode:" + mWebView.hashCode() + ",url:" + mUrl);
        } catch (AndroidRuntimeException e) {
            finish();
            Log.e(TAG, "yoyo AndroidRuntimeException" + e.getMessage());
        }
    }

    /**
     * Methods marked JavascriptInterface are called from page scripts on a WebView background
     * thread, not the UI thread.
     */
    public static class JsBridge {

        public WeakReference<Context> reference;

        public JsBridge(Context context) {
            reference = new WeakReference<>(context);
        }

        @android.webkit.JavascriptInterface
        public String getDeviceInfo() {
            Log.i(TAG, "JS call getDeviceInfo");
            Gson gson = new Gson();
            List<Device> deviceList = getDevices();
            Log.i(TAG, "Device amount " + deviceList.size());
            return gson.toJson(deviceList, List.class);

        }

        /**
         * Gets the current access token for JS.
         * @return JSON with the token, or null if it is not available
         */
        @android.webkit.JavascriptInterface
        public String getToken(String param) {
            // Returns {"at": token} and refreshes the cookies through setTokenCookie, which writes
            // only when the token changed. It returns null when the service or user info is
            // missing or anything throws.
            Log.i(TAG, "JS call getToken");
            String token = null;
            try {
                if ((supportServiceImpl != null) && (supportServiceImpl.getUserInfo() != null)) {
                    token = supportServiceImpl.getUserInfo().getAccessToken();
                    Map<String, String> tokenMap = new HashMap<>();
                    tokenMap.put("at", token);
                    if ((reference != null) && (reference.get() != null) && (
                            reference.get() instanceof YoYoActivity
                    )) {
                        if (((YoYoActivity) reference.get()).isDebug) {
                            Log.d(TAG, "getToken: " + (token == null ? "null" : "<masked>"));
                        }
                        ((YoYoActivity) reference.get()).setTokenCookie();
                    }
                    return new Gson().toJson(tokenMap);
                }
            } catch (Exception e) {
                Log.e(TAG, "JS call getToken error = " + e);
            }
            return null;
        }

        @android.webkit.JavascriptInterface
        public void webViewGoBack() {
            Log.i(TAG, "JS call goBack");
            if ((reference == null) || (reference.get() == null)) {
                Log.e(TAG, "JS call goBack reference is null");
                return;
            }
            YoYoActivity activity = null;

            if (reference.get() instanceof YoYoActivity) {
                activity = (YoYoActivity) reference.get();
            }
            if ((activity == null) || (activity.mWebView == null)) {
                Log.e(TAG, "JS call goBack activity/activity.mWebView is null");
                return;
            }
            YoYoActivity finalActivity = activity;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (finalActivity.mWebView.canGoBack()) {
                        finalActivity.mWebView.goBack();
                        Log.i(TAG, "mWebView goBack,webView.hashcode:" + finalActivity.mWebView.hashCode());
                    } else {
                        Log.i(TAG, "mWebView goBack finish;,webView.hashcode:" + finalActivity.mWebView.hashCode());
                        finalActivity.finish();
                    }
                }
            });

        }

        @JavascriptInterface
        public int getVersionCode() {
            try {
                String versionCode = "";
                if (supportServiceImpl != null) {
                    versionCode = supportServiceImpl.getVersionCode();
                }
                if (!TextUtils.isEmpty(versionCode)) {
                    versionCode = versionCode.trim();
                    if (versionCode.contains(".")) {
                        versionCode = versionCode.replace(".", "");
                    }
                    if (versionCode.contains(SNAPSHOT)) {
                        versionCode = versionCode.replace(SNAPSHOT, "");
                    }
                    Log.i("getSdkVersionCode ", "versionCode =" + versionCode);
                    if (TextUtils.isDigitsOnly(versionCode)) {
                        return Integer.parseInt(versionCode);
                    }
                }
            } catch (Exception e) {
                Log.e("getSdkVersionCode ", "error =" + e);
            }
            return 0;
        }


    }

    /**
     * Writes the accessToken cookie for both domains, where the leading dot covers their
     * subdomains, and flushes it to storage. It requires cookieManager, which initWebView sets,
     * and a missing service or user info yields an empty token.
     */
    public final void setTokenCookie() {
        String token = ((supportServiceImpl == null) || (supportServiceImpl.getUserInfo() == null)) ? ""
                : supportServiceImpl.getUserInfo().getAccessToken();
        if (!mAccessToken.equals(token)) {
            mAccessToken = token;
            Log.i(TAG, "setTokenCookie");
            cookieManager.setCookie(".support-main.example", "accessToken=" + mAccessToken);
            cookieManager.setCookie(".support-alt.example", "accessToken=" + mAccessToken);
            cookieManager.flush();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if ((mWebView != null) && (keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
                Log.d(TAG, "keyCode:" + keyCode + "=====canGoBack==222==" + mWebView.getUrl());
                webViewGoBack(this, mWebView);
                return true;
            }
        } catch (Exception e) {
            Log.i(TAG, "onKeyDown " + e.getMessage());
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When there is no history the given activity finishes; callers pass this activity.
     */
    public final void webViewGoBack(Activity activity, WebView webView) {
        if (webView == null) {
            return;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            Log.i(TAG, "mWebView goBack,webView.hashcode:" + mWebView.hashCode());
        } else {
            Log.i(TAG, "mWebView goBack finish;,webView.hashcode:" + mWebView.hashCode());
            activity.finish();
        }
    }

    /**
     * Held from onShowFileChooser until onActivityResult hands it to SelectFileUtils, which
     * receives the picked URIs.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;

    public WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            super.onConsoleMessage(consoleMessage);
            Log.i(TAG, "YOYO onConsoleMessage,msg:" + consoleMessage.message());
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.i(TAG, "choose file " + filePathCallback + " ; " + fileChooserParams);
            mUploadCallbackAboveL = filePathCallback;
            Intent intent1 = new Intent(Intent.ACTION_PICK);
            intent1.setType("image/*;video/*");
            intent1.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(Intent.createChooser(intent1, "File Browser"),
                    1);
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            fullScreenCustomViewWorkaround.fullScreen(view);
        }

        @Override
        public void onHideCustomView() {
            fullScreenCustomViewWorkaround.exitFullScreen();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i(TAG, "加载进度：" + newProgress);
            super.onProgressChanged(view, newProgress);
            if (mFragmentProgressBar != null && mUrl != null && mUrl.equals(view.getUrl())) {
                if (newProgress >= PAGE_LOAD_PERCENT) {
                    mFragmentProgressBar.setVisibility(View.GONE);
                } else {
                    mFragmentProgressBar.setProgress(newProgress, true);
                }
            }
        }
    };

    @Override
    public void setChildVisibility(int visibility) {
        findViewById(R.id.web_frame).setVisibility(visibility);
        Log.i(TAG, "YOYOActivity visibility:" + (findViewById(R.id.web_frame).getVisibility() == View.VISIBLE));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.loadUrl("javascript:(function() {" +
                    "var event = document.createEvent('Event');" +
                    "event.initEvent('beforeunload', true, true);" +
                    "window.dispatchEvent(event);" +
                    "})()");
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            if ((keyboardLayoutListener != null) && (rootView != null)) {
                rootView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(keyboardLayoutListener);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            Log.i(TAG, "mWebView destroy,webView.hashcode:" + mWebView.hashCode());
            mWebView = null;
        }
    }

    @Override
    public void reloadWhenNetworkReady() {
        if (mWebView != null) {
            mWebView.reload();
            Log.i(TAG, "mWebView reload,webView.hashcode:" + mWebView.hashCode());
        }
    }

    /**
     * view update.
     *
     * @param recordList    record list
     * @param recordTrigger record trigger
     */
    @Override
    public void viewUpdate(List recordList, Class recordTrigger) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SelectFileUtils.dealWithResult(requestCode, resultCode, data, mUploadCallbackAboveL);
    }

    @Override
    public void setBottomHeight(int height) {
        super.setBottomHeight(height);
        Log.i(TAG, "setBottomHeight: " + height);
        if (navigationBarHeight != height) {
            navigationBarHeight = height;
            if (navigationBarHeight > DEF_KEYBOARD_HEIGHT || TaskBarUtils.isTaskbarEnabledAndEffective(this)) {
                marginBottomView.setVisibility(View.GONE);
                fullScreenInputWorkaround = FullScreenInputWorkaround.assistActivity(this,
                        findViewById(android.R.id.content), false);
            } else {
                adaptNavigationBarInsets(getWindow());
                fullScreenInputWorkaround = FullScreenInputWorkaround.assistActivity(this,
                        findViewById(android.R.id.content), true);
            }
        }
    }
}
