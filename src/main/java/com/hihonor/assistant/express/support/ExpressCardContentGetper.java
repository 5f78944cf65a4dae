/*
 * Turns a JSON object into express card data and derives display values from it: whether OCR scan
 * info exists, whether more than one locker cabinet is involved, the pickup codes, the tracking
 * numbers and several locale checks. Pickup codes flow from getAllExpressCode, which drops empty
 * entries, into handleExpressCodeSpliceString, which joins up to a cut-off count and wraps the
 * text in a plural string resource chosen by the total count. The language checks read either the
 * current resource locale or the locale string from LanguageUtil, and no state is kept between
 * calls.
 */
package com.hihonor.assistant.express.support;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.express.model.ExpressCardData;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 快递卡片内容获取
 */
public class ExpressCardContentGetper {
    public static final String TAG = "ExpressCardContentGetper";
    /**
     * Separator placed between pickup codes when they are joined for display.
     */
    public static final String CODE_SPACER = ", ";

    /**
     * 通知栏
     */
    public static final int NOTIFY_CUT_OFF_MORE_THAN_NUM = 99;

    /**
     * 卡片
     */
    public static final int CARD_CUT_OFF_MORE_THAN_NUM = 99;

    /**
     * 快递卡片数据
     * @param json json对象
     * @return ExpressCardData 快递卡片实体类
     */
    public static Optional<ExpressCardData> getExpressCardData(JsonObject json) {
        // Mapping is delegated to JsonUtil, and the caller gets an empty Optional whenever no bean
        // can be produced.
        return JsonUtil.jsonToBean(json, ExpressCardData.class);
    }

    /**
     * 有无扫码信息
     * @param expressCardData 快递卡片实体类
     * @return 有无扫码信息
     */
    public static boolean hasScanInfo(@NonNull ExpressCardData expressCardData) {
        if (expressCardData.getExpressOcrAppInfo() == null) {
            LogUtil.warn(TAG, "hasScanInfo expressOcrAppInfo is null");
            return false;
        }
        int expressOcrInfoSize = expressCardData.getExpressOcrAppInfo().size();
        LogUtil.info(TAG, "hasScanInfo expressOcrInfoSize: " + expressOcrInfoSize);
        return expressOcrInfoSize > 0;
    }

