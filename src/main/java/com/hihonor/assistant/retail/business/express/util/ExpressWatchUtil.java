/*
 * Builds the dynamic watch-card object for an express brain record and encodes it into a WatchData
 * package. sendWatchData parses the record's JSON into card data and fetches its per-address entry
 * map. It joins the map keys as the address text and sums the list sizes into a count sentence for
 * both card and detail fields. createWatchData then TLV-encodes that object. When parsing, mapping
 * or encoding yields nothing, the caller gets a WatchData with no data set rather than null.
 */
package com.hihonor.assistant.retail.business.express.util;

import com.hihonor.assistant.express.utils.ExpressUtils;
import com.hihonor.assistant.express.utils.ExpressParserUtil;
import android.text.TextUtils;

import com.hihonor.android.interaction.model.WatchData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.express.model.ExpressCardData;
import com.hihonor.assistant.express.appwidget.ExpressWatchDynamicData;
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
 * 手表卡片工具类
 */
public class ExpressWatchUtil {
    public static final String TAG = "ExpressWatchUtil";

    /**
     * 创建手表卡片业务包
     *
     * @param brainData 大脑数据
     * @return 手表卡片业务包
     */
    public static WatchData createWatchData(BrainDataEntity brainData) {
        Optional<ExpressWatchDynamicData> watchDynamicData = sendWatchData(brainData);
        WatchData watchData = new WatchData();
        // An absent card object returns the bare WatchData, so callers must not assume its data is
        // set.
        if (!watchDynamicData.isPresent()) {
            return watchData;
        }
        Optional<byte[]> watchDynamicBytes = new TLVCodec().encode(watchDynamicData.get());
        // If encoding yields no bytes, the WatchData is likewise returned without data.
        watchDynamicBytes.ifPresent(bytes -> {
            LogUtil.debug(TAG, "createWatchData success");
            watchData.setData(watchDynamicBytes.get());
        });
        return watchData;
    }

    /**
     * Fills the watch-card fields from a brain record that must be non-null. Returns empty when
     * its data cannot be parsed into card data or the per-address map is empty.
     */
    public static Optional<ExpressWatchDynamicData> sendWatchData(BrainDataEntity brainData) {
        // 初始化手表动态数据
        ExpressWatchDynamicData dynamicData = new ExpressWatchDynamicData();
        dynamicData.setCardServiceName("express");
        // 设置卡片类型
        dynamicData.setDetailType((short) 1);
        dynamicData.setCardTitle(ContextUtils.getContext().getString(2131820944));
        // 根据数据类型设置状态：delivering为1，pickup为2，其他为0
        int status = 0;
        String brainDataType = brainData.getType();
        if (TextUtils.equals("delivering", brainDataType)) {
            status = 1;
        } else if (TextUtils.equals("pickup", brainDataType)) {
            status = 2;
        }
        // Status and end time are set before parsing, but an empty return below discards the
        // object anyway.
        dynamicData.setStatus(status);
        dynamicData.setEndTime(brainData.getEndTime());
        Optional<com.hihonor.assistant.express.model.ExpressCardData> expressCardData = JsonUtil.jsonToBean(
                brainData.getData(), com.hihonor.assistant.express.model.ExpressCardData.class);
        if (!expressCardData.isPresent()) {
            return Optional.empty();
        }
        Map<String, List<ExpressCardData.ExpressInfos>> addressExpressMap =
                com.hihonor.assistant.express.utils.ExpressUtils.getAddressExpressMap(
                        expressCardData.get());
        if (addressExpressMap.isEmpty()) {
            LogUtil.info(TAG, "addressExpressMap is null");
            return Optional.empty();
        }
        int expressTotalNum = 0;
        // Keys A and B with lists of 2 and 1 give the sub content "A;B;", which keeps a trailing
        // separator, and a total of 3. A null list counts as 0.
        List<String> addressList = new ArrayList<>(addressExpressMap.keySet());
        StringBuilder addressBuilder = new StringBuilder();
        for (int i = 0; i < addressList.size(); i++) {
            String address = addressList.get(i);
            addressBuilder.append(address).append(";");
            List<com.hihonor.assistant.express.model.ExpressCardData.ExpressInfos> expressInfos =
                    addressExpressMap.get(address);
            expressTotalNum += expressInfos != null ? expressInfos.size() : 0;
        }
        String content;
        // Only status 1 uses its own plural resource. Pickup (2) and unknown (0) share the other
        // one, and the total is also passed as the format argument.
        if (status == 1) {
            content = String.format(Locale.ENGLISH,
                    ContextUtils.getContext().getResources().getQuantityString(2131689481,
                            ExpressParserUtil.stringToInt(String.valueOf(expressTotalNum)), expressTotalNum));
        } else {
            content = String.format(Locale.ENGLISH,
                    ContextUtils.getContext().getResources().getQuantityString(2131689479,
                            ExpressParserUtil.stringToInt(String.valueOf(expressTotalNum)), expressTotalNum));
        }
        // The card and detail sides get identical content and address text; only the titles come
        // from the separate string resource.
        dynamicData.setCardContent0(content);
        dynamicData.setCardSubContent(addressBuilder.toString());
        dynamicData.setDetailTitle(ContextUtils.getContext().getString(2131820944));
        dynamicData.setDetailContent0(content);
        dynamicData.setDetailSubContent0(addressBuilder.toString());
        return Optional.of(dynamicData);
    }
}
