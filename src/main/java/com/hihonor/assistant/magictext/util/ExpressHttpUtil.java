/*
 * Fetches parcel tracking data for a tracking number in two ways and turns stage codes into
 * display text. The cloud path builds a JSON inquiry body and sends it through the CloudHttpClient
 * singleton's requestSync with a ten-second timeout. It then reports the cost time and result code
 * to MagicImageReporter and returns the raw response, which getPackageInfo walks down to the first
 * package entry. The local path queries a content provider for the same number and parses the
 * stored card JSON. getTitle maps a stage code to a localized string, and every member is static,
 * with no mutable state.
 */
package com.hihonor.assistant.magictext.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.http.CloudHttpClient.ResponseData;
import com.hihonor.assistant.magicimage.MagicImageReporter;
import com.hihonor.assistant.magicimage.util.SystemUtil;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.HashMap;
import java.util.Optional;
import java.util.UUID;

/**
 * 描述：根据不同的场景，通过不同的方式请求express数据
 *
 */
public class ExpressHttpUtil {

    /**
     * Relative path of the cloud detail query, sent to requestSync together with an empty header
     * map.
     */
    private static final String QUERY_DETAIL_URL = "/aicloud/assistant/v1/service/detail/query";
    /**
     * One of the two provider URIs is picked on each call of queryExpressByExpressNo, depending on
     * SystemUtil.isSupportExpressCard().
     */
    private static final String SERVICE_PROVIDER
            = "content://com.hihonor.servicecardcenter.provider.express_list/trackingNo";
    private static final String SERVICE_PROVIDER_HIBOARD
            = "content://com.hihonor.hiboard.provider.express_list/trackingNo";
    /**
     * The inquiry result's "code" field must equal this string for getPackageInfo to return any
     * data.
     */
    private static final String CLOUD_SUCCESS_CODE = "0";
    private static final String CODE = "code";
    private static final String TAG = "ExpressHttpUtil";
    /**
     * 10 * 1000 = 10000, passed to requestSync as its timeout argument.
     */
    private static final long OUT_TIME = 10 * 1000L;
    /**
     * getColumnIndex returns -1 when the column is absent, so reading is skipped when the index
     * equals this value.
     */
    private static final int CURSOR_INVERT = -1;

    // 快件阶段码
    private static final String ACCEPT = "ACCEPT";
    /**
     * Each stage code below matches one case in getTitle, and a code not listed there is returned
     * as it is.
     */
    private static final String AGENT = "AGENT";
    private static final String CANCEL = "CANCEL";
    private static final String CANCEL_AGENT = "CANCEL_AGENT";
    private static final String CONSIGN = "CONSIGN";
    private static final String DELIVERING = "DELIVERING";
    private static final String FAILED = "FAILED";
    private static final String FINISH = "FINISH";
    private static final String PUTIN = "PUTIN";
    private static final String REJECT = "REJECT";
    private static final String RETURN = "RETURN";
    private static final String TRANSPORT = "TRANSPORT";

    /**
     * The private constructor keeps the class to its static members.
     */
    private ExpressHttpUtil() {
    }

    /**
     * 根据单号请求
     *
     * @param expressNo 单号
     * @return ResponseData
     */
    public static ResponseData requestExpressNoDetail(String expressNo) {
        LogUtil.debug(TAG, "execute requestExpressNoDetail");
        // Timing starts before the argument getRequestBody(expressNo) is evaluated, so costTime
        // covers building the JSON body as well as the request itself.
        long timeStart = System.currentTimeMillis();
        ResponseData responseData = CloudHttpClient.getInstance().requestSync(QUERY_DETAIL_URL,
                new HashMap<>(), getRequestBody(expressNo), OUT_TIME);
        long costTime = System.currentTimeMillis() - timeStart;
        // The report reads the response body before the caller gets it, and the response is
        // returned unparsed; getPackageInfo does the parsing.
        reportTripartiteInvoke(costTime, responseData);
        return responseData;
    }

    /**
     * The body has two parts: "endpoint", produced by getEndpoint from the device base info plus
     * fixed presentation values, and "inquire" from getInquire.
     */
    private static String getRequestBody(String expressNo) {
        JsonObject endpoint = new JsonObject();
        endpoint.add("base", CloudHttpClient.getInstance().getDeviceBaseInfo());
        JsonObject presentation = new JsonObject();
        // These presentation values are constants and are not read from the device.
        presentation.addProperty("screenOrientation", "horizontal");
        presentation.addProperty("net", "wifi");
        endpoint.add("presentation", presentation);
        JsonObject params = CloudHttpClient.getInstance().getEndpoint(endpoint);

        JsonObject bodyJson = new JsonObject();
        bodyJson.add("endpoint", params);
        bodyJson.add("inquire", getInquire(expressNo));
        return bodyJson.toString();
    }