    /**
     * 是否多格口
     * @param expressCardData 快递卡片实体类
     * @return 是否多个柜口
     */
    public static boolean isMoreThanOneCabinet(@NonNull ExpressCardData expressCardData) {
        String expressLockerNum = expressCardData.getExpressLockerNum();
        int cabinetNum = 0;
        try {
            // The locker number arrives as a string, so a null, empty or non-numeric value throws
            // NumberFormatException and leaves cabinetNum at 0, which returns false; only a parsed
            // value of 2 or more counts as multiple cabinets.
            cabinetNum = Integer.parseInt(expressLockerNum);
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "getExpressLockerNum, NumberFormatException");
        }
        LogUtil.info(TAG, "getExpressLockerNum, cabinetNum: " + cabinetNum);
        return cabinetNum > 1;
    }

    @NonNull
    public static List<String> getAllExpressCode(@NonNull ExpressCardData data) {
        if (data.getExpressInfos() == null) {
            LogUtil.info(TAG, "getAllExpressCode,expressInfo is null");
            return Collections.emptyList();
        }
        // Codes keep their list order, and null or empty codes are dropped, so the result can be
        // shorter than the express info list.
        List<String> expressCodeLiet = data.getExpressInfos().stream()
                .map(ExpressCardData.ExpressInfos::getExpressCode)
                .filter(expressCode -> !TextUtils.isEmpty(expressCode))
                .collect(Collectors.toList());
        LogUtil.info(TAG, "expressCodeList size: " + expressCodeLiet.size());
        return expressCodeLiet;
    }

    /**
     * 取件码情况
     * @param data 快递卡片实体类
     * @return 取件码
     */
    public static String getAllExpressCodeInWidget(ExpressCardData data) {
        // The widget and notification cut-offs are both 99, so this and the notification variant
        // produce the same text.
        return handleExpressCodeSpliceString(data, CARD_CUT_OFF_MORE_THAN_NUM);
    }

    /**
     * 取件码情况
     * @param data 快递卡片实体类
     * @return 取件码
     */
    public static String getAllExpressCodeInNotification(ExpressCardData data) {
        return handleExpressCodeSpliceString(data, NOTIFY_CUT_OFF_MORE_THAN_NUM);
    }

    @NonNull
    public static String handleExpressCodeSpliceString(ExpressCardData data, int cutOffNum) {
        // With codes A, B, C and cutOffNum 2, i=0 appends "A, ", i=1 hits cutOffNum-1 and appends
        // "B", then "..." because 3 > 2, and the loop stops, giving "A, B...". With A, B and
        // cutOffNum 5, the last code gets no trailing separator, giving "A, B".
        List<String> expressCodeLiet = getAllExpressCode(data);
        StringBuilder sb = new StringBuilder();
        // 最多拼接 cutOffNum 个取件码，超出时以省略号结尾
        for (int i = 0; i < expressCodeLiet.size(); i++) {
            sb.append(expressCodeLiet.get(i));
            if (i != cutOffNum - 1) {
                if (i != expressCodeLiet.size() - 1) {
                    sb.append(CODE_SPACER);
                }
            } else {
                if (expressCodeLiet.size() > cutOffNum) {
                    sb.append("...");
                }
                break;
            }
        }

        // The plural form and the count argument use the full code count, not the truncated one.
        // With no codes, the builder stays empty and the quantity form for 0 is used.
        return String.format(Locale.ENGLISH, ContextUtils.getContext().getResources()
                .getQuantityString(R.plurals.express_locker_card_num, expressCodeLiet.size(),
                        String.valueOf(expressCodeLiet.size()), sb.toString()));
    }

    /**
     * 运单号
     * @param data 快递卡片实体类
     * @return 运单号
     */
    @NonNull
    public static String getTrackingNoList(@NonNull ExpressCardData data) {
        // A null tracking list yields an empty string; otherwise numbers are joined with a bare
        // comma, unlike the ", " used for pickup codes.
        return String.join(",", Optional.ofNullable(data.getTrackingNoList()).orElse(new ArrayList<>()));
    }

    /**
     * 是否中文语言
     * @return 是否中文语言
     */
    public static boolean isChineseLanguage() {
        // Only the first locale in the configuration's locale list is checked.
        Locale locale = ContextUtils.getContext().getResources().getConfiguration().getLocales().get(0);
        if (locale == null) {
            LogUtil.warn(TAG, "isChineseLanguage, locale is null");
            return false;
        }
        // Tested on the language code alone, so "zh" matches whatever the region is.
        boolean isChinese = locale.getLanguage().endsWith("zh");
        LogUtil.info(TAG, "isChineseLanguage is " + isChinese);
        return isChinese;
    }

    /**
     * 是否限定为单行的语言
     * @return 是否限定为单行的语言
     */
    public static boolean isSingleLineLanguage() {
        String local = LanguageUtil.getLocalLanguage();
        // Empty strings, "ug-CN" and "en-CN" are excluded first; any other string containing "CN",
        // for example "zh-CN", counts as a single-line language.
        if (TextUtils.isEmpty(local) || TextUtils.equals(local, "ug-CN") || TextUtils.equals(local, "en-CN")) {
            return false;
        }
        LogUtil.info(TAG, "isSingleLineLanguage is " + local);
        boolean contain = local.contains("CN");
        LogUtil.info(TAG, "isSingleLineLanguage is " + contain);
        return contain;
    }

    /**
     * 是否维吾尔语
     * @return 是否维吾尔语
     */
    public boolean isUgZhLanguage() {
        LogUtil.info(TAG, "isEnglishLanguage: " + LanguageUtil.getLocalLanguage());
        if (TextUtils.isEmpty(LanguageUtil.getLocalLanguage())) {
            return false;
        }
        // Any locale string containing "ug", such as "ug-CN", returns true. Unlike the other
        // checks, this is an instance method and needs an object to call it.
        return LanguageUtil.getLocalLanguage().contains("ug");
    }
}
