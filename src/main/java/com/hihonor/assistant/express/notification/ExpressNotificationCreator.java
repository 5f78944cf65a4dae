package com.hihonor.assistant.express.notification;

import android.content.Context;

import com.hihonor.assistant.utils.StatusBarUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 快递通知与卡片点击的公共能力
 */
public class ExpressNotificationCreator {
    private static final AtomicInteger REQUEST_CODE = new AtomicInteger(0);

    /**
     * Each call gives a new request code, so pending intents of different clicks don't replace each other.
     *
     * @param context context
     * @return request code
     */
    public static int getRequestCode(Context context) {
        return REQUEST_CODE.incrementAndGet();
    }

    /**
     * 收起通知栏
     *
     * @param context context
     */
    public static void collapseStatusBar(Context context) {
        StatusBarUtil.collapseStatusBar(context);
    }
}
