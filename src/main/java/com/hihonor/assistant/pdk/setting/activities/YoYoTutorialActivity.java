/*
 * Shows one tutorial entry, either as a picture or as a web page, from a URL passed in the
 * launching intent. newInstance packs the URL, the picture flag and two business strings into
 * extras, and onCreate sets up a transparent toolbar before initView reads them back. initView
 * picks the image view or the web view, closes the page when a view or the URL is missing, and
 * only then wires the feedback button, which forwards the business strings. The up button walks
 * back through web history before closing.
 */
package com.hihonor.assistant.pdk.setting.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.columnsystem.HwColumnSystem;
import com.hihonor.assistant.pdk.setting.R;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

/**
 * yoyo jump tutorial activity
 * This class has nothing to do with functions, just transfers the URL links.
 *
 */
public class YoYoTutorialActivity extends BaseFragmentActivity {
    /**
     * log tag
     */
    private static final String TAG = "YoYoTutorialActivity";
    /**
     * These keys are written by newInstance and read in initView; the two business keys are also
     * reused on the feedback intent.
     */
    private static final String EXTRA_IS_IMG = "isImg";
    private static final String EXTRA_BUSINESS = "business";
    private static final String EXTRA_BUSINESS_NAME = "businessName";
    private static final String EXTRA_URL = "url";
    private WebView mWebView;
    private HwProgressBar mProgressBar;
    private View loadingContainer;
    private String mBusiness;
    private String mBusinessName;

    /**
     * open the tutorial activity with url link
     *
     * @param context        context
     * @param business       business
     * @param businessName   business name
     * @param isImg          whether the link is the picture link
     * @param sliceUrl       the url link
     */
    public static void newInstance(Context context, String business, String businessName,
            boolean isImg, String sliceUrl) {
        // Passing a null or empty sliceUrl still opens the page, but initView then finishes it at
        // once.
        Intent intent = new Intent(context, YoYoTutorialActivity.class);
        intent.putExtra(EXTRA_IS_IMG, isImg);
        intent.putExtra(EXTRA_URL, sliceUrl);
        intent.putExtra(EXTRA_BUSINESS, business);
        intent.putExtra(EXTRA_BUSINESS_NAME, businessName);
        ActivityUtil.startActivityWithSystemAnimation(context, intent);
    }

    /**
     * create page
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The base class may already have called finish() here and opened the start page when the
        // agreement is not accepted; the layout setup below still runs in that case.
        super.onCreate(savedInstanceState);
        setContentView(2131493778);
        HwToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        getWindow().setNavigationBarColor(getResources().getColor(android.R.color.transparent));
        // Installing the toolbar as the action bar makes the home-as-up arrow arrive in
        // onOptionsItemSelected as android.R.id.home.
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        LinearLayout appBarLayout = findViewById(R.id.coord_layout);
        if (appBarLayout != null) {
            appBarLayout.setBackgroundColor(getResources().getColor(2131101103));
        }
        initView();
    }

    private void initView() {
        String webViewUrl = getIntent().getStringExtra(EXTRA_URL);
        mBusiness = getIntent().getStringExtra(EXTRA_BUSINESS);
        mBusinessName = getIntent().getStringExtra(EXTRA_BUSINESS_NAME);
        // Defaults to false, so a launch without the flag is treated as a web page.
        boolean imgFlag = getIntent().getBooleanExtra(EXTRA_IS_IMG, false);
        mWebView = findViewById(R.id.webView);
        mProgressBar = findViewById(R.id.progressBar);
        loadingContainer = findViewById(R.id.loading_container);
        HwImageView mImg = findViewById(R.id.image_view);
        // All four views are checked before any is touched, since the later branches call methods
        // on each of them.
        if (mWebView == null || mProgressBar == null || loadingContainer == null || mImg == null) {
            finish();
            return;
        }
        // Visibility is settled before the URL check, so in web mode the web view is configured
        // even when the page is about to finish for an empty URL.
        if (imgFlag) {
            mWebView.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.GONE);
            mImg.setVisibility(View.VISIBLE);
        } else {
            mWebView.setVisibility(View.VISIBLE);
            loadingContainer.setVisibility(View.VISIBLE);
            mImg.setVisibility(View.GONE);
            initWebView();
        }
        // TextUtils.isEmpty covers both null and "", and returning here leaves the feedback button
        // without a listener.
        if (TextUtils.isEmpty(webViewUrl)) {
            LogUtil.info(TAG, "url is null");
            finish();
            return;
        }
        if (imgFlag) {
            // The corner radius comes from a dimension resource, cast to int, so a fractional
            // pixel size is truncated.
            Glide.with(this)
                    .load(webViewUrl).transform(new RoundedCorners((int) getResources()
                            .getDimension(2131166765)))
                    .into(mImg);
        } else {
            mWebView.loadUrl(webViewUrl);
        }

        // Reached only once a load has been started, so the feedback button is wired only on a
        // page with content.
        initFeedBackBtn();
    }

    private void initFeedBackBtn() {
        HwColumnLinearLayout relativeLayout = findViewById(R.id.column_layout);
        HwColumnSystem columnSystem = new HwColumnSystem(this);
        // The width spans three columns of the device column grid; for example, 312.7 px becomes
        // 312 after the int cast below.
        float mLayoutWidth = columnSystem.getColumnWidth(3);
        relativeLayout.setColumnType(1);
        // Set the RelativeLayout width to a value.
        ViewGroup.LayoutParams lp = relativeLayout.getLayoutParams();
        lp.width = (int) mLayoutWidth;
        relativeLayout.setLayoutParams(lp);
        findViewById(R.id.btn_dissatisfaction_layout).setOnClickListener((view) -> {
            // The action comes from a string resource, and setPackage keeps the intent inside this
            // app.
            Intent intent = new Intent(getString(2131823729));
            intent.putExtra("source", "YoYoAssistantFAQ");
            intent.putExtra(EXTRA_BUSINESS, mBusiness);
            intent.putExtra(EXTRA_BUSINESS_NAME, mBusinessName);
            intent.setPackage(getPackageName());
            ActivityUtil.safeStartActivity(this, intent);
            // Zero enter and exit animations switch to the feedback page without a transition.
            overridePendingTransition(0, 0);
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        mWebView.setBackgroundColor(0);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                mProgressBar.setProgress(progress);
                // The loading area is hidden only when progress reaches exactly 100; a load that
                // stops earlier leaves it showing.
                if (progress == 100) {
                    loadingContainer.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                }
            }
        });
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // These named JavaScript bridges are removed before the page is loaded in initView.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true); // zoom
        webSettings.setDisplayZoomControls(false); // zoom
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // This replaces the LOAD_DEFAULT mode set above, so pages load without the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Handles the up button: goes back in the web page history or closes the page.
     *
     * @param item item
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.info(TAG, String.valueOf(item.getItemId()));
        if (item.getItemId() == android.R.id.home) {
            // With web history, the first up presses step back through pages; only when none is
            // left does the page finish.
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
