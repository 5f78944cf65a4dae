/*
 * Host service for the AI fill app clip. Each bind builds a new AiFillClip with this service as
 * its context. Each unbind releases the callback held in the static AiFillClip.CallBackHolder, so
 * later start or end events find no callback and only log an error.
 */
package com.hihonor.assistant.filltable.business.service;

import com.hihonor.android.appclip.AppClipBase;
import com.hihonor.android.appclip.AppClipHolderService;
import com.hihonor.android.appclip.AppClipInfo;
import com.hihonor.android.appclip.AppClipIntent;
import com.hihonor.assistant.utils.LogUtil;

/**
 * AiFillAppClipService
 *
 */
public class AiFillAppClipService extends AppClipHolderService {
    /**
     * LOG tag
     */
    public static final String TAG = "AiFillAppClipService";

    /**
     * onBindAppClip
     *
     * @param appClipInfo appClipInfo
     * @param paramDesc   paramDesc
     * @return AiFillClip
     */
    @Override
    public AppClipBase onBindAppClip(AppClipInfo appClipInfo, AppClipIntent paramDesc) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "onBindAppClip:\n" + appClipInfo + "\n" + paramDesc);
        }
        // The service itself serves as the Context the clip uses, for example for getPackageName.
        return new AiFillClip(appClipInfo, this);
    }

    /**
     * onUnbindAppClip
     *
     * @param paramDesc paramDesc
     */
    @Override
    public void onUnbindAppClip(AppClipIntent paramDesc) {
        LogUtil.debug(TAG, "onUnbindAppClip:\n" + paramDesc);
        // Only the stored callback is dropped; the last session id stays in the holder.
        AiFillClip.CallBackHolder.release();
    }

}
