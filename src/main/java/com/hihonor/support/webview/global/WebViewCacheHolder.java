/*
 * Keeps a static stack of prebuilt WebViews so that a page can open without waiting for WebView
 * construction. init schedules one WebView to be created when the calling thread's message queue
 * goes idle. acquireWebViewInternal hands out that cached instance with its context rebound, or
 * builds a fresh one when the stack is empty.
 */
package com.hihonor.support.webview.global;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import java.util.Stack;

public class WebViewCacheHolder {
    public static final Stack<WebView> webViewCacheStack = new Stack<>();
    public static Context mContext;
    public static boolean alreadyCallInit = false;
    public static final String TAG = "WebViewCacheHolder_Tag";

    public static void init(final Context context) {
        // The application context is replaced on every call, but the idle handler is registered
        // only the first time.
        mContext = context.getApplicationContext();
        if (!alreadyCallInit) {
            alreadyCallInit = true;
            Looper.myQueue().addIdleHandler(() -> {
                try {
                    Stack<WebView> cacheStack = webViewCacheStack;
                    Log.i("initWebView Cache Size:", cacheStack.size() + "");
                    if (cacheStack.isEmpty()) {
                        MutableContextWrapper contextWrapper = new MutableContextWrapper(mContext);
                        cacheStack.push(new WebView(contextWrapper));
                    }
                } catch (Throwable throwable) {
                    // Returning true keeps the idle handler for another try at the next idle; it
                    // is dropped when the message is null or names the missing WebView package.
                    Log.i("initWebView error ", throwable + "");
                    // 如果发生MissingWebViewPackageException异常,后续不再初始化
                    return throwable.getMessage() != null && !throwable.getMessage().contains("MissingWebViewPackageException");
                }
                // Returning false removes the handler after one successful run.
                return false;
            });
        }
    }

    public static WebView acquireWebViewInternal(Context appContext) {
        Stack<WebView> cacheStack = webViewCacheStack;
        WebView webView;
        if (cacheStack.isEmpty()) {
            Log.i(TAG, "acquireWebViewInternal isEmpty,new WebView");
            webView = new WebView(appContext);
        } else {
            webView = cacheStack.pop();
            // Cached views are built on a MutableContextWrapper, so swapping its base context lets
            // the reused view work with the caller's context; views made in the empty branch are
            // not wrapped.
            if (webView.getContext() instanceof MutableContextWrapper) {
                MutableContextWrapper ctxWrapper = (MutableContextWrapper) webView.getContext();
                ctxWrapper.setBaseContext(appContext);
            }
            Log.i(TAG, "acquireWebViewInternal success,webView.hashcode:" + webView.hashCode());
        }
        return webView;
    }
}
