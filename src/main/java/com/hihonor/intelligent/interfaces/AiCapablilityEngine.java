/*
 * Declares the contract for an engine that checks and updates on-device algorithm capabilities.
 * Each call takes a typed request plus an Android Bundle of extra parameters, and reports its
 * outcome through a listener instead of a return value.
 */
package com.hihonor.intelligent.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.voiceengine.request.CheckCapabilityStatusRequest;
import com.hihonor.intelligent.voiceengine.request.CheckLocalCapabilitySupportedRequest;
import com.hihonor.intelligent.voiceengine.result.CheckCapabilityStatusResult;
import com.hihonor.intelligent.voiceengine.result.LocalCapabilityStatus;
import com.hihonor.voiceengine.base.interfaces.UpdateCallBack;
import com.hihonor.voiceengine.base.request.UpdateCapabilityResRequest;

public interface AiCapablilityEngine {
    /**
     * 检查端侧算法能力状态
     *
     * @param request  :请求对象
     * @param listener :回调
     */
    void checkCapabilityStatus(CheckCapabilityStatusRequest request,
            Bundle params,
            EventListener<CheckCapabilityStatusResult> listener);

    /**
     * 检查手机本地是否支持端侧算法能力。
     *
     * @param request
     */
    void checkLocalCapabilitySupported(CheckLocalCapabilitySupportedRequest request,
                                           Bundle params,
                                           EventListener <LocalCapabilityStatus> listener);

    /**
     * Unlike the two check methods, the update reports through an UpdateCallBack instead of a
     * typed EventListener.
     */
    void updateCapabilityRes(UpdateCapabilityResRequest updateRequest,
                             Bundle params,
                             UpdateCallBack listener);

}
