/*
 * Adapts Retrofit's callback to two outcomes: success with the unwrapped pdata, or an error with a
 * message and code. A reply counts as success only when the body and its presp both exist,
 * body.success() holds and perrcode is 0. Every other reply, and every transport failure, goes to
 * onRequestError.
 */
package com.norsabex.android.sdk.net;

import com.norsabex.android.sdk.net.utils.UmeLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<CommonResponse<T>> {

    /**
     * Copied from presp before dispatch so subclasses can read them inside either callback; they
     * keep their previous values when the body or presp is missing.
     */
    public int errorCode;
    public String errorMsg;

    @Override
    public void onResponse(Call<CommonResponse<T>> call, Response<CommonResponse<T>> response) {
        CommonResponse<T> body = response.body();
        // Code 0 is passed for missing data and for failures, so a 0 in onRequestError does not
        // mean success.
        if (body == null) onRequestError("CommonResponse is null", 0);
        else {
            Presp<T> presp = body.presp;
            if (presp == null) {
                onRequestError("CommonResponse presp is null", 0);
            } else {
                errorCode = presp.perrcode;
                errorMsg = presp.perrmsg;
                if (body.success()) { //request success
                    if (errorCode == 0) {
                        onRequestSuccess(body.presp.pdata);
                    } else {
                        onRequestError(errorMsg, errorCode);
                    }
                } else {
                    onRequestError(errorMsg, errorCode);
                }
            }
        }

    }

    @Override
    public void onFailure(Call<CommonResponse<T>> call, Throwable t) {
        // The message is the throwable's toString, which includes its class name.
        String errorMsg = (t == null) ? "onFailure unKnowError" : t.toString();
        UmeLog.e("UmeRequest", errorMsg);
        onRequestError(errorMsg, 0);
    }


    public abstract void onRequestSuccess(T data);

    public abstract void onRequestError(String msg, int errorCode);

}
