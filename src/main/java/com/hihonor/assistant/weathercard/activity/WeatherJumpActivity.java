/*
 * Shows a web page inside an activity, taking the address and toolbar title from the intent extras
 * "url" and "title". onCreate inflates the layout and then calls initWebView. That method installs
 * the client, applies the settings, removes three named JavaScript interfaces and sets up the
 * toolbar, and only then loads the page. Link taps stay inside the same WebView, and a failure
 * loading the main frame shows a network-failure toast. The up button closes the activity.
 */
package com.hihonor.assistant.weathercard.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.weathercard.R;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;

/**
 * jump activity
 */
public class WeatherJumpActivity extends Activity {
    public static final String TAG = "WeatherJumpActivity";
    public HwToolbar toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWebView, because its findViewById calls search this
        // content view.
        setContentView(R.layout.weather_web_layout);
        initWebView();
    }

    public void initWebView() {
        WebView webView = findViewById(R.id.gooooWebView);
        toolbar = findViewById(R.id.main_toolbar);
        // The client is installed before loadUrl, so the first load and all later navigations go
        // through the overrides below.
        webView.setWebViewClient(getWebViewClient());
        webView.setBackgroundColor(Color.TRANSPARENT);
        WeatherJumpActivity.adaptWebViewSettings(webView);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // Without a title the toolbar is never made the action bar, so no up arrow is shown and
        // the home branch in onOptionsItemSelected cannot fire.
        if (title != null) {
            toolbar.setTitle(title);
            setActionBar(toolbar);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                LogUtil.info(TAG, "set actionBar");
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                LogUtil.info(TAG, "actionBar is null");
            }
        }
        // With no url extra nothing is loaded and the WebView stays empty on its transparent
        // background.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in initWebView. Handling it here finishes the
        // activity and returns true so the event goes no further.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * adaptWebViewSettings
     *
     * @param webView webView
     */
    public static void adaptWebViewSettings(WebView webView) {
        // Tolerates a null view or settings by returning without changing anything.
        if (webView == null) {
            return;
        }
        WebSettings mSettings = webView.getSettings();
        if (mSettings == null) {
            return;
        }
        // Turns on JavaScript and DOM storage and allows pinch zoom without on-screen zoom
        // buttons. Content, file and geolocation access are turned off, and caching is skipped so
        // every load fetches from the network.
        mSettings.setJavaScriptEnabled(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setBuiltInZoomControls(true);
        mSettings.setDisplayZoomControls(false);
        mSettings.setAllowContentAccess(false);
        mSettings.setAllowFileAccess(false);
        mSettings.setGeolocationEnabled(false);
        mSettings.setAllowFileAccessFromFileURLs(false);
        mSettings.setAllowUniversalAccessFromFileURLs(false);
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    public final WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtil.debug(TAG, "shouldOverrideUrlLoading, url = %s",
                        request.getUrl().toString());
                // Reloads every requested URL into this same WebView. Returning true stops the
                // system from handing the link to another app.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.info(TAG, "onPageStarted");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.info(TAG, "onPageFinished");
            }

            @Override
            public void onReceivedError(
                    WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtil.info(TAG, "onReceivedError errorCode:" + error.getErrorCode());
                // Failures in sub-resources such as images are only logged; only a main-frame
                // failure shows the toast.
                if (request.isForMainFrame()) {
                    ToastUtils.show(WeatherJumpActivity.this, R.string.report_fail_for_network);
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
