/*
 * Supplies the charge business's static wearable card. build asks the app's business content
 * provider for stored brain data under a business id, parses the reply as JSON into a
 * BrainDataEntity and then into ChargeCardData, and TLV-encodes a ChargeWearCardInfo when the
 * notify type is synergy. The encoded result is wrapped as a one-item list in a SynergyCardInfo. A
 * dynamic-card peer, a missing provider, a null reply, a failed parse, an empty field or an
 * exception each yield an empty Optional.
 */
package com.hihonor.assistant.charge.wear;

import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.charge.model.ChargeCardData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.support.tlv.codec.TLVCodec;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.wear.SynergyCardInfo;
import com.hihonor.assistant.wear.WearCardService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * 充电穿戴卡片实现类
 *
 */
public class ChargeWearCardService implements WearCardService {
    private static final String TAG = "ChargeWearCardService";

    /**
     * 穿戴独立卡片URL
     */
    public static final String CONTENT_URL = "content://com.hihonor.assistant.business";

    @Override
    public Optional<String> getBusiness() {
        // The same business key is used as the first SynergyCardInfo argument below.
        return Optional.of("charge");
    }

    @NonNull
    @Override
    public Optional<SynergyCardInfo> build(String businessId, HashMap<String, String> cardParams) {
        String cardSupportListNew = cardParams.get("cardSupportListNew");
        LogUtil.debug(TAG, "build, businessId: %s, cardSupportListNew: %s", businessId, cardSupportListNew);
        // When dynamic cards are supported, a peer list that mentions charge gets no static card.
        // contains is a substring test, so an entry such as "newcharge" also matches.
        if (YoYoInteractionUtils.isSupportDynamic()
                && !TextUtils.isEmpty(cardSupportListNew)
                && cardSupportListNew.contains("charge")) {
            LogUtil.info(TAG, "support dynamic");
            return Optional.empty();
        }
        Uri uri = Uri.parse(CONTENT_URL);
        // acquireContentProviderClient returns null when no provider is registered for this
        // authority.
        ContentProviderClient client = ContextUtils.getContext().getContentResolver().acquireContentProviderClient(uri);
        if (client == null) {
            LogUtil.error(TAG, "client is null, no such provider");
            return Optional.empty();
        }
        Bundle data = new Bundle();

        // 模块
        data.putString("moduleName", "charge");
        // 业务
        data.putString("methodName", "queryBrainDataById");
        try {
            // The method name is empty because BusinessProvider.call routes on moduleName and
            // methodName in the extras first. With both set, the request goes to the plugin
            // processor, and businessId is its params string.
            Bundle bundle = client.call("", businessId, data);
            if (bundle == null) {
                LogUtil.warn(TAG, "bundle is null, return");
                return Optional.empty();
            }
            // Each jsonToBean step returns an Optional, so an empty result at either level, the
            // bundle's "data" string or the entity's data, ends the chain with an empty result.
            return JsonUtil.jsonToBean(bundle.getString("data"), BrainDataEntity.class)
                    .flatMap(entity -> JsonUtil.jsonToBean(entity.getData(), ChargeCardData.class)
                            .flatMap(chargeCardData -> {
                                if (TextUtils.isEmpty(chargeCardData.getChargeNotifyType())) {
                                    LogUtil.error(TAG, "getExtras:ChargeNotifyType empty");
                                    return Optional.empty();
                                }
                                List<ChargeCardData.ChargeCardInfos> chargeCardDataLists =
                                        chargeCardData.getChargeCardDataList();
                                // This guard also covers the get(0) inside the ChargeWearCardInfo
                                // constructor.
                                if (chargeCardDataLists == null
                                        || chargeCardDataLists.isEmpty()) {
                                    LogUtil.error(TAG, "getExtras:cardList empty");
                                    return Optional.empty();
                                }
                                // Only the "synergy" notify type produces a card; any other
                                // non-empty type returns empty.
                                if (TextUtils.equals(chargeCardData.getChargeNotifyType(), "synergy")) {
                                    return new TLVCodec().encode(
                                            new ChargeWearCardInfo(chargeCardData, entity.getBusinessId(),
                                                    entity.getBusiness(), entity.getEndTime()))
                                            .map(Collections::singletonList);
                                } else {
                                    return Optional.empty();
                                }
                            })
                            .map(list -> new SynergyCardInfo("charge", businessId, list)));
        } catch (Exception e) {
            // Any exception from the provider call, parsing or encoding is only logged, and
            // control falls through to the empty return.
            LogUtil.info(TAG, "query card data call method exception");
        } finally {
            // Runs on every path after the client is acquired, including the early returns inside
            // the try block.
            client.close();
        }
        return Optional.empty();
    }
}