    /**
     * Produces inquire = {inquireId, intents:[intent]}, where the single intent has category
     * intent.DELIVERY_STATUS and one slot, trackingNoList.
     */
    private static JsonObject getInquire(String expressNo) {
        JsonObject intent = new JsonObject();
        intent.addProperty("sn", "sn-example");
        intent.addProperty("intentCategory", "intent.DELIVERY_STATUS");
        // slots
        JsonObject trackingNoList = new JsonObject();
        trackingNoList.addProperty("name", "trackingNoList");
        JsonObject values = new JsonObject();
        JsonObject trackingNo = new JsonObject();
        trackingNo.addProperty("trackingNo", expressNo);
        // The tracking number object is serialized to text, so "real" holds a string such as
        // {"trackingNo":"123"} and not a nested JSON object.
        values.addProperty("real", trackingNo.toString());
        JsonArray trackingNoListValues = new JsonArray();
        trackingNoListValues.add(values);
        trackingNoList.add("values", trackingNoListValues);
        JsonObject slots = new JsonObject();
        slots.add("trackingNoList", trackingNoList);
        intent.add("slots", slots);
        JsonObject inquire = new JsonObject();
        // A new random UUID on each call gives every inquiry its own id.
        inquire.addProperty("inquireId", UUID.randomUUID().toString());
        JsonArray intents = new JsonArray();
        intents.add(intent);
        inquire.add("intents", intents);
        return inquire;
    }

    /**
     * 从ResponseData中解析包裹信息
     *
     * @param responseData 请求返回数据
     * @return 需要的packageInfoList
     */
    public static Optional<JsonObject> getPackageInfo(ResponseData responseData) {
        LogUtil.info(TAG, "enter getPackageInfo");
        if (responseData == null) {
            LogUtil.error(TAG, "responseData is null while getPackageInfo");
            return Optional.empty();
        }
        // Only the first element of inquireResults is read; a body that fails to parse or has no
        // such array gives null here and an empty result.
        JsonObject inquireResult = Optional.ofNullable(JsonUtil.parseJson(responseData.getResponseBody()))
                .map(r -> r.getAsJsonArray("inquireResults"))
                .map(e -> e.get(0).getAsJsonObject())
                .orElse(null);
        if (inquireResult == null) {
            LogUtil.error(TAG, "inquireResult is null while getPackageInfo");
            return Optional.empty();
        }
        // Rejects a missing, empty or non-"0" code, logging the code and the message before
        // returning empty.
        if (inquireResult.get(CODE) == null
                || TextUtils.isEmpty(inquireResult.get(CODE).getAsString())
                || !inquireResult.get(CODE).getAsString().equals(CLOUD_SUCCESS_CODE)) {
            LogUtil.error(TAG, "getPackageInfo error,code:" + inquireResult.get(CODE)
                    + ",msg:" + inquireResult.get("message"));
            return Optional.empty();
        }
        // Descends results, content, commands, body, templateContent, items and packageInfoList,
        // taking the first element of every array, so only the first package of the first item is
        // returned; a missing key makes the chain yield null and the method return empty.
        JsonObject packageInfoList = Optional.ofNullable(inquireResult)
                .filter(jo -> jo.get(CODE) != null)
                .filter(jo -> !TextUtils.isEmpty(jo.get(CODE).getAsString()))
                .filter(jo -> jo.get(CODE).getAsString().equals(CLOUD_SUCCESS_CODE))
                .map(jo -> jo.getAsJsonArray("results"))
                .map(jo -> jo.get(0).getAsJsonObject())
                .map(jo -> jo.getAsJsonArray("content"))
                .map(jo -> jo.get(0).getAsJsonObject())
                .map(jo -> jo.getAsJsonArray("commands"))
                .map(jo -> jo.get(0).getAsJsonObject())
                .map(jo -> jo.getAsJsonObject("body"))
                .map(jo -> jo.getAsJsonObject("templateContent"))
                .map(jo -> jo.getAsJsonArray("items"))
                .map(jo -> jo.get(0).getAsJsonObject())
                .map(jo -> jo.getAsJsonArray("packageInfoList"))
                .map(jo -> jo.get(0).getAsJsonObject())
                .orElse(null);
        return packageInfoList == null
                ? Optional.empty()
                : Optional.of(packageInfoList);
    }

