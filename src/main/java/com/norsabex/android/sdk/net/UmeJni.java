/*
 * Declares native entry points and owns a lazily created, process-wide CodeChecker. initSentry
 * creates the checker once with double-checked locking. It registers a listener that calls finish
 * on each SentryObserver when the checker reports completion, then posts the code path of
 * UmeRequest to the checker. getResult reads the checker's current tag.
 */
package com.norsabex.android.sdk.net;

import android.content.Context;

import com.norsabex.android.sdk.check.CodeChecker;
import com.norsabex.android.sdk.check.FinishListener;
import com.norsabex.android.sdk.net.utils.SentryObserverHelper;
import com.norsabex.android.sdk.net.utils.SignUtil;

import java.util.List;

public class UmeJni {
    public static native String getMessage(Object context, String[] mimeTypes);

    /**
     * Returns null until initSentry has run.
     */
    public final String getResult() {
        if (sentry == null) return null;
        return sentry.getCurrentTag();
    }

    /**
     * Volatile so the double-checked creation publishes a fully built checker to other threads.
     */
    public volatile static CodeChecker sentry;

    /**
     * context and headTag take effect only on the call that creates the checker; later calls reuse
     * it and post the UmeRequest code path again.
     */
    public final void initSentry(Context context, String headTag) {
        if (sentry == null) {
            synchronized (UmeJni.class) {
                if (sentry == null) {
                    sentry = new CodeChecker(context, headTag);
                    sentry.setListener(new FinishListener() {
                        @Override
                        public void onFinish(String tag) {
                            // The observer list is fetched when the check finishes, so observers
                            // registered after initSentry are still notified.
                            List<SentryObserverHelper.SentryObserver> observers = SentryObserverHelper.getInstance().getObserver();
                            if (observers != null && !observers.isEmpty()) {
                                for (SentryObserverHelper.SentryObserver o : observers) {
                                    o.finish();
                                }
                            }
                        }
                    });
                }
            }
        }
        //提交检查的数据  ，加载好一个类，通知检查
        sentry.postFinish(SignUtil.getCodePath(UmeRequest.class));
    }


    public static native String sub_0515(Object object, String headTag);

    public static native String sub_0516(Object object, String headTag);

    public static native String sub_0517(Object object, String headTag);

    public static native String sub_0518(String headTag);

    public static native String sub_0519(Object object, String headTag);

}
