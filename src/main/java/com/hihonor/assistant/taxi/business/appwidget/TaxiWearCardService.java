/*
 * Builds the taxi card sent to a wearable. It loads the brain data row for the business id,
 * TLV-encodes it as a TaxiWearCardInfo, and wraps the single encoded result in a SynergyCardInfo
 * tagged "taxi".
 */
package com.hihonor.assistant.taxi.business.appwidget;

import androidx.annotation.NonNull;

import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.support.tlv.codec.TLVCodec;
import com.hihonor.assistant.taxi.model.TaxiWearCardInfo;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.wear.SynergyCardInfo;
import com.hihonor.assistant.wear.WearCardService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Optional;

/**
 * Wear端service
 */
public class TaxiWearCardService implements WearCardService {
    public static final String TAG = "TaxiWearCardService";

    @Override
    public Optional<String> getBusiness() {
        return Optional.of("taxi");
    }

    @NonNull
    @Override
    public Optional<SynergyCardInfo> build(String businessId, HashMap<String, String> extras) {
        LogUtil.info(TAG, "build businessId = " + businessId);
        // The result is empty when no row is found or encoding yields nothing, so no card is built
        // for that id.
        return Optional.ofNullable(BrainDataDBManager.getInstance().queryBrainDataById(businessId))
                .flatMap(brainData -> new TLVCodec()
                        .encode(new TaxiWearCardInfo(brainData))  // 实现具体业务card数据封装类
                        .map(Collections::singletonList))
                .map(singletonList -> new SynergyCardInfo("taxi", businessId,
                        singletonList));
    }
}
