/*
 * Reads the values shown on the express card and notification from the parsed ExpressCardData and
 * from the current locale. The JSON is first mapped to ExpressCardData. Static checks then tell
 * whether scan apps are listed or more than one cabinet exists, collect the non-empty pickup codes
 * and join them under a count limit, and join the tracking numbers. The language checks read the
 * system locale or LanguageUtil's tag and keep no state.
 */
package com.hihonor.assistant.retail.business.express.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.assistant.retail.business.express.model.ExpressCardData;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Express content getter
 */
public class ExpressCardContentGetper {
    public static final String TAG = "ExpressCardContentGetper";

    // 快递单号分割符
    public static final String CODE_SPACER = ", ";

    // 卡片显示单号的默认上限
    public static final int CARD_CUT_OFF_MORE_THAN_NUM = 99;

    // 通知显示单号的默认上限
    public static final int NOTIFY_CUT_OFF_MORE_THAN_NUM = 99;

    /**
     * 获取快递组件所需的全部数据
     *
     * @param jsonObject 快递组件所需的全部数据json格式
     * @return Optional<ExpressCardData> 快递组件所需的全部数据优化对象
     */
    public static Optional<ExpressCardData> getExpressCardData(JsonObject jsonObject) {
        return JsonUtil.jsonToBean(jsonObject, ExpressCardData.class);
    }

    /**
     * 判断是否包含对应的扫码app信息
     *
     * @param expressCardData 快递ExpressCardData
     * @return boolean
     */
    public static boolean hasScanInfo(@NonNull ExpressCardData expressCardData) {
        // A null list and an empty list both mean no scan app, so callers can gate the scan entry
        // on this alone.
        if (Objects.isNull(expressCardData.getExpressOcrAppInfo())) {
            LogUtil.warn(TAG, "hasScanInfo expressOcrAppInfo is null");
            return false;
        }
        int expressOcrInfoSize = expressCardData.getExpressOcrAppInfo().size();
        LogUtil.info(TAG, "hasScanInfo expressOcrInfoSize: " + expressOcrInfoSize);
        return expressOcrInfoSize > 0;
    }

