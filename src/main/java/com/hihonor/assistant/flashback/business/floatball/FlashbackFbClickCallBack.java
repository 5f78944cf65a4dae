/*
 * Handles a tap on the flashback float ball. It looks up the cached brain data for the tapped
 * business id and decodes its game bean to get the package name. When a package name is found, it
 * launches that app and reports the click. It then asks the countdown manager to dismiss the ball
 * and report it, using the lifecycle supplied through setLifeCycle.
 */
package com.hihonor.assistant.flashback.business.floatball;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.flashback.model.BrainGameBean;
import com.hihonor.assistant.flashback.report.FlashbackHaReportUtil;
import com.hihonor.assistant.flashback.util.FbCountDownTimerMgr;
import com.hihonor.assistant.flashback.util.FlashbackUtil;
import com.hihonor.assistant.flashback.util.LogUtil;
import com.hihonor.assistant.floatball.other.ClickCallback;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.JsonUtil;

/**
 * 时光机悬浮球点击接口实现类
 */
public class FlashbackFbClickCallBack implements ClickCallback {

    public static final String TAG = "FlashbackFbClickCallBack";

    /**
     * FlashbackFloatBallMgr.initEvent sets this to the same lifecycle it attaches to the event; it
     * stays null if setLifeCycle is never called.
     */
    public FlashbackFbLifecycle flashbackFbLifecycle;

    public void setLifeCycle(FlashbackFbLifecycle flashbackFbLifecycle) {
        this.flashbackFbLifecycle = flashbackFbLifecycle;
    }

    @Override
    public void onClick(String businessId, Bundle bundle) {
        LogUtil.info(TAG, "onClick, businessId = %s", businessId);
        // With no cache entry or undecodable JSON, nothing launches and no click is reported, but
        // the ball is still dismissed below.
        BrainDataCacheManager.getInstance().get(businessId).ifPresent(brainData -> {
            String packageName = JsonUtil.jsonToBean(brainData.getData(), BrainGameBean.class)
                .map(BrainGameBean::getPackageName).orElse("");
            if (!TextUtils.isEmpty(packageName)) {
                LogUtil.info(TAG, "onClick jump packageName = %s", packageName);
                FlashbackUtil.startApp(packageName);
                FlashbackHaReportUtil.reportClick(businessId, "floatingWindow",
                    CommonLibTools.getBusinessType(brainData.getBusiness(), brainData.getType(), brainData.getDetailType()), packageName);
            } else {
                LogUtil.info(TAG, "onClick packageName is empty, jump fail");
            }
        });
        // Runs whether or not the launch happened, so a tap removes the ball in every case.
        FbCountDownTimerMgr.disappearFloatBallAndReport(null, businessId, "click", flashbackFbLifecycle);
    }
}
