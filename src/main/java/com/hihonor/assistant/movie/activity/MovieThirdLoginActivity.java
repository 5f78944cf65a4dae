/*
 * Hosts a third-party movie-service login page in a WebView and closes itself once binding is
 * done, fails or is cancelled. onCreate builds the WebView in code, shows a loading panel with a
 * disabled bind button, and listens on two channels: EventBus events that deliver the page URL or
 * a result code, and a content observer whose handler checks the stored bind status. The page URL
 * arrives later through handlerDeepLinkEvent or onRestoreInstanceState, not in onCreate. Downloads
 * from the page either open an installed app or ask before opening the link in a browser.
 * onDestroy tears the WebView down and posts a page-destroyed event.
 */
package com.hihonor.assistant.movie.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.columnsystem.HwColumnSystem;
import com.hihonor.assistant.R;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.movie.business.service.MovieAuthService;
import com.hihonor.assistant.movie.contentprovider.BindStatusObserver;
import com.hihonor.assistant.movie.contentprovider.MovieContentProvider;
import com.hihonor.assistant.movie.event.MovieDeepLinkEvent;
import com.hihonor.assistant.movie.event.MovieMessageEvent;
import com.hihonor.assistant.movie.report.MovieAiReportUtils;
import com.hihonor.assistant.movie.report.MovieHiViewReportUtil;
import com.hihonor.assistant.movie.support.MovieJumpManager;
import com.hihonor.assistant.movie.support.MovieMmkvManager;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MovieThirdLoginActivity extends BaseFragmentActivity {
    public static final String TAG = "MovieThirdLoginActivity";
    /**
     * WebChromeClient reports progress from 0 to 100, so only a fully loaded page swaps the
     * loading panel for the WebView.
     */
    public static final int PROGRESS_FINISH = 100;

    /**
     * Bundle key for deepLinkUrl, so the page can be reloaded after the activity is recreated.
     */
    public static final String SAVE_DEEP_LINK = "saveDeepLink";

    /**
     * Column count given to HwColumnSystem to size the bind button.
     */
    public static final int HW_COLUMN_COUNT = 2;
    /**
     * Set by handlerDeepLinkEvent or onRestoreInstanceState, and saved in onSaveInstanceState only
     * when non-empty.
     */
    public String deepLinkUrl;
    /**
     * Created in initData and set to null in onDestroy, so lifecycle callbacks that run after
     * onDestroy would hit null.
     */
    public WebView webView;

    public HwToolbar toolbar;
    public LinearLayout webViewLl;

    public HwButton bindButton;
    public RelativeLayout loadingRl;
    /**
     * Built on the first download prompt and reused until onDestroy clears it.
     */
    public AlertDialog alertDialog;

    /**
     * Registered with the content resolver in initData; unregistered in onDestroy.
     */
    public BindStatusObserver bindStatusObserver;

    /**
     * Static class holding only a weak reference, so queued messages do not keep a finished
     * activity alive.
     */
    public static class ThirdLoginHandler extends Handler {

        public final WeakReference<MovieThirdLoginActivity> movieThirdLoginActivityWeakReference;

        public ThirdLoginHandler(MovieThirdLoginActivity movieEventActivity) {
            movieThirdLoginActivityWeakReference = new WeakReference<MovieThirdLoginActivity>(
                movieEventActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            MovieThirdLoginActivity activity = movieThirdLoginActivityWeakReference.get();

            // The activity may already be garbage collected when a late message arrives; the
            // message is then dropped.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // 绑定状态变化通知
                case 9010:
                    // Reads the stored status under key "bindStatus"; only value 2, marked as
                    // bound, closes the page, and any other value leaves it open.
                    int bindStatus = MovieMmkvManager.getInstance()
                        .getBindStatus("bindStatus");
                    LogUtil.info(TAG, "bindStatus is %s", bindStatus);
                    // 已绑定
                    if (bindStatus == 2) {
                        activity.finishAndRemoveTask();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate");
        // FLAG_SECURE keeps this login page out of screenshots and screen recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.movie_third_login_layout);
        // initView must run first, because initData uses the toolbar, container and loading views
        // it looks up.
        initView();
        initData();
        // Guarded so the activity is not registered twice; the same check guards the unregister
        // and destroy event in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusInstance.getInstance().register(this);
        }
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        webViewLl = findViewById(R.id.main_web_view);
        loadingRl = findViewById(R.id.loading_rl);
    }

    private void initData() {
        toolbar.setTitle(getString(R.string.h_movie_service_name));
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        // 防止内存泄漏，调用该方法实例化WebView
        webView = new WebView(getApplicationContext());
        // -1 is MATCH_PARENT, so the WebView fills the container on both axes.
        webView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        webViewLl.addView(webView);
        // Settings are applied before any URL is loaded, which first happens when a deep-link
        // event or restored state arrives.
        initWebSettings();
        // 设置web Client, webView加载发起跳转的界面
        webView.setWebViewClient(getWebViewClient());
        // 设置web Chrome Client。Web Chrome Client用于处理JavaScript的对话框、网站图标
        webView.setWebChromeClient(getWebChromeClient());
        // layerType 设置该WebView的渲染的类型为软件渲染
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setDownloadListener();
        initLoadingRl();
        // The handler is handed to BindStatusObserver; only messages with what 9010 trigger the
        // bind-status check.
        ThirdLoginHandler thirdLoginHandler = new ThirdLoginHandler(this);
        bindStatusObserver = new BindStatusObserver(thirdLoginHandler);
        // The true flag also delivers changes made on descendant URIs of the provider URI.
        getContentResolver()
            .registerContentObserver(MovieContentProvider.getUri(), true, bindStatusObserver);
    }

    public final void initLoadingRl() {
        HwTextView hintTv = findViewById(R.id.hint_tv);
        // The hint text takes three name strings as format arguments; Locale.ENGLISH fixes the
        // locale used for formatting.
        hintTv.setText(String.format(Locale.ENGLISH,
            getResources().getString(R.string.d_movie_third_auth_download_not_install),
            getResources().getString(R.string.d_movie_third_name),
            getResources().getString(R.string.d_movie_third_short_name),
            getResources().getString(R.string.d_movie_third_dynamic_name)));
        // Width spanning two columns of the grid; the int cast drops the fraction, so 312.7
        // becomes 312 pixels.
        float rightButtonWidth = new HwColumnSystem(this)
            .getColumnWidth(HW_COLUMN_COUNT);
        bindButton = findViewById(R.id.bottom_button);
        ViewGroup.LayoutParams layoutParams = bindButton.getLayoutParams();
        layoutParams.width = (int) rightButtonWidth;
        bindButton.setLayoutParams(layoutParams);
        // The button starts disabled and shows the waiting state; post defers that call until the
        // button has been laid out.
        bindButton.setEnabled(false);
        bindButton.post(() -> {
            bindButton.setWaitingEnable(true, getString(R.string.movie_button_bind));
        });
    }

    public final void setDownloadListener() {
        webView.setDownloadListener(
            (url, userAgent, contentDisposition, mimeType, contentLength) -> {
                LogUtil
                    .info(TAG, "userAgent = %s, contentDisposition = %s, mimetype = %s, "
                            + "contentLength = %s",
                        userAgent, contentDisposition, mimeType, contentLength);
                // If the package is installed, the download is replaced by opening that app, and
                // no dialog is shown.
                if (CommonLibTools.isInstallApp("com.sankuai.movie", 0L)) {
                    MovieJumpManager.startApp("com.sankuai.movie");
                } else {
                    // An unknown size (contentLength -1) or an empty URL aborts without a prompt.
                    if (TextUtils.isEmpty(url) || contentLength <= 0) {
                        return;
                    }
                    // Turns the byte count into a readable size string for the dialog message.
                    String fileSize = Formatter.formatFileSize(this, contentLength);
                    LogUtil.info(TAG, "fileSize = %s", fileSize);
                    jumpDownloadDialog(getResources().getString(R.string.d_movie_third_name),
                        fileSize, (dialog, which) -> {
                            // Confirming hands the download URL to a browser rather than
                            // downloading inside the app.
                            MovieJumpManager.jumpBrowser(url);
                        });
                }
            });
    }

    public final void jumpDownloadDialog(String cpName, String size, DialogInterface.OnClickListener
        clickListener) {
        LogUtil.info(TAG, "cpName = %s, size = %s", cpName, size);
        // The builder runs only once, so later calls reuse the first call's name, size and
        // positive listener; only show repeats.
        if (alertDialog == null) {
            // 系统对话框主题
            AlertDialog.Builder builder = new AlertDialog.Builder(this, 33948078);
            builder.setTitle(ContextUtils.getContext()
                .getString(R.string.d_movie_third_download_title));
            builder.setMessage(String.format(Locale.ENGLISH, ContextUtils.getContext()
                    .getString(R.string.d_movie_third_download_msg),
                cpName, size));
            builder.setNegativeButton(R.string.movie_negative_cancel,
                (dialog, which) -> dialog.dismiss());
            builder.setPositiveButton(R.string.movie_positive_download, clickListener);
            alertDialog = builder.create();
        }
        // Outside taps do not dismiss it, so the user must pick a button or press back.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The waiting state is on only while the activity is resumed: onResume enables it, while
        // onPause and onStop clear it.
        if (bindButton != null) {
            bindButton.setWaitingEnable(false, getString(R.string.movie_button_bind));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bindButton != null) {
            bindButton.setWaitingEnable(true, getString(R.string.movie_button_bind));
        }
        webView.onResume();
        // pauseTimers is process-wide and affects every WebView, so onResume has to resume timers
        // as well.
        webView.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bindButton != null) {
            bindButton.setWaitingEnable(false, getString(R.string.movie_button_bind));
        }
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The URL is logged only in debuggable builds.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "onSaveInstanceState, url = %s", deepLinkUrl);
        }
        if (!TextUtils.isEmpty(deepLinkUrl)) {
            outState.putString(SAVE_DEEP_LINK, deepLinkUrl);
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key yields "", which the empty check below skips, so nothing is loaded.
        String url = savedInstanceState.getString(SAVE_DEEP_LINK, "");
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "onRestoreInstanceState, url = %s", url);
        }
        if (!TextUtils.isEmpty(url)) {
            // The restored URL is loaded again and reported as a new page start, just like a fresh
            // deep-link event.
            deepLinkUrl = url;
            // 根据传入的参数再去加载新的网页
            webView.loadUrl(deepLinkUrl);
            MovieHiViewReportUtil.reportStartThirdPage(deepLinkUrl);
            MovieAiReportUtils.reportStartThirdPage(deepLinkUrl);
        }
    }

    /**
     * 接收deepLink Message时加载页面，如果获取到的url为空，则关闭此页面。
     *
     * @param deepLinkEvent deepLink传递来的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerDeepLinkEvent(MovieDeepLinkEvent deepLinkEvent) {
        // Delivered on the main thread; an empty link shows the authorized toast and closes the
        // task instead of loading.
        deepLinkUrl = deepLinkEvent.getDeepLink();
        if (!TextUtils.isEmpty(deepLinkUrl)) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "webView loadUrl = %s", deepLinkUrl);
            }
            webView.loadUrl(deepLinkUrl);
            MovieHiViewReportUtil.reportStartThirdPage(deepLinkUrl);
            MovieAiReportUtils.reportStartThirdPage(deepLinkUrl);
        } else {
            LogUtil.info(TAG, "deepLink webUrl is empty");
            ToastUtils.show(this, R.string.d_movie_third_authorized);
            finishAndRemoveTask();
        }
    }

    /**
     * 接收Message处理页面。
     *
     * @param messageEvent 传递来的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MovieMessageEvent messageEvent) {
        LogUtil.info(TAG, "handle message event, what = %s", messageEvent.getWhat());
        // Codes 1000 and 1005 show a retry toast, 1007 and 1008 close silently, 1001 shows an
        // already-linked toast, and any other code is ignored.
        switch (messageEvent.getWhat()) {
            case 1000:
            case 1005:
                LogUtil.info(TAG, "get account fail or request bind fail");
                ToastUtils.show(this, R.string.d_movie_load_fail_try_again);
                finishAndRemoveTask();
                break;
            case 1007:
            case 1008:
                LogUtil.info(TAG, "unauthorized or unlogin");
                finishAndRemoveTask();
                break;
            case 1001:
                LogUtil.info(TAG, "linked");
                ToastUtils.show(this, R.string.movie_already_linked);
                finishAndRemoveTask();
                break;
            default:
                break;
        }
    }

    /**
     * 设置Web Client。
     *
     * @return 获取页面内加载行为监听集合
     */
    public final WebViewClient getWebViewClient() {
        return new WebViewClient() {
            /**
             * 页面跳转处理
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "shouldOverrideUrlLoading, url = %s",
                        request.getUrl().toString());
                }
                // Every navigation is loaded explicitly in this same WebView, so links never leave
                // for an external browser.
                view.loadUrl(request.getUrl().toString());
                return super.shouldOverrideUrlLoading(view, request);
            }

            /**
             * 页面开始加载
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.info(TAG, "onPageStarted");
                super.onPageStarted(view, url, favicon);
            }

            /**
             * 页面加载完成
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.info(TAG, "onPageFinished");
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtil.info(TAG, "onReceivedError errorCode:" + error.getErrorCode());
            }
        };
    }

    /**
     * 获取Web Chrome Client。
     *
     * @return 获取页面内加载进度
     */
    public final WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtil.info(TAG, "Progress = %s", newProgress);
                //网页文本加载进度
                if (newProgress == PROGRESS_FINISH) {
                    webViewLl.setVisibility(View.VISIBLE);
                    loadingRl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtil.info(TAG, "page title = %s", title);
            }
        };
    }

    public final void initWebSettings() {
        WebSettings settings = webView.getSettings();
        // 设置 WebView 是否可运行JavaScript代码（默认 false)
        settings.setJavaScriptEnabled(true);
        // 设置 WebView 是否使用宽视口模式加载网页(默认 false)
        settings.setUseWideViewPort(true);
        // 设置 WebView 是否使用概览模式加载网页(默认 false)
        settings.setLoadWithOverviewMode(true);
        // 设置 WebView 是否支持缩放(默认为 true)
        settings.setSupportZoom(true);
        // 设置 WebView 是否使用其内置的变焦机制(默认为 false)
        settings.setBuiltInZoomControls(true);
        // 设置是否应缩放控件(默认为 true)
        settings.setDisplayZoomControls(false);
        // 设置 WebView 不使用本地缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置 WebView 是否允许通过 file: scheme 协议读取文件
        settings.setAllowFileAccess(false);
        // 设置 WebView 是否允许执行通过 file: scheme 读取加载的内容中的JavaScript代码
        settings.setAllowFileAccessFromFileURLs(false);
        // 设置 WebView 是否允许通过 file: scheme URL 访问其他来源URL的内容
        settings.setAllowUniversalAccessFromFileURLs(false);
        // 设置WebView是否允许js代码自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        // 设置此参数才能自动打开加载图片
        settings.setLoadsImagesAutomatically(true);
        // 启用 DOM storage
        settings.setDomStorageEnabled(true);
        // 设置编码格式，防止中文乱码
        settings.setDefaultTextEncodingName("utf-8");
        // 设置 WebView支持http和https
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // 主动取消跳转登录页
                MovieAuthService.setStopLogin(true);
                finishAndRemoveTask();
                break;
            default:
                break;
        }
        // True is returned for every item, including ones not handled here.
        return true;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // A blank page is loaded first to stop the current page, and the view is detached from
            // its parent before destroy is called.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webViewLl.removeView(webView);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearCache(true);
            webView.removeAllViews();
            // Clearing both clients stops callbacks from reaching this activity's fields during
            // teardown.
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.destroy();
            webView = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            // The destroy event (what 1011) is posted before unregistering, and only when the
            // activity was registered.
            MovieMessageEvent messageEvent = new MovieMessageEvent();
            // 通知页面已销毁
            messageEvent.setWhat(1011);
            EventBusInstance.getInstance().post(messageEvent);
            EventBusInstance.getInstance().unregister(this);
        }
        if (bindStatusObserver != null) {
            getContentResolver().unregisterContentObserver(bindStatusObserver);
        }
        if (alertDialog != null) {
            // The dialog is dismissed so it does not outlive its window.
            alertDialog.dismiss();
            alertDialog = null;
        }
        LogUtil.info(TAG, "onDestroy");
        // The parent's onDestroy runs last, after all WebView, bus and observer cleanup.
        super.onDestroy();
    }
}
