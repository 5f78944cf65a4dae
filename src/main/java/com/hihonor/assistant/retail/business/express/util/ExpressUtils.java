/*
 * Groups a card's express entries by locker address into an insertion-ordered map. Each address
 * appears once, in the order it is first met, and its entries keep their input order; null or
 * empty card data gives an empty map.
 */
package com.hihonor.assistant.retail.business.express.util;

import com.hihonor.assistant.retail.business.express.model.ExpressCardData;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用工具类
 */
public class ExpressUtils {
    public static final String TAG = "ExpressUtils";

    /**
     * 配置信息数据转化为按照取件地址分类
     *
     * @param hwDeliveryCardData 卡片数据
     * @return 取件地址到快递信息列表的映射
     */
    public static Map<String, List<ExpressCardData.ExpressInfos>> getAddressExpressMap(
            ExpressCardData hwDeliveryCardData) {
        Map<String, List<ExpressCardData.ExpressInfos>> mapInfo = new LinkedHashMap<>();
        if (hwDeliveryCardData == null || hwDeliveryCardData.getExpressInfos() == null
                || hwDeliveryCardData.getExpressInfos().isEmpty()) {
            LogUtil.error(TAG, "ExpressCardData is empty");
            return mapInfo;
        }

        for (ExpressCardData.ExpressInfos expressInfos : hwDeliveryCardData.getExpressInfos()) {
            String address = expressInfos.getExpressLockerAddr();
            // The list is created only on an address's first hit and is stored by putIfAbsent.
            // Later hits add to that same stored list, so addresses A, B, A give {A: [1st, 3rd],
            // B: [2nd]}.
            List<ExpressCardData.ExpressInfos> expressInfoList = mapInfo.getOrDefault(address, new ArrayList<>());
            if (expressInfoList != null) {
                expressInfoList.add(expressInfos);
                mapInfo.putIfAbsent(address, expressInfoList);
            }
        }
        return mapInfo;
    }
}
