package com.hihonor.android.support.router.callback;

import androidx.annotation.Keep;

/**
 * 用于返回上传是否成功
 */
@Keep
public interface NotifyUploadResult {

    /**
     *
     * @param success 是否成功
     * @param traceId 每次上传的唯一标识
     */
    void result(boolean success, String traceId);
}