    /**
     * Fills MagicImageReporter with the cost time, the fixed interface name and the error code,
     * and calls serviceRequestReport only after all three are set.
     */
    private static void reportTripartiteInvoke(long costTime, ResponseData responseData) {
        MagicImageReporter.setCostTime(String.valueOf(costTime));
        MagicImageReporter.setInterfaceName("queryExpressNoInfo");
        JsonObject inquireResult = Optional.ofNullable(JsonUtil.parseJson(responseData.getResponseBody()))
                .map(r -> r.getAsJsonArray("inquireResults"))
                .map(e -> e.get(0).getAsJsonObject())
                .orElse(null);
        // A missing or empty code is reported as an empty string; otherwise the server's code is
        // reported, including "0" on success.
        if (inquireResult == null || inquireResult.get(CODE) == null
                || TextUtils.isEmpty(inquireResult.get(CODE).getAsString())) {
            MagicImageReporter.setErrorCode("");
        } else {
            MagicImageReporter.setErrorCode(inquireResult.get(CODE).getAsString());
        }
        MagicImageReporter.serviceRequestReport();
    }

    /**
     * 通过provider查询快递
     *
     * @param context context
     * @param expressNo 要查询的快递
     * @return 快递信息的json
     */
    public static Optional<JsonObject> queryExpressByExpressNo(Context context, String expressNo) {
        LogUtil.info(TAG, "enter queryExpressByExpressNo");
        String listBean = "";
        Cursor cursor = null;
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse(SystemUtil.isSupportExpressCard() ? SERVICE_PROVIDER_HIBOARD : SERVICE_PROVIDER);
        // The tracking number is the only selection argument, with a null selection string.
        String[] selectionArgs = new String[]{expressNo};
        try {
            // If the query throws, the error is logged and the cursor stays null, so the method
            // returns empty.
            cursor = contentResolver.query(uri, null, null,
                    selectionArgs, null);
        } catch (SQLiteException  e) {
            LogUtil.error(TAG, "sqlite exception in query express.");
        } catch (Throwable e) {
            LogUtil.error(TAG, "exception in query express." + e.getClass().getSimpleName());
        }
        if (cursor != null) {
            try {
                // Only the first row's cardListBeanItem column is read, and any further rows are
                // ignored.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("cardListBeanItem");
                    if (index != CURSOR_INVERT) {
                        listBean = cursor.getString(index);
                    }
                }
            } catch (SQLiteException e) {
                LogUtil.error(TAG, "sqlite exception in queryExpressByExpressNo.");
            } catch (RuntimeException e) {
                LogUtil.error(TAG, "queryExpressByExpressNo exception");
            } finally {
                // Closing in finally releases the cursor whether reading succeeds or throws.
                closeQuietly(cursor);
            }
        }
        // listBean is still empty when there is no row or column or an error occurred, which gives
        // Optional.empty; otherwise the stored text is parsed as JSON.
        return TextUtils.isEmpty(listBean)
                ? Optional.empty() : Optional.of(JsonUtil.parseJson(listBean));
    }

    private static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 根据快件阶段码转换为文字阶段
     *
     * @param expressStage 阶段码
     * @return 阶段文字
     */
    public static String getTitle(Context context, String expressStage) {
        // The title defaults to the code itself, so a null context, an empty code or an unknown
        // code returns the input unchanged.
        String title = expressStage;
        if (context == null || TextUtils.isEmpty(expressStage)) {
            return title;
        }
        LogUtil.debug(TAG, "title:" + expressStage);
        // A switch on a String matches with equals, so it is case-sensitive: "FINISH" becomes the
        // express_status_complete text, while "finish" is returned as "finish".
        switch (expressStage) {
            case FINISH:
                title = context.getString(R.string.express_status_complete);
                break;
            case REJECT:
                title = context.getString(R.string.rejected);
                break;
            case CANCEL_AGENT:
                title = context.getString(R.string.cancel_entrust);
                break;
            case FAILED:
                title = context.getString(R.string.failed);
                break;
            case CANCEL:
                title = context.getString(R.string.cancelled);
                break;
            case RETURN:
                title = context.getString(R.string.expressReturn);
                break;
            case CONSIGN:
                title = context.getString(R.string.has_send);
                break;
            case PUTIN:
                title = context.getString(R.string.packageReceived);
                break;
            case DELIVERING:
                title = context.getString(R.string.courierDelivering);
                break;
            case TRANSPORT:
                title = context.getString(R.string.express_stage_transport);
                break;
            case ACCEPT:
                title = context.getString(R.string.dispatched);
                break;
            case AGENT:
                title = context.getString(R.string.waiting_dispatch);
                break;
            default:
                break;
        }
        return title;
    }
}
