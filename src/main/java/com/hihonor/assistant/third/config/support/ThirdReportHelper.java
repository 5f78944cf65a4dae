/*
 * Turns the input and output of card-manager calls into display reports. Each public method takes
 * the caller package, the method name, the call's input (a Bundle or a JSON string) and its output
 * Bundle. From these it pulls out a business id, an operation and a combined business type built
 * by CommonLibTools.getBusinessTypeWhole. Each record is passed to
 * ThirdReportUtils.reportThirdDisplay. The methods keep no state. When the input cannot be read,
 * they return without reporting anything.
 */
package com.hihonor.assistant.third.config.support;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ThirdReportHelper {
    private static final String TAG = "ThirdReportHelper";

    /**
     * 显示卡片列表上报
     *
     * @param callingPackage 调用者
     * @param method         查询方法
     * @param in             调用方传入参数
     * @param out            调用方返回参数
     */
    public static void reportDisplayCardList(String callingPackage, String method, Bundle in,
                                             Bundle out) {
        // With no input Bundle, nothing is reported, not even a summary record.
        if (in == null) {
            LogUtil.warn(TAG, "reportDisplayCardList extras is null");
            return;
        }
        ArrayList<CardDisplayRequestArg> displayArgList = null;
        // Sets the class loader so the Bundle can rebuild the app's own CardDisplayRequestArg
        // parcelables when it unparcels them.
        in.setClassLoader(ThirdReportHelper.class.getClassLoader());
        // If this fails, the list stays null and the empty-list check below ends the call.
        try {
            displayArgList = in.getParcelableArrayList("displayArgList");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "displayRequestArgList IllegalArgumentException");
        }
        if (displayArgList == null || displayArgList.isEmpty()) {
            LogUtil.warn(TAG, "reportDisplayCardList list is null");
            return;
        }
        // out is read without a null check, so callers must pass a Bundle here. A resultCode of 0
        // produces a single summary record with empty id, operation and type, and no per-card
        // records.
        int resultCode = out.getInt("resultCode");
        if (resultCode == 0) {
            ThirdReportUtils.reportThirdDisplay(callingPackage, "", method, "", "", resultCode);
            return;
        }
        // A non-zero result needs the per-card result list; if it is missing, nothing at all is
        // reported.
        final List<DisplayResult> displayResultList = out.getParcelableArrayList("displayResultList");
        if (displayResultList == null) {
            LogUtil.warn(TAG, "reportDisplayCardList result list is null");
            return;
        }
        // Emits one record per requested card. Its code comes from a linear scan for the first
        // DisplayResult with the same businessId, and defaults to 0. Example: args A and B with
        // results [B→3] report A with 0 and B with 3.
        displayArgList.forEach((displayArg) -> {
            String cardId = displayArg.getBusinessId();

            // The operation value is turned into its string form for the report.
            String operation = String.valueOf(displayArg.getOperation());
            String businessType = CommonLibTools.getBusinessTypeWhole(displayArg.getBusiness(), displayArg.getType(), displayArg.getDetailType());
            int cardResultCode = 0;
            for (int i = 0; i < displayResultList.size(); i++) {
                DisplayResult displayResult = displayResultList.get(i);
                if (displayArg.getBusinessId().equals(displayResult.getBusinessId())) {
                    cardResultCode = displayResult.getResultCode();
                    break;
                }
            }
            ThirdReportUtils.reportThirdDisplay(callingPackage, cardId, method, operation, businessType, cardResultCode);
        });
    }

    /**
     * 显示卡片上报
     *
     * @param callingPackage 调用者
     * @param method         查询方法
     * @param in             调用方传入参数
     * @param out            调用方返回参数
     */
    public static void reportDisplayCard(String callingPackage, String method, Bundle in,
                                         Bundle out) {
        // Returns silently on a null input, without logging.
        if (in == null) {
            return;
        }
        CardDisplayRequestArg display = null;
        // Needed for the same reason as in reportDisplayCardList, so getParcelable can rebuild
        // CardDisplayRequestArg.
        in.setClassLoader(ThirdReportHelper.class.getClassLoader());
        try {
            display = in.getParcelable("displayArg");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "reportDisplayCard IllegalArgumentException");
        }
        if (display == null) {
            LogUtil.warn(TAG, "reportDisplayCard is null");
            return;
        }
        String cardId = display.getBusinessId();
        String operation = String.valueOf(display.getOperation());
        String businessType = CommonLibTools.getBusinessTypeWhole(display.getBusiness(), display.getType(), display.getDetailType());
        DisplayResult displayResult = out.getParcelable("displayResult");
        // A missing displayResult is reported as result 0 instead of skipping the report.
        int resultCode = displayResult != null ? displayResult.getResultCode() : 0;
        ThirdReportUtils.reportThirdDisplay(callingPackage, cardId, method, operation, businessType, resultCode);
    }

    /**
     * 查询卡片 参数信息上报
     *
     * @param callingPackage 调用者
     * @param method         查询方法
     * @param in             调用方传入参数
     * @param out            调用方返回参数
     */
    public static void reportQueryCardInfo(String callingPackage, String method, String in,
                                           Bundle out) {
        // The input is a JSON object string; if it cannot be parsed into an object, nothing is
        // reported.
        JsonObject jsonObject = JsonUtil.parseJson(in);
        int resultCode = 0;
        String businessType = "";
        if (jsonObject == null) {
            LogUtil.warn(TAG, "reportQueryCardInfo is null");
            return;
        }
        // Absent "business" or "businessId" keys become empty strings.
        JsonElement jsonElement = jsonObject.get("business");
        String business = jsonElement != null ? jsonElement.getAsString() : "";
        String cardId = "";
        jsonElement = jsonObject.get("businessId");
        cardId = jsonElement != null ? jsonElement.getAsString() : "";
        // Only the business is known here, so the type and detail-type parts passed are empty.
        businessType = CommonLibTools.getBusinessTypeWhole(business, "", "");

        // A null output still produces a report, with result 0. reportNotifyShowCardAblity instead
        // skips the report in this case.
        if (out != null) {
            resultCode = out.getInt("resultCode");
        }
        String operation = "";
        ThirdReportUtils.reportThirdDisplay(callingPackage, cardId, method, operation, businessType, resultCode);
    }

    /**
     * 查询业务信息上报
     *
     * @param callingPackage 调用者
     * @param method         查询方法
     * @param in             调用方传入参数
     * @param out            调用方返回参数
     */
    public static void reportQueryBusinessInfo(String callingPackage, String method, String in,
                                               Bundle out) {
        JsonObject jsonObject = JsonUtil.parseJson(in);
        // Stays empty because this query is made per business, not per card.
        String cardId = "";
        int resultCode = 0;
        String businessType = "";
        if (jsonObject == null) {
            LogUtil.warn(TAG, "queryBusinessInfo is null");
            return;
        }
        JsonElement jsonElement = jsonObject.get("business");
        String business = jsonElement != null ? jsonElement.getAsString() : "";
        businessType = CommonLibTools.getBusinessTypeWhole(business, "", "");
        if (out != null) {
            // Sets the class loader before the first read, because that read makes the Bundle
            // unparcel its contents.
            out.setClassLoader(ThirdReportHelper.class.getClassLoader());
            resultCode = out.getInt("resultCode");
        }
        String operation = "";
        ThirdReportUtils.reportThirdDisplay(callingPackage, cardId, method, operation, businessType, resultCode);
    }

    /**
     * 查询卡片组 信息上报
     *
     * @param callingPackage 调用者
     * @param method         查询方法
     * @param in             调用方传入参数
     * @param out            调用方返回参数
     */
    public static void reportQueryCardInfoList(String callingPackage, String method, String in,
                                               Bundle out) {
        // The input only has to be a non-empty JSON array; its elements are not read.
        JsonArray jsonArray = JsonUtil.getJsonArray(in);
        if (jsonArray == null || jsonArray.size() == 0) {
            LogUtil.warn(TAG, "queryCardInfoList is null");
            return;
        }

        // A null output counts as 0, which leads to the summary branch just below.
        int resultCode = out != null ? out.getInt("resultCode") : 0;
        if (resultCode == 0) {
            ThirdReportUtils.reportThirdDisplay(callingPackage, "", method, "", "", resultCode);
            return;
        }
        // For a non-zero result, the output's "result" string is parsed as a JSON array with one
        // object per card.
        String result = out.getString("result");
        if (TextUtils.isEmpty(result)) {
            LogUtil.warn(TAG, "queryCardInfoList result1 is null");
            return;
        }
        jsonArray = JsonUtil.getJsonArray(result);
        if (jsonArray == null) {
            LogUtil.warn(TAG, "queryCardInfoList result array is null");
            return;
        }
        jsonArray.forEach(jsonElement -> {
            // getAsJsonObject expects every array element to be a JSON object.
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            JsonElement json1 = jsonObject.get("business");
            String business = json1 != null ? json1.getAsString() : "";
            JsonElement json2 = jsonObject.get("businessId");
            String cardId = json2 != null ? json2.getAsString() : "";
            JsonElement json3 = jsonObject.get("type");
            // The element's "type" fills the second part of the combined type, and the detail type
            // is empty.
            String businessType = CommonLibTools.getBusinessTypeWhole(business, json3 != null ? json3.getAsString() : "", "");
            // Every element is reported with the same overall resultCode from out.
            ThirdReportUtils.reportThirdDisplay(callingPackage, cardId, method, "", businessType,
                    out.getInt("resultCode"));
        });
    }

    /**
     * 通知卡片显示能力 信息上报
     *
     * @param callingPackage 调用者
     * @param method         查询方法
     * @param in             调用方传入参数
     * @param out            调用方返回参数
     */
    public static void reportNotifyShowCardAblity(String callingPackage, String method, String in,
                                                  Bundle out) {
        JsonObject jsonObject = JsonUtil.parseJson(in);
        // Stays empty because only a business is named in this call.
        String cardId = "";
        boolean argAvailable = false;
        String businessType = "";
        if (jsonObject == null) {
            LogUtil.warn(TAG, "queryBusinessInfo is null");
            return;
        }
        JsonElement jsonElement = jsonObject.get("business");
        String business = jsonElement != null ? jsonElement.getAsString() : "";
        jsonElement = jsonObject.get("argAvailable");
        // A missing "argAvailable" counts as false, and is therefore reported as "unavailable".
        argAvailable = jsonElement != null ? jsonElement.getAsBoolean() : false;
        businessType = CommonLibTools.getBusinessTypeWhole(business, "", "");

        // With no output Bundle there is no result code to report, so the call ends without a
        // report.
        if (out == null) {
            return;
        }
        // For example, {"business":"X","argAvailable":true} gives operation "available".
        String operation = argAvailable ? "available" : "unavailable";
        ThirdReportUtils.reportThirdDisplay(callingPackage, cardId, method, operation, businessType,
                out.getInt("resultCode"));
    }
}
