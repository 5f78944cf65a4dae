/*
 * Builds the express payload for a watch. sendWatchData fills an ExpressWatchDynamicData from a
 * BrainDataEntity, and createWatchData TLV-encodes it into a WatchData. Status comes from the
 * entity type, and the count and address texts come from items grouped by locker address. One
 * count sentence is reused as the capsule, card, notification and detail text. If the card data
 * can't be parsed or has no items, the returned WatchData has no data set.
 */
package com.hihonor.assistant.express.utils;

import android.text.TextUtils;

import com.hihonor.android.interaction.model.WatchData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.express.appwidget.ExpressWatchDynamicData;
import com.hihonor.assistant.express.model.ExpressCardData;
import com.hihonor.assistant.support.tlv.codec.TLVCodec;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * 发送手表封面通知工具类
 *
 */
public class ExpressWatchUtil {
    public static final String TAG = "ExpressWatchUtil";
    public static final String EXPRESS_PKG_NAME = "com.hihonor.assistant.express";

    /**
     * 通知应用名
     */
    public static final String WATCH_APP_NAME = "YOYO建议";

    /**
     * 获取快递手表传输数据
     *
     * @param brainDataEntity 脑到快递的数据
     * @param isFullDisplay   false 时设置胶囊显示时长
     * @return WatchData
     */
    public static WatchData createWatchData(BrainDataEntity brainDataEntity, boolean isFullDisplay) {
        // If the build or the TLV encoding yields nothing, the WatchData is still returned, just
        // without data.
        Optional<ExpressWatchDynamicData> watchDynamicDataOptional = sendWatchData(brainDataEntity,
                isFullDisplay);
        WatchData watchData = new WatchData();
        if (watchDynamicDataOptional.isPresent()) {
            Optional<byte[]> watchDynamicDataValue = new TLVCodec().encodeRecursively(
                    watchDynamicDataOptional.get());
            watchDynamicDataValue.ifPresent(bytes -> {
                LogUtil.info(TAG, "createWatchData success");
                watchData.setData(watchDynamicDataValue.get());
            });
        }
        return watchData;
    }

    /**
     * Only builds the data; nothing is sent here.
     */
    public static Optional<ExpressWatchDynamicData> sendWatchData(
            BrainDataEntity brainDataEntity, boolean isFullDisplay) {
        ExpressWatchDynamicData watchDynamicData = new ExpressWatchDynamicData();
        watchDynamicData.setCardServiceName("express");
        watchDynamicData.setDetailType((short) 1);
        // 标题
        watchDynamicData.setCardTitle(ContextUtils.getContext().getString(2131820944));

        // 快递状态：1 派送中，2 待取件，0 其他
        int watchStatus = 0;
        // Maps "delivering" to 1 and "pickup" to 2; every other type stays 0.
        String dataType = brainDataEntity.getType();
        if (TextUtils.equals("delivering", dataType)) {
            watchStatus = 1;
        } else if (TextUtils.equals("pickup", dataType)) {
            watchStatus = 2;
        }
        watchDynamicData.setStatus(watchStatus);

        // 截止时间
        watchDynamicData.setEndTime(brainDataEntity.getEndTime());
        // 通知消息
        watchDynamicData.setNotifyAppName(WATCH_APP_NAME);
        watchDynamicData.setNotifyTime(brainDataEntity.getReceiveTime());
        // If parsing fails, the result is empty even though the fields above are already filled.
        Optional<ExpressCardData> expressCardDataOptional = JsonUtil.jsonToBean(
                brainDataEntity.getData(), ExpressCardData.class);
        if (!expressCardDataOptional.isPresent()) {
            return Optional.empty();
        }

        Map<String, List<ExpressCardData.ExpressInfos>> expressAddrMaps = ExpressUtils.getAddressExpressMap(
                expressCardDataOptional.get());
        if (expressAddrMaps.isEmpty()) {
            LogUtil.info(TAG, "addressExpressMap is null");
            return Optional.empty();
        }

        // Addresses are walked in first-seen order. Empty and "unknown" addresses are left out of
        // the text, but their items still count. For example, items at "A", "unknown", "A" give
        // "A;" and a total of 3.
        List<String> keyArray = new ArrayList<>(expressAddrMaps.keySet());
        StringBuilder addrBuilder = new StringBuilder();
        int totalCount = 0;
        for (int i = 0; i < keyArray.size(); i++) {
            String address = keyArray.get(i);
            if (!TextUtils.isEmpty(address) && !TextUtils.equals(address,
                    "unknown")) {
                addrBuilder.append(address).append(";");
            }
            List<ExpressCardData.ExpressInfos> firstExpressLocker = expressAddrMaps.get(address);
            totalCount
                    += firstExpressLocker != null
                    ? firstExpressLocker.size()
                    : 0;
        }

        String describeTitle;
        // Status 1 uses one plural resource and every other status uses another. The quantity
        // equals totalCount, because parsing its own decimal string returns the same value.
        if (watchStatus == 1) {
            describeTitle = String.format(Locale.ENGLISH,
                    ContextUtils.getContext()
                            .getResources()
                            .getQuantityString(
                                    2131689481,
                                    ExpressParserUtil.stringToInt(
                                            String.valueOf(totalCount)),
                                    totalCount
                            )
            );
        } else {
            describeTitle = String.format(Locale.ENGLISH,
                    ContextUtils.getContext()
                            .getResources()
                            .getQuantityString(
                                    2131689479,
                                    ExpressParserUtil.stringToInt(
                                            String.valueOf(totalCount)),
                                    totalCount
                            )
            );
        }
        watchDynamicData.setCapsuleDataMain(describeTitle);
        // The capsule display time of 15 is set only for partial display; for full display it is
        // left at its default.
        if (!isFullDisplay) {
            watchDynamicData.setCapsuleDisplayTime((short) 15);
        }

        watchDynamicData.setNotifyAppPkg(EXPRESS_PKG_NAME);
        // 卡片内容与通知消息标题
        watchDynamicData.setCardContent0(describeTitle);

        watchDynamicData.setNotifyTitle(describeTitle);
        // 通知消息内容
        watchDynamicData.setNotifyContent(addrBuilder.toString());
        // 服务卡片描述副标题
        watchDynamicData.setCardSubContent(addrBuilder.toString());
        watchDynamicData.setDetailTitle(
                ContextUtils.getContext().getString(2131820944));
        watchDynamicData.setDetailContent0(describeTitle);
        watchDynamicData.setDetailSubContent0(addrBuilder.toString());
        LogUtil.info(TAG, "get watchDynamicData success");
        return Optional.of(watchDynamicData);
    }

}
