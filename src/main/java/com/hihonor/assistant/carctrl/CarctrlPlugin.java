/*
 * Car-control card plugin that passes brain data and business-change messages from the host on to
 * one CarControlService, and gives the host a reporter for business events. Both are created once
 * in the constructor and kept for the plugin's lifetime.
 */
package com.hihonor.assistant.carctrl;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.third.business.carcontrol.business.CarControlService;
import com.hihonor.assistant.third.business.carcontrol.report.CarControlBrainReporter;
import com.hihonor.assistant.third.utils.LogUtil;

import java.util.List;
import java.util.Optional;

/*****************************************************
 * <p>
 * 车联生活卡片插件
 */
public class CarctrlPlugin implements YoYoPlugin {
    public static final String TAG = "CarctrlPlugin";

    public final CarControlService mCarControlService;

    public final CarControlBrainReporter carControlBrainReporter;

    public CarctrlPlugin() {
        // The service gets the shared BrainDataCacheManager singleton rather than its own cache,
        // so what it sees is shared with other users of that manager.
        mCarControlService = new CarControlService(BrainDataCacheManager.getInstance());
        carControlBrainReporter = new CarControlBrainReporter();
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> brainDataList) {
        LogUtil.info(TAG, "handleBrainData start");
        mCarControlService.handleBrainData(brainDataList);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> data) {
        mCarControlService.handleBusinessChangeData(data);
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter start");
        // The same reporter instance is returned on every call, and Optional.of means the result
        // is never empty.
        return Optional.of(carControlBrainReporter);
    }
}
