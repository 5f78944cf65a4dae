/*
 * Adapts the shared business-reporter callbacks to parking by forwarding display and disappear
 * notifications to ParkingReportUtil. Both paths parse the entity's data into a ParkingEntity and
 * drop the event when that entity is marked as a click update. Display additionally requires the
 * entity's appInfo to convert into an AppInfo. Click callbacks send nothing.
 */
package com.hihonor.assistant.parking.report;

import com.google.gson.JsonElement;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.parking.model.ParkingEntity;
import com.hihonor.assistant.parking.support.ParkingDataHelper;
import com.hihonor.assistant.parking.util.LogUtil;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Optional;

/**
 * 停车上报
 */
public class ParkingEventReporter extends AbstractBusinessEventReporter {
    public static final String TAG = "ParkingEventReporter";

    @Override
    public void reportEventDisplay(BrainDataEntity brainDataEntity, String callingPackage) {
        // The whole display report runs inside this callback, so it happens only when appInfo
        // converts to an AppInfo; otherwise the method returns without reporting.
        JsonUtil.jsonToBean(brainDataEntity.getAppInfo(), AppInfo.class).ifPresent(appInfo -> {
            LogUtil.info(TAG, "reportEventDisplay appInfo has data : " + brainDataEntity.getBusinessId());
            String businessType = CommonLibTools.getBusinessType(
                    brainDataEntity.getBusiness(), brainDataEntity.getType(), brainDataEntity.getDetailType());
            JsonElement jsonElement = brainDataEntity.getData() == null ? null : brainDataEntity.getData().get("reason");
            // Null data, an absent reason key or a JSON null all give an empty reason; for example
            // {"reason":"expired"} gives "expired".
            String reason = jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
            Optional<ParkingEntity> parkingEntity = ParkingDataHelper.getParkingEntity(brainDataEntity.getData());
            if (parkingEntity.isPresent() && parkingEntity.get().isClickUpdate()) {
                LogUtil.info(TAG, "reportEventDisplay：isClickUpdate");
                return;
            }
            // isAuth, alarm type and expected duration are sent as 0, and source type and source
            // package as empty strings.
            ParkingReportUtil.reportDisplay(brainDataEntity.getBusinessId(), callingPackage, businessType, 0, 0, 0, "", "", reason);
        });
    }

    @Override
    public void reportEventDisappeared(BrainDataEntity brainDataEntity, String callingPackage) {
        Optional<ParkingEntity> parkingEntity = ParkingDataHelper.getParkingEntity(brainDataEntity.getData());
        String disappearReason = "";
        // Without a parsable ParkingEntity the disappear reason stays empty and no click-update
        // check applies.
        if (parkingEntity.isPresent()) {
            disappearReason = parkingEntity.get().getDisappearReason();
        }
        LogUtil.info(TAG, "reportEventDisappeared appInfo has data : " + brainDataEntity.getBusinessId()
                + ", disappearReason = " + disappearReason);
        String businessType = CommonLibTools.getBusinessType(
                brainDataEntity.getBusiness(), brainDataEntity.getType(), brainDataEntity.getDetailType());
        if (parkingEntity.isPresent() && parkingEntity.get().isClickUpdate()) {
            LogUtil.info(TAG, "reportEventDisappeared：isClickUpdate");
            return;
        }
        // isAuth is always sent as 0 from this path.
        ParkingReportUtil.reportDisappear(brainDataEntity.getBusinessId(), callingPackage, businessType, 0, disappearReason);
    }

    @Override
    public void reportEventOnclick(BrainDataEntity brainDataEntity, String callingPackage) {
        // 不存在
    }
}
