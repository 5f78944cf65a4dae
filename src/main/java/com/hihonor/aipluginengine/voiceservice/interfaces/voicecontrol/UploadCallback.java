package com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol;

import android.os.Bundle;

/**
 * 上传回调
 *
 */
public interface UploadCallback {
    /**
     * 上传结果回调
     *
     * @param result 上传结果
     */
    void onResult(Bundle result);
}
