/*
 * Builds train-ticket-status queries for the cloud assistant service, sends them, and unpacks the
 * reply. requestTrainDetail builds a JSON body with getRequestBody, which joins device endpoint
 * data from CloudHttpClient with an inquire object from getInquire. It then posts the body
 * asynchronously to QUERY_DETAIL_URL with an empty header map. The caller's callback is expected
 * to pass the response to getTrainTemplateContent, which reports the result code and message
 * through TrainReportUtil and pulls out the nested templateContent object.
 */
package com.hihonor.assistant.train.utils;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.train.business.report.TrainReportUtil;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class TrainHttpUtil {
    public static final String TAG = "TrainHttpUtil";
    public static final String QUERY_DETAIL_URL = "/aicloud/assistant/v1/service/detail/query";

    /**
     * Passes a null departStation, but getInquire still adds a departStation slot whose "real"
     * value is null.
     */
    public static void requestTrainDetail(String trainNo, String trainDate,
                                          CloudHttpClient.Callback callback) {
        Map<String, String> header = new HashMap<>();
        String requestBody = getRequestBody(trainNo, trainDate, null);
        CloudHttpClient.getInstance().requestAsync(QUERY_DETAIL_URL,
            header, requestBody, callback);
    }

    public static void requestTrainDetail(String trainNo, String trainDate, String departStation,
                                          CloudHttpClient.Callback callback) {
        Map<String, String> header = new HashMap<>();
        String requestBody = getRequestBody(trainNo, trainDate, departStation);
        CloudHttpClient.getInstance().requestAsync(QUERY_DETAIL_URL,
            header, requestBody, callback);
    }

    /**
     * The traceId is used only for the result report and is not read from the response.
     */
    public static Optional<JsonObject> getTrainTemplateContent(CloudHttpClient.ResponseData responseData, String traceId) {
        String responseBody = responseData.getResponseBody();
        LogUtil.info(TAG, "getTrainTemplateContent in ");
        // Takes the first entry of the "inquireResults" array. The result is null if the body does
        // not parse, the array is missing, or the array is empty.
        JsonObject inquireResults = Optional.ofNullable(JsonUtil.parseJson(responseBody))
            .map(v -> v.getAsJsonArray("inquireResults"))
            .map(m -> m.size() > 0 ? m.get(0).getAsJsonObject() : null)
            .orElse(null);
        String realResultCode = null;
        String realResultMessage = null;
        if (inquireResults != null) {
            // A missing "code" or "message" becomes "". This differs from null, which is left when
            // there are no inquireResults at all.
            realResultCode = inquireResults.get("code") == null ? "" : inquireResults.get("code").getAsString();
            realResultMessage = inquireResults.get("message") == null ? "" : inquireResults.get("message").getAsString();
            LogUtil.info(TAG, "requestTrainInfo inquireResults code :" + realResultCode);
        }
        // The chain descends only when the inquire code is exactly "0". At each array level it
        // takes the first element, and any missing field or empty array turns the whole chain into
        // null.
        JsonObject templateContent = Optional.ofNullable(inquireResults)
            .filter(s -> (s.get("code") != null) && !TextUtils.isEmpty(s.get("code").getAsString()) && s.get("code").getAsString().equals("0"))
            .map(r -> r.getAsJsonArray("results"))
            .map(m -> m.size() > 0 ? m.get(0).getAsJsonObject() : null)
            .map(c -> c.getAsJsonArray("content"))
            .map(m -> m.size() > 0 ? m.get(0).getAsJsonObject() : null)
            .map(co -> co.getAsJsonArray("commands"))
            .map(m -> m.size() > 0 ? m.get(0).getAsJsonObject() : null)
            .map(body -> body.getAsJsonObject("body"))
            .map(temp -> temp.getAsJsonObject("templateContent"))
            .orElse(null);
        // A non-zero transport code replaces the body's code and message. For example, if
        // responseData.getCode() is 500, the report carries "500" and responseData.getDesc(),
        // whatever the body held.
        realResultCode = String.valueOf(responseData.getCode()).equals("0") ? realResultCode : String.valueOf(responseData.getCode());
        realResultMessage = String.valueOf(responseData.getCode()).equals("0") ? realResultMessage : responseData.getDesc();
        // The report is sent before the null check, so failed or empty lookups are reported too.
        TrainReportUtil.reportRequestResult(realResultCode, realResultMessage, traceId);
        LogUtil.info(TAG, "requestTrainInfo realResultCode code :" + realResultCode);
        // Returns an empty Optional whenever any step of the chain found nothing or the inquire
        // code was not "0".
        if (templateContent == null) {
            return Optional.empty();
        }
        return Optional.of(templateContent);
    }

    /**
     * Screen orientation and network are fixed to "horizontal" and "wifi". The body built here is
     * used only as input to getEndpoint. Only the endpoint and the inquire object go into the
     * string that is sent.
     */
    public static String getRequestBody(String trainNo, String trainDate, String departStation) {
        JsonObject body = new JsonObject();
        JsonObject base = CloudHttpClient.getInstance().getDeviceBaseInfo();
        body.add("base", base);
        JsonObject presentation = new JsonObject();
        presentation.addProperty("screenOrientation", "horizontal");
        presentation.addProperty("net", "wifi");
        body.add("presentation", presentation);
        JsonObject endpoint = CloudHttpClient.getInstance().getEndpoint(body);
        JsonObject requestBody = new JsonObject();
        requestBody.add("endpoint", endpoint);
        JsonObject inquire = getInquire(trainNo, trainDate, departStation);
        requestBody.add("inquire", inquire);
        return requestBody.toString();
    }

    /**
     * Builds a single intent with three slots. Each slot is keyed by its own name and holds its
     * value under values.real.
     */
    public static JsonObject getInquire(String trainNo, String trainDate, String departStation) {
        JsonObject intent = new JsonObject();
        intent.addProperty("sn", "0");
        intent.addProperty("intentCategory", "intent.CHECK_TRAIN_TICKET_STATUS");
        intent.addProperty("triggerType", "text");
        intent.addProperty("outputType", "data");

        JsonObject slots = new JsonObject();

        JsonObject slot1 = new JsonObject();
        slot1.addProperty("name", "trainNo");
        JsonObject trainNoValue = new JsonObject();
        trainNoValue.addProperty("real", trainNo);
        slot1.add("values", trainNoValue);
        slots.add("trainNo", slot1);

        JsonObject slot2 = new JsonObject();
        slot2.addProperty("name", "trainDate");
        JsonObject trainDateValue = new JsonObject();
        trainDateValue.addProperty("real", trainDate);
        slot2.add("values", trainDateValue);
        slots.add("trainDate", slot2);

        JsonObject slot3 = new JsonObject();
        slot3.addProperty("name", "departStation");
        JsonObject departStationValue = new JsonObject();
        departStationValue.addProperty("real", departStation);
        slot3.add("values", departStationValue);
        slots.add("departStation", slot3);

        intent.add("slots", slots);

        JsonObject inquire = new JsonObject();
        // A new random UUID is made on each call, so every request carries its own inquireId.
        String inquireId = UUID.randomUUID().toString();
        inquire.addProperty("inquireId", inquireId);

        JsonArray intents = new JsonArray();
        intents.add(intent);
        inquire.add("intents", intents);
        return inquire;
    }
}
