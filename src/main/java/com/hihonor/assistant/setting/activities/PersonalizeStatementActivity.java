/*
 * Shows the personalization statement in a WebView on a page with a blurred toolbar. onCreate may
 * hide the system bars, sets up the toolbar with an up arrow, and picks background colors from an
 * intent extra, the fold state and the startup-page check. It then calls initWebView, which
 * configures the WebView and loads a URL from CustomWebViewClient.generateUrl. The WebView field
 * is shared by the lifecycle callbacks: onResume and onPause forward to it, and onDestroy tears it
 * down and sets it to null, which is why each callback checks it first.
 */
package com.hihonor.assistant.setting.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.setting.web.CustomWebViewClient;
import com.hihonor.assistant.setting.web.PrivacyUtil;
import com.hihonor.assistant.setting.web.SecurityWebSetting;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;

import java.util.Optional;

public class PersonalizeStatementActivity extends BaseFragmentActivity {
    public static final String TAG = "PersonalizeStatementActivity";

    public WebView mWebView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This runs before super.onCreate and setContentView, so the bars are hidden on the window
        // before any content is attached.
        if (PrivacyUtil.isOnStartupPage(getBaseContext())) {
            ActivityUtil.hideSystemBars(getWindow());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statement_privacy);
        HwToolbar hwToolbar = findViewById(R.id.action_bar);
        hwToolbar.setTitle(getString(R.string.privacy_personalize_statement));
        setActionBar(hwToolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        HnBlurBasePattern pattern = findViewById(R.id.blur_pattern);
        HwScrollView scrollView = findViewById(R.id.scrollView);
        ActivityUtil.setBlurPattern(this, hwToolbar, pattern, scrollView);
        // The extra defaults to false, so a caller that omits it always gets the
        // transparent-toolbar branch below.
        boolean isSupportEmbedding = getIntent().getBooleanExtra("supportEmbedding", false);
        // If the layout has no blur pattern view, neither color scheme is applied and the toolbar
        // keeps its layout background.
        if (pattern != null) {
            // The solid app color is used only when all three checks hold; for example, embedding
            // true with getFold() returning 0 falls to the else branch, with a transparent toolbar
            // and the second-level page color.
            if (isSupportEmbedding && CommonLibTools.getFold() == 1 && PrivacyUtil.isOnStartupPage(this)) {
                hwToolbar.setBackgroundColor(getResources().getColor(R.color.bg_app_color));
                pattern.setTopOriginalBackground(new ColorDrawable(
                        getColor(R.color.bg_app_color)));
                pattern.setBottomOriginalBackground(new ColorDrawable(
                        getColor(R.color.bg_app_color)));
                pattern.setBackgroundColor(getResources().getColor(R.color.bg_app_color));
            } else {
                hwToolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                pattern.setTopOriginalBackground(new ColorDrawable(
                        getColor(R.color.bg_second_level_page_color)));
                pattern.setBottomOriginalBackground(new ColorDrawable(
                        getColor(R.color.bg_second_level_page_color)));
            }
        }
        initWebView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.info(TAG, String.valueOf(item.getItemId()));
        // The up arrow enabled in onCreate always finishes the page directly; the return value
        // still comes from the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    private void initWebView() {
        mWebView = findViewById(R.id.statementLayout);
        // A transparent color plus zero alpha on any background drawable lets the blur pattern
        // show through; Optional skips the alpha step when there is no drawable.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        Optional.ofNullable(mWebView.getBackground()).ifPresent((drawable) -> drawable.setAlpha(0));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtil.debug("CustomWebViewClient ConsoleMessage",
                    consoleMessage.message());
                // The message is logged and the default result is returned, so the default console
                // handling still runs.
                return super.onConsoleMessage(consoleMessage);
            }
        });
        SecurityWebSetting.adaptWebViewSetting(mWebView);
        CustomWebViewClient.JsInterface jsInterface = new CustomWebViewClient.JsInterface();
        // Page script can reach this object under the name "android"; it is added before loadUrl
        // because an injected object only becomes visible to a page loaded after it is added.
        mWebView.addJavascriptInterface(jsInterface, "android");

        if (PrivacyUtil.isOnStartupPage(this)) {
            // On the startup page the listener consumes every long press by returning true, so the
            // WebView's own long-press handling never runs.
            mWebView.setOnLongClickListener(view -> true);
        }
        // This removes any interfaces registered under these three names; the "android" bridge
        // added above is not affected.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        // 生成个性化声明地址
        String versionCode = CustomWebViewClient.generateUrl(
            "1.personalize.20220610",
            ContextUtils.getContext().getString(R.string.personalize_statement_language),
            false);
        // The URL comes from a fixed statement identifier, a language string resource and false as
        // the third argument, and is loaded as is.
        mWebView.loadUrl(versionCode);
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
        super.onDestroy();
        // History is cleared and child views are removed before destroy(); nulling the field
        // afterwards makes the null checks in onResume and onPause skip the destroyed view.
        if (mWebView != null) {
            // 清除历史记录
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        LogUtil.info(TAG, "onDestroy");
    }

    @Override
    public boolean isRejected() {
        return false;
    }
}
