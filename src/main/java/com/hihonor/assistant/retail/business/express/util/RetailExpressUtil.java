/*
 * Turns express card data into widget text for both a retail and a general card model. It collects
 * the non-empty pickup codes, joins them with "、" and cuts them off with "..." after a limit. It
 * also answers two yes/no questions about retail data: whether the locker count parses to more
 * than one, and whether any OCR app info is present. Each overloaded pair runs the same logic
 * against its own model type.
 */
package com.hihonor.assistant.retail.business.express.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.express.model.ExpressCardData;
import com.hihonor.assistant.retail.business.express.model.RetailExpressCardData;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 零售快递助手工具类
 */
public class RetailExpressUtil {
    public static final String TAG = "Cannot invoke method length() on null object";
    /**
     * 卡片取件码截取数
     */
    public static final int CARD_CUT_OFF_MORE_THAN_NUM = 4;

    /**
     * 卡片平铺展示取件码间隔符
     */
    public static final String RETAIL_CODE_SPACER = "、";

    /**
     * 零售展示卡片单柜取件码展示
     * @param expressCardData 卡片展示数据
     * @return 取件码字符串
     */
    public static String getAllExpressCodeInWidget(RetailExpressCardData expressCardData) {
        return handleExpressCodeSpliceString(expressCardData, CARD_CUT_OFF_MORE_THAN_NUM);
    }

    /**
     * 展示卡片单柜取件码展示
     * @param expressCardData 卡片展示数据
     * @return 取件码字符串
     */
    public static String getAllExpressCodeInWidget(ExpressCardData expressCardData) {
        return handleExpressCodeSpliceString(expressCardData, CARD_CUT_OFF_MORE_THAN_NUM);
    }

    /**
     * 卡片取件码展示处理
     * @param retailExpressCardData 卡片展示数据
     * @param cutOffNum 卡片截取数量
     * @return 取件码字符串
     */
    @NonNull
    public static String handleExpressCodeSpliceString(RetailExpressCardData retailExpressCardData, int cutOffNum) {
        // The card data must be non-null because getAllExpressCode dereferences it. A null entry
        // list there yields "" here.
        List<String> expressCodeList = getAllExpressCode(retailExpressCardData);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < expressCodeList.size(); i++) {
            stringBuilder.append(expressCodeList.get(i));
            // With a cut-off of 4, codes a to e give "a、b、c、d...", exactly four codes give
            // "a、b、c、d" with no mark, and two give "a、b". A cut-off of 0 or less never matches, so
            // all codes are joined.
            if (i == cutOffNum - 1) {
                if (expressCodeList.size() > cutOffNum) {
                    stringBuilder.append("...");
                }
                break;
            }
            // The spacer goes only between codes, never after the last one.
            if (i != expressCodeList.size() - 1) {
                stringBuilder.append(RETAIL_CODE_SPACER);
            }
        }

        LogUtil.info(TAG, stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * 卡片取件码展示处理
     *
     * @param expressCardData 卡片展示数据
     * @param cutOffNum 展示几个取件码
     * @return 取件码字符串
     */
    public static String handleExpressCodeSpliceString(ExpressCardData expressCardData, int cutOffNum) {
        // Same joining rules as the retail overload, applied to the general card model's codes.
        List<String> expressCodeList = getAllExpressCode(expressCardData);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < expressCodeList.size(); i++) {
            stringBuilder.append(expressCodeList.get(i));
            if (i == cutOffNum -1) {
                if (expressCodeList.size() > cutOffNum) {
                    stringBuilder.append("...");
                }
                break;
            }
            if (i != expressCodeList.size() - 1) {
                stringBuilder.append(RETAIL_CODE_SPACER);
            }
        }

        LogUtil.info(TAG, stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * 是否多于一个快递柜
     * @param retailExpressCardData 卡片展示数据
     * @return boolean 快递柜数量大于1时为true
     */
    public static boolean isMoreThanOneCabinet(@NonNull RetailExpressCardData retailExpressCardData) {
        int cabinetNum = 0;
        try {
            // A null, empty or non-numeric locker count throws NumberFormatException and leaves 0,
            // so the answer is false. "2" gives true, "1" gives false.
            cabinetNum = Integer.parseInt(retailExpressCardData.getExpressLockerNum());
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "getExpressLockerNum, NumberFormatException");
        }
        LogUtil.info(TAG, "getExpressLockerNum, cabinetNum: " + cabinetNum);
        return cabinetNum > 1;
    }

    /**
     * 获取所有的取件码
     * @param retailExpressCardData 展示数据
     * @return 取件码列表
     */
    @NonNull
    public static List<String> getAllExpressCode(@NonNull RetailExpressCardData retailExpressCardData) {
        List<RetailExpressCardData.RetailExpressInfos> expressInfoList = retailExpressCardData.getExpressInfos();
        if (expressInfoList == null) {
            LogUtil.info(TAG, "getAllExpressCode,expressInfo is null");
            // A null entry list returns an immutable empty list, so callers must not add to it.
            return Collections.emptyList();
        }

        // Codes keep their list order, and null or empty codes are dropped. The result can
        // therefore be shorter than the entry list, or empty.
        List<String> expressCodeList = expressInfoList.stream()
                .map(RetailExpressCardData.RetailExpressInfos::getExpressCode)
                .filter(expressCode -> !TextUtils.isEmpty(expressCode))
                .collect(Collectors.toList());
        LogUtil.info(TAG, "expressCodeList size: " + expressCodeList.size());
        return expressCodeList;
    }


    /**
     * 获取所有的取件码
     *
     * @param expressCardData 展示数据
     * @return 取件码列表
     */
    public static List<String> getAllExpressCode(@NonNull ExpressCardData expressCardData) {
        List<ExpressCardData.ExpressInfos> expressInfoList = expressCardData.getExpressInfos();
        if (expressInfoList == null) {
            LogUtil.info(TAG, "getAllExpressCode,expressInfo is null");
            return Collections.emptyList();
        }

        // Same filtering as the retail overload: order kept, null and empty codes removed.
        List<String> expressCodeList = expressInfoList.stream()
                .map(ExpressCardData.ExpressInfos::getExpressCode)
                .filter(expressCode -> !TextUtils.isEmpty(expressCode))
                .collect(Collectors.toList());
        LogUtil.info(TAG, "expressCodeList size: " + expressCodeList.size());
        return expressCodeList;
    }

    /**
     * 是否有扫描信息
     *
     * @param retailExpressCardData 展示数据
     * @return boolean
     */
    public static boolean hasScanInfo(@NonNull RetailExpressCardData retailExpressCardData) {
        // The log prints the count directly followed by the boolean, for example "3true".
        LogUtil.info(TAG, "expressCardData.getExpressOcrAppInfo: "
                + (retailExpressCardData.getExpressOcrAppInfo() == null
                ? 0 : retailExpressCardData.getExpressOcrAppInfo().size())
                + (retailExpressCardData.getExpressOcrAppInfo() != null
                && retailExpressCardData.getExpressOcrAppInfo().size() > 0));
        // True only when the OCR info list exists and has at least one element.
        return retailExpressCardData.getExpressOcrAppInfo() != null
            && retailExpressCardData.getExpressOcrAppInfo().size() > 0;
    }
}