    /**
     * 快递柜数量 num > 1 当前用户选择的快递柜
     *
     * @param expressCardData 快递ExpressCardData
     * @return 是否存在多个快递柜
     */
    public static boolean isMoreThanOneCabinet(@NonNull ExpressCardData expressCardData) {
        int cabinetNum = 0;
        try {
            // A null or non-numeric locker count makes parseInt throw and leaves 0, so such data
            // counts as a single cabinet; "2" gives true and "1" gives false.
            cabinetNum = Integer.parseInt(expressCardData.getExpressLockerNum());
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "getExpressLockerNum, NumberFormatException");
        }
        LogUtil.info(TAG, "getExpressLockerNum, cabinetNum: " + cabinetNum);
        return cabinetNum > 1;
    }

    /**
     * 获取所有快递码
     *
     * @param expressCardData 快递ExpressCardData
     * @return 所有快递码
     */
    @NonNull
    public static List<String> getAllExpressCode(@NonNull ExpressCardData expressCardData) {
        if (expressCardData.getExpressInfos() == null) {
            LogUtil.info(TAG, "getAllExpressCode,expressInfo is null");
            return Collections.emptyList();
        }
        // Entries with a null or empty code are dropped, so the result can be shorter than
        // getExpressInfos().
        List<String> expressCodeList = expressCardData.getExpressInfos().stream()
                .map(ExpressCardData.ExpressInfos::getExpressCode)
                .filter(write -> !TextUtils.isEmpty(write))
                .collect(Collectors.toList());
        LogUtil.info(TAG, "expressCodeList size: " + expressCodeList.size());
        return expressCodeList;
    }

    /**
     * 获取小组件的所有快递码（数量限制）
     *
     * @param expressCardData 快递ExpressCardData
     * @return 所有快递码拼接后的字符串
     */
    public static String getAllExpressCodeInWidget(ExpressCardData expressCardData) {
        return handleExpressCodeSpliceString(expressCardData, CARD_CUT_OFF_MORE_THAN_NUM);
    }

    /**
     * 获取通知栏的所有快递码（数量限制）
     *
     * @param expressCardData 快递ExpressCardData
     * @return 所有快递码拼接后的字符串
     */
    public static String getAllExpressCodeInNotification(ExpressCardData expressCardData) {
        return handleExpressCodeSpliceString(expressCardData, NOTIFY_CUT_OFF_MORE_THAN_NUM);
    }

    /**
     * 处理快递码拼接后的字符串
     *
     * @param expressCardData 快递ExpressCardData
     * @param maxCount        快递码的最大个数
     * @return 快递码拼接后的字符串
     */
    @NonNull
    public static String handleExpressCodeSpliceString(ExpressCardData expressCardData, int maxCount) {
        // Appends codes separated by CODE_SPACER until maxCount have been written, then stops,
        // adding "..." only if codes remain. With codes A, B, C and maxCount 2: i=0 gives "A, ";
        // i=1 hits maxCount - 1, appends B and, since 3 > 2, "...", giving "A, B...". With only A
        // and B the last code gets no separator and the result is "A, B"; no codes give an empty
        // string.
        List<String> allExpressCode = getAllExpressCode(expressCardData);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < allExpressCode.size(); i++) {
            sb.append(allExpressCode.get(i));
            if (i != maxCount - 1) {
                if (i != allExpressCode.size() - 1) {
                    sb.append(CODE_SPACER);
                }
            } else {
                if (allExpressCode.size() > maxCount) {
                    sb.append("...");
                }
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 获取全部的运单号
     *
     * @param expressCardData 快递ExpressCardData
     * @return 全部的运单号
     */
    @NonNull
    public static String getTrackingNoList(@NonNull ExpressCardData expressCardData) {
        // A null list is replaced by an empty one, so the result is an empty string rather than a
        // failure; codes are joined with a bare comma, unlike CODE_SPACER.
        String list = String.join(",", Optional.ofNullable(expressCardData.getTrackingNoList()).orElse(new ArrayList<>()));
        LogUtil.info(TAG, "getTrackingNoList, list: " + list);
        return list;
    }

    /**
     * 判断当前是否为中文语言环境
     *
     * @return boolean
     */
    public static boolean isChineseLanguage() {
        // Only the first locale of the configuration is checked, which is the top preferred
        // language.
        Locale local = ContextUtils.getContext().getResources().getConfiguration().getLocales().get(0);
        if (local == null) {
            LogUtil.warn(TAG, "isChineseLanguage, locale is null");
            return false;
        }
        String language = local.getLanguage();
        // This is an endsWith test on the language code: "zh" gives true and "en" gives false.
        boolean isChinese = language.endsWith("zh");
        LogUtil.info(TAG, "isChineseLanguage is " + isChinese);
        return isChinese;
    }

    /**
     * 判断是否为单行内容的语言
     *
     * @return boolean
     */
    public static boolean isSingleLineLanguage() {
        String localLanguage = LanguageUtil.getLocalLanguage();
        // ug-CN and en-CN are excluded even though they contain CN; any other tag counts only if
        // it contains CN, so "zh-CN" gives true and "zh-TW" gives false.
        if (TextUtils.isEmpty(localLanguage)
                || TextUtils.equals(localLanguage, "ug-CN")
                || TextUtils.equals(localLanguage, "en-CN")) {
            return false;
        }
        LogUtil.info(TAG, "isSingleLineLanguage is " + localLanguage);
        boolean isContainsCN = localLanguage.contains("CN");
        LogUtil.info(TAG, "isSingleLineLanguage is " + isContainsCN);
        return isContainsCN;
    }

    /**
     * 判断是否为维吾尔语言
     *
     * @return boolean
     */
    public boolean isUgZhLanguage() {
        LogUtil.info(TAG, "isEnglishLanguage: " + LanguageUtil.getLocalLanguage());
        if (TextUtils.isEmpty(LanguageUtil.getLocalLanguage())) {
            return false;
        }
        // This is a plain substring test: any tag containing "ug" counts, whether or not a region
        // follows.
        return LanguageUtil.getLocalLanguage().contains("ug");
    }
}
