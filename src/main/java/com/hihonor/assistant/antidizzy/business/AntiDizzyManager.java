package com.hihonor.assistant.antidizzy.business;

import android.os.Process;

import com.hihonor.assistant.antidizzy.support.FeatureCustUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 防晕车管理类：记录防晕车显示是否已创建及最近的事件
 */
public class AntiDizzyManager {
    public static final String TAG = "AntiDizzyManager";

    private static volatile AntiDizzyManager sInstance;

    private boolean mIsCreated = false;

    private String mEvent = "";

    private AntiDizzyManager() {
    }

    public static AntiDizzyManager getInstance() {
        if (sInstance == null) {
            synchronized (AntiDizzyManager.class) {
                if (sInstance == null) {
                    sInstance = new AntiDizzyManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 创建或销毁防晕车显示
     *
     * @param isCreate true 创建，false 销毁
     */
    public synchronized void createOrDestroy(boolean isCreate) {
        LogUtil.info(TAG, "createOrDestroy " + isCreate + " created " + mIsCreated + " event " + mEvent);
        mIsCreated = isCreate;
    }

    /**
     * 方向变化时重建防晕车显示
     */
    public synchronized void onOrientationChanged() {
        LogUtil.info(TAG, "onOrientationChanged created " + mIsCreated);
        if (mIsCreated) {
            createOrDestroy(false);
            createOrDestroy(true);
        }
    }

    public synchronized void setEvent(String event) {
        mEvent = event;
    }

    public synchronized boolean isCreated() {
        return mIsCreated;
    }

    public boolean getIsIconSupportAntiDizzy() {
        return FeatureCustUtils.isIconSupportAntiDizzy();
    }

    /**
     * 结束防晕车进程
     */
    public void killProcess() {
        Process.killProcess(Process.myPid());
    }
}
