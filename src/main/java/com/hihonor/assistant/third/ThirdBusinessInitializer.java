/*
 * Registers the car-control and common business services, each built on BrainDataCacheManager,
 * with ThirdBusinessServiceManager, and registers a car-control event reporter under the key
 * "CarCtrl".
 */
package com.hihonor.assistant.third;

import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.report.ThirdReporterManager;
import com.hihonor.assistant.third.business.carcontrol.business.ThirdCarControlService;
import com.hihonor.assistant.third.business.carcontrol.report.CarControlEventReporter;
import com.hihonor.assistant.third.business.common.CommonService;
import com.hihonor.assistant.third.utils.LogUtil;

public class ThirdBusinessInitializer implements IThirdBusinessInitializer {
    private static final String TAG = "ThirdBusinessInitializer";

    @Override
    public void init() {
        LogUtil.info(TAG, "init");
        // regist ignores services whose class lacks BusinessAnnotation and keeps the first service
        // registered under a key, so calling init again changes nothing there.
        ThirdBusinessServiceManager.getInstance().regist(ThirdCarControlService.getInstance(BrainDataCacheManager.getInstance()));
        ThirdBusinessServiceManager.getInstance().regist(CommonService.getInstance(BrainDataCacheManager.getInstance()));
        ThirdReporterManager.getInstance().registerReporter("CarCtrl", new CarControlEventReporter());
    }
}
