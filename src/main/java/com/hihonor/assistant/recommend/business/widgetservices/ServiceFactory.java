/*
 * Creates and caches card services and loads their icons together. getService keeps one instance
 * per known type, and per service id for any other type, which gets a scene service. Every
 * getService call re-applies the current result bundle, calling package and SDK version, while
 * feedback config is attached only when a service is first created. loadIcons adds up the
 * services' queued icons. When there are any and the network is up, it runs all fetches on a pool
 * thread against one latch, waits at most three seconds, then notifies wear again if this app
 * itself was the caller.
 */
package com.hihonor.assistant.recommend.business.widgetservices;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.recommend.business.widgetservices.serviceimpl.AttendanceServiceImpl;
import com.hihonor.assistant.recommend.business.widgetservices.serviceimpl.HealthCodeServiceImpl;
import com.hihonor.assistant.recommend.business.widgetservices.serviceimpl.PaymentCodeServiceImpl;
import com.hihonor.assistant.recommend.business.widgetservices.serviceimpl.ScanServiceImpl;
import com.hihonor.assistant.recommend.business.widgetservices.serviceimpl.SceneServiceImpl;
import com.hihonor.assistant.recommend.business.widgetservices.serviceimpl.TipsServiceImpl;
import com.hihonor.assistant.recommend.model.bean.RemoveReasonInfo;
import com.hihonor.assistant.recommend.utils.RecommendUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ServiceFactory {
    public static final String TAG = "ServiceFactory";

    /**
     * Type names and scene service ids share this one map as keys, and entries live as long as the
     * factory.
     */
    public final HashMap<String, IServiceInterface> mServiceMap = new HashMap<>();

    public Bundle mResult;

    public String mCallingPackage;

    public int mSdkVersion;

    public HashMap<String, List<RemoveReasonInfo>> mConfig;

    /**
     * setFeedBackConfig must be called before a known type is first requested, because mConfig is
     * dereferenced when the service is created.
     */
    public IServiceInterface getService(String type, String serviceId) {
        IServiceInterface service = null;
        switch (type) {
            case "CHECK_THE_PAYMENT_CODE": {
                service = mServiceMap.get(type);
                if (service == null) {
                    service = new PaymentCodeServiceImpl();
                    service.setFeedBackConfig(mConfig.get("CHECK_THE_SCAN"));

                    mServiceMap.put(type, service);
                }
                break;
            }
            case "CHECK_THE_HEALTH_CODE": {
                service = mServiceMap.get(type);
                if (service == null) {
                    service = new HealthCodeServiceImpl();
                    service.setFeedBackConfig(mConfig.get(type));

                    mServiceMap.put(type, service);
                }
                break;
            }
            case "guideCode": {
                service = mServiceMap.get(type);
                if (service == null) {
                    service = new TipsServiceImpl();
                    service.setFeedBackConfig(mConfig.get(type));

                    mServiceMap.put(type, service);
                }
                break;
            }
            case "CHECK_THE_SCAN": {
                service = mServiceMap.get(type);
                if (service == null) {
                    service = new ScanServiceImpl();
                    service.setFeedBackConfig(mConfig.get(type));

                    mServiceMap.put(type, service);
                }
                break;
            }
            case "ATTENDANCE_SERVICE" : {
                service = mServiceMap.get(type);
                if (service == null) {
                    service = new AttendanceServiceImpl();
                    service.setFeedBackConfig(mConfig.get("ATTENDANCE_SERVICE"));

                    mServiceMap.put(type, service);
                }
                break;
            }
            default: {
                // Unknown types are cached by service id, so two scene cards with different ids
                // get separate instances; no feedback config is attached to them.
                service = mServiceMap.get(serviceId);
                if (service == null) {
                    service = new SceneServiceImpl();
                    mServiceMap.put(serviceId, service);
                }
            }
        }

        // These are applied on every call, so a cached service picks up the factory's latest
        // values.
        service.setResultBundle(mResult);
        service.setCallingPkg(mCallingPackage);
        service.setSdkVersion(mSdkVersion);

        return service;
    }


    /**
     * 统计需要加载的icon数量
     */
    public final int getLoadIconCount() {
        // Example: two services with 2 and 1 queued icons give a count of 3.
        int loadIconCount = 0;
        Set<Map.Entry<String, IServiceInterface>> entrySet = mServiceMap.entrySet();
        for (Map.Entry<String, IServiceInterface> entry : entrySet) {
            IServiceInterface service = entry.getValue();
            if (service == null) {
                continue;
            }
            loadIconCount += service.getLoadIcons().size();
        }

        return loadIconCount;
    }

    public void loadIcons() {
        int loadIconCount = getLoadIconCount();
        // 当loadIconCount < 1 或者无网络的时候不需要去加载卡片图标
        if (loadIconCount < 1 || !NetworkUtil.isConnectNetwork()) {
            LogUtil.info(TAG, "loadIcon network disconnect or loadIconCount = " + loadIconCount);
            return;
        }

        LogUtil.info(TAG, "CountDownLatch size:" + loadIconCount);
        // 异步加载卡片图标，最多等待3秒
        ThreadPoolUtils.executeForce(() -> {
            try {
                // The count is the total computed before the task was scheduled. await returns
                // when the count reaches zero or after three seconds, whichever comes first, and
                // wear is notified in both cases.
                CountDownLatch countDownLatch = new CountDownLatch(loadIconCount);
                Set<Map.Entry<String, IServiceInterface>> entrySet = mServiceMap.entrySet();
                LogUtil.info(TAG, "CountDownLatch began load. time:" + System.currentTimeMillis());
                for (Map.Entry<String, IServiceInterface> entry : entrySet) {
                    IServiceInterface service = entry.getValue();
                    if (service == null) {
                        continue;
                    }
                    service.loadIcons(countDownLatch);
                }
                countDownLatch.await(3, TimeUnit.SECONDS);
                notifyWear();
            } catch (InterruptedException e) {
                // An interrupted wait ends the task without notifying wear.
                LogUtil.info(TAG, "CountDownLatch load icon err");
            }
        }, TAG);
    }

    public final void notifyWear() {
        String pkgName = ContextUtils.getContext().getPackageName();
        // Notifies only when the calling package is this app's own package; other callers get no
        // second notification.
        if (TextUtils.equals(pkgName, mCallingPackage)) {
            LogUtil.info(TAG, "load finish, notifyWear again");
            RecommendUtils.notifyWear();
        }
    }

    public void setCallingPackage(@NonNull String callingPackage) {
        mCallingPackage = callingPackage;
    }

    /**
     * Only services created after this call receive the new config; cached ones keep what they
     * were given.
     */
    public void setFeedBackConfig(HashMap<String, List<RemoveReasonInfo>> negativeFeedbackConfig) {
        mConfig = negativeFeedbackConfig;
    }

    public void setResult(@NonNull Bundle result) {
        mResult = result;
    }

    public void setSdkVersion(int version) {
        mSdkVersion = version;
    }
}
