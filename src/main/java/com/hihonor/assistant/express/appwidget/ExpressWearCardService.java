/*
 * Supplies watch cards for parcels. It asks a content provider for the stored record of a business
 * id, decodes it in two JSON steps, groups its parcels by locker address and TLV-encodes one
 * ExpressWearCardInfo per address. Only buildList produces cards; build always yields empty. Each
 * failure along the way (no provider, no result, unparsable JSON, no parcels, RemoteException)
 * gives an empty Optional, and the client is closed on every path after it has been acquired.
 */
package com.hihonor.assistant.express.appwidget;

import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.express.model.ExpressCardData;
import com.hihonor.assistant.express.model.ExpressCardData.ExpressInfos;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.support.tlv.codec.TLVCodec;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.wear.SynergyCardInfo;
import com.hihonor.assistant.wear.WearCardService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ExpressWearCardService implements WearCardService {

    public static final String TAG = "ExpressWearCardService";

    public static final String CONTENT_URL = "content://com.hihonor.assistant.business";

    /**
     * Always returns empty, so this service produces cards only through buildList.
     */
    @NonNull
    @Override
    public Optional<SynergyCardInfo> build(String businessId, HashMap<String, String> extras) {
        return Optional.empty();
    }

    @NonNull
    @Override
    public Optional<List<SynergyCardInfo>> buildList(String businessId, HashMap<String, String> extras) {
        LogUtil.info(TAG, "build businessId = " + businessId);
        // When dynamic cards are supported and the support list mentions "express", nothing is
        // built here. contains is a substring test, so any entry that includes that text matches.
        String str = extras.get("cardSupportListNew");
        // 支持动态卡片且卡片支持列表含快递时，不在此构建快递卡片
        if (YoYoInteractionUtils.isSupportDynamic() && !TextUtils.isEmpty(str) && (str.contains("express"))) {
            LogUtil.info(TAG,"is support dynamic or not support express.");
            return Optional.empty();
        }
        Uri uri = Uri.parse(CONTENT_URL);
        ContentProviderClient contentProviderClient = ContextUtils.getContext().getContentResolver()
            .acquireContentProviderClient(uri);
        if (contentProviderClient == null) {
            LogUtil.error(TAG, "client is null, no such provider");
            return Optional.empty();
        }
        Bundle params = new Bundle();
        params.putString("moduleName", "express");
        params.putString("methodName", "queryBrainDataById");
        try {
            // The method name is empty and businessId is passed as the arg; the module and method
            // to run travel in params.
            Bundle results = contentProviderClient.call("", businessId, params);
            if (results == null) {
                LogUtil.warn(TAG, "call is null, no such provider");
                return Optional.empty();
            }
            Optional<BrainDataEntity> brainDataEntityOptional = JsonUtil.jsonToBean(results.getString("data"), BrainDataEntity.class);
            if (!brainDataEntityOptional.isPresent()) {
                return Optional.empty();
            }
            // The entity's data field is itself JSON, so a second parse is needed to get the card
            // data.
            Optional<ExpressCardData> cardDataOptional =  JsonUtil.jsonToBean(brainDataEntityOptional.get().getData(), ExpressCardData.class);
            if (!cardDataOptional.isPresent()) {
                return Optional.empty();
            }
            Map<String, List<ExpressInfos>> expressMap = getAddressExpressMap(cardDataOptional.get());
            if (expressMap.isEmpty()) {
                return Optional.empty();
            }
            List<SynergyCardInfo> synergyCardInfos = new ArrayList<>();
            // Each address group becomes one card, in the map's insertion order. A group whose
            // encoding comes back empty is skipped, so the list may hold fewer cards than there
            // are groups, or none at all.
            expressMap.forEach((key, value) -> new TLVCodec().encodeRecursively(
                    new ExpressWearCardInfo(brainDataEntityOptional.get(), key, value))
                .map(Collections::singletonList)
                .map(contents -> new SynergyCardInfo("express", businessId,
                    contents)).ifPresent(synergyCardInfos::add));
            return Optional.of(synergyCardInfos);
        } catch (RemoteException e) {
            LogUtil.info(TAG, "query card data call method exception");
            return Optional.empty();
        } finally {
            // Runs on every return inside the try block, including the early empty ones, so the
            // acquired client is closed once in each case.
            contentProviderClient.close();
        }
    }

    @Override
    public Optional<String> getBusiness() {
        return Optional.of("express");
    }

    /**
     * 按智能柜地址对快递信息分组
     *
     */
    public final Map<String, List<ExpressInfos>> getAddressExpressMap(ExpressCardData cardData){
        // LinkedHashMap keeps addresses in the order they are first seen, and that order sets the
        // card order. A null address is a valid key, so parcels with no address are grouped
        // together.
        Map<String, List<ExpressInfos>> expressInfoMap = new LinkedHashMap<>();
        if (cardData == null || cardData.getExpressInfos() == null || cardData.getExpressInfos().isEmpty()) {
            LogUtil.error(TAG, "ExpressCardData is empty");
            return expressInfoMap;
        }
        List<ExpressInfos> sameExpressAddressList;
        for (ExpressInfos express : cardData.getExpressInfos()){
            String address = express.getExpressLockerAddr();
            // For a new address, a fresh list is created and then stored by putIfAbsent. For a
            // known address, the stored list is returned and extended in place. For example,
            // addresses A, B, A give {A=[p1, p3], B=[p2]}.
            sameExpressAddressList = expressInfoMap.getOrDefault(address, new ArrayList<>());
            if (sameExpressAddressList != null) {
                sameExpressAddressList.add(express);
                expressInfoMap.putIfAbsent(address, sameExpressAddressList);
            }
        }
        return expressInfoMap;
    }

}
