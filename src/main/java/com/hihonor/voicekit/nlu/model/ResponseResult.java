package com.hihonor.voicekit.nlu.model;

import com.hihonor.voicekit.nlu.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service Center response Result Bean
 *
 */
public class ResponseResult {
    public static final String RESPONSE_RESULT_TAG = "ResponseResult";

    public int code;

    public String message;

    public String jsonRes;

    public ResponseResult() {
    }

    public ResponseResult(int retCode, String retMessage) {
        code = retCode;
        message = retMessage;
    }

    /**
     * This never returns null, so callers check getCode() instead.
     */
    public static ResponseResult parserResult(String response) {
        ResponseResult responseResult = new ResponseResult();

        if (null == response) {
            // Null input is reported as code 4, with message and jsonRes left null.
            responseResult.code = 4;
            return responseResult;
        }

        try {
            // The raw text is stored before parsing so that it survives a parse failure.
            responseResult.jsonRes = response;
            // Text that is not valid JSON or lacks the code field is reported as code 4, like null input.
            responseResult.code = 4;
            JSONObject jsonObj = new JSONObject(response);
            // getInt and getString throw when a key is missing. Fields not yet set then keep their
            // earlier values: code 4 and message null.
            responseResult.code = jsonObj.getInt("code");
            responseResult.message = jsonObj.getString("message");

            if (responseResult.getCode() != 0) {
                LogUtil.error(RESPONSE_RESULT_TAG,
                    "get ResponseResult fail. errorCode=" + responseResult.getCode());
                LogUtil.error(RESPONSE_RESULT_TAG,
                    "get ResponseResult fail. message=" + responseResult.getMessage());
            }
        } catch (JSONException e) {
            LogUtil.error(RESPONSE_RESULT_TAG, "ResponseResult parserResult.");
        }
        return responseResult;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
