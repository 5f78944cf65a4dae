/*
 * Tracks a per-user global on/off switch and answers whether it is closed, periodically pushing
 * the local value to a content provider whose reply then decides the answer. The constructor runs
 * init, which reads the setting once and, only if a provider client for its URI can be acquired,
 * registers an observer that rereads it on the main looper. isAssistantClosed retries init while
 * no observer exists, then, once a day, calls updateCardStackGlobal and uses its result; otherwise
 * it uses the cached value. The time of the last successful push is kept both in memory and in
 * shared preferences.
 */
package com.hihonor.assistant.cardmgr.utils;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.hihonor.android.os.UserHandleEx;

/**
 * 这里去注册了一个观察者，
 * 当yoyo天翼开关总开关状态发生变化时，同步通知到当前的卡片服务
 *
 */
public class AssistantEnableObserverVal {

    public static final String TAG = "CSM_AsEnableObserverVal";

    public SharedPreferences mSharedPreferences;

    public long mLastRestTime;

    public static final int ASSISTANT_OPEN = 1;

    public static final int ASSISTANT_CLOSE = 0;

    /**
     * Reads as open until the setting is read, and a missing setting also reads as open.
     */
    public int mAssistantEnable = ASSISTANT_OPEN;

    public ContentObserver mEnableObserver;

    public Context mContext;

    private String getWidgetSwitchKey() {
        // Prefixing the user id keeps each user's switch separate; for example, user 10 gets a key
        // starting with 10_.
        return UserHandleEx.myUserId() + "_hihonor_assistant_widget_enable";
    }

    public AssistantEnableObserverVal(Context context) {
        init(context);
    }

    private void init(Context context) {
        LogUtil.info(TAG, " AssistantEnableUtils init ");
        if (context == null) {
            LogUtil.info(TAG, " context is null");
            return;
        }

        mContext = context;
        // Prevents a second observer from being registered when isAssistantClosed calls init
        // again.
        if (mEnableObserver != null) {
            LogUtil.info(TAG, " enableObserver had register");
            return;
        }

        ContentProviderClient client = null;
        try {
            final String assistantWidgetUriStr = getWidgetSwitchKey();
            Uri uri = Settings.Global.getUriFor(assistantWidgetUriStr);
            if (uri == null) {
                LogUtil.info(TAG, " uri is null");
                return;
            }
            mAssistantEnable = Settings.Global.getInt(context.getContentResolver(), assistantWidgetUriStr, ASSISTANT_OPEN);
            LogUtil.info(TAG, "settings assistant default value:" +
                    mAssistantEnable + " key=" + assistantWidgetUriStr);
            // The client is acquired only to check that a provider backs the URI, and it is closed
            // in finally. The observer itself is registered through the content resolver.
            client = context.getContentResolver().acquireContentProviderClient(uri);
            if (null != client) {
                mEnableObserver = new ContentObserver(new Handler(context.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        mAssistantEnable = Settings.Global.getInt(context.getContentResolver(), assistantWidgetUriStr, ASSISTANT_OPEN);
                        LogUtil.info(TAG, "assistant enable value changed :" +
                                mAssistantEnable + " key=" + assistantWidgetUriStr);
                    }
                };
                context.getContentResolver().registerContentObserver(uri, true, mEnableObserver);
                LogUtil.info(TAG, " register enableObserver");
            } else {
                LogUtil.info(TAG, " no such provider");
            }
        } catch (Exception e) {
            LogUtil.err(TAG, " register exception");
        } finally {
            if (client != null) {
                client.close();
            }
        }
    }

    private boolean isOverCheckTime() {
        if (mContext == null) {
            // Without a context the check counts as due. updateCardStackGlobal then fails inside
            // its try block and yields true, so the switch is reported open.
            return true;
        }

        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences("cardmgr_service_sp", Context.MODE_PRIVATE);
        }

        // 先从内存去，再取磁盘
        if (mLastRestTime == 0) {
            mLastRestTime = mSharedPreferences.getLong("sp_switch_reset_time_key", 0);
        }

        long currentTimeMillis = System.currentTimeMillis();

        LogUtil.info(TAG, "isOverCheckTime lastRestTime: " + mLastRestTime +
                " currentTimeMillis:" + currentTimeMillis);
        // 86400000 ms is 24 hours. For example, a last push at 1,000,000 and a current time of
        // 86,401,000 give 85,401,000, so no push is due yet.
        return (currentTimeMillis - mLastRestTime) >= 86400000L;
    }

    /**
     * 将本端开关状态同步给助手，成功后记录本次同步时间
     */
    private Boolean updateCardStackGlobal(int isForceSet) {
        ContentProviderClient providerClient = null;
        try {
            Uri uri = Uri.parse("content://com.hihonor.assistant.switchstate");
            providerClient = mContext.getContentResolver().acquireContentProviderClient(uri);
            // A missing provider, a null reply or any exception all return true, so the switch is
            // reported open and no time is recorded. Only a non-null reply resets the daily timer.
            if (providerClient == null) {
                LogUtil.info(TAG, "updateCardStackGlobal no such provider");
                return true;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("state", isForceSet);
            bundle = providerClient.call("updateCardStackGlobal", null, bundle);
            if (bundle == null) {
                return true;
            } else {
                // 记录本次轮询的时间，下次轮询再来判断是否需要轮询
                long currentTimeMillis = System.currentTimeMillis();
                // mSharedPreferences is set by isOverCheckTime, which isAssistantClosed calls
                // before this method whenever it gets here.
                mSharedPreferences.edit()
                        .putLong("sp_switch_reset_time_key", currentTimeMillis).apply();
                mLastRestTime = currentTimeMillis;
                LogUtil.info(TAG, "updateCardStackGlobal lastRestTime: " + mLastRestTime);
                return bundle.getBoolean("state", true);
            }
        } catch (Exception e) {
            LogUtil.err(TAG, " updateCardStackGlobal exception");
        } finally {
            if (providerClient != null) {
                providerClient.close();
            }
        }
        return true;
    }

    /**
     * 是否处于关闭状态，超过检查时间时向助手同步开关状态
     *
     * @return true 已被关闭，false 未被关闭
     */
    public boolean isAssistantClosed() {
        if (mEnableObserver == null) {
            init(mContext);
        }

        if (isOverCheckTime()) {
            // The reply's boolean means enabled, so it is negated here. The reply defaults to true
            // when its state key is absent.
            return !updateCardStackGlobal(mAssistantEnable);
        }

        return mAssistantEnable == ASSISTANT_CLOSE;
    }
}
