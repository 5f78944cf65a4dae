/*
 * Wraps an okhttp3 Callback for async calls. It first hands each outcome to the inner callback,
 * then reports the result to AccessReportHelper under the requestId that HttpUtils cached before
 * the call was enqueued.
 */
package com.hihonor.voiceaccess.http;

import androidx.annotation.NonNull;

import com.hihonor.voiceaccess.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.report.AccessReportHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 包一层 okhttp3.Callback ，在完成回调之后，把请求结果报上去，本层只进行结果上报
 * 不参与业务处理，所有回调都由内层 Callback 完成业务
 *
 */
public class HttpCallbackAdapter implements Callback {
    private static final String TAG = HttpCallbackAdapter.class.getSimpleName();

    private final String requestId;

    private final Callback callback;

    public HttpCallbackAdapter(String requestId, Callback callback) {
        this.requestId = requestId;
        this.callback = callback;
    }

    /**
     * The inner callback runs before reporting. A failure is reported with result 1 and a code
     * that AccessReportHelper derives from the exception.
     */
    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        RunLog.devDebug(TAG, "onFailure:%s", requestId);
        if (callback != null) {
            callback.onFailure(call, e);
        }
        int code = AccessReportHelper.getInstance().parseResultCode(e);
        AccessReportHelper.getInstance().reportAccessResult(requestId, 1, code);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response)
            throws IOException {
        RunLog.devDebug(TAG, "onResponse");
        // With no inner callback the response is closed here so its connection is released;
        // otherwise closing is the inner callback's job.
        if (callback != null) {
            callback.onResponse(call, response);
        } else {
            response.close();
        }
        // Result is 0 for a 2xx status and 1 otherwise. Status and code stay readable after the
        // inner callback has closed the body.
        int result = response.isSuccessful() ? 0 : 1;
        int code = response.code();
        AccessReportHelper.getInstance().reportAccessResult(requestId, result, code);
    }
}
