/*
 * Registers the host SDK's ISupportService provider at SdkPath.SUPPORT_SERVICE, so feature modules
 * can reach it through SdkRouter.getSafeServices. Most methods forward to static state in
 * SupportSDK or CoreManager with nothing cached here, so each call reflects the current values. A
 * few answer from fixed values or platform APIs instead. The class keeps no fields of its own.
 */
package com.hihonor.android.support.routerservice

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.util.Log
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.app.ActivityManagerEx
import com.hihonor.android.os.Build
import com.hihonor.android.support.SupportSDK
import com.hihonor.android.support.router.SdkPath
import com.hihonor.android.support.router.callback.JumpCallback
import com.hihonor.android.support.router.callback.NotifyRefreshToken
import com.hihonor.android.support.router.callback.NotifyUploadDeviceLog
import com.hihonor.android.support.router.callback.NotifyUploadResult
import com.hihonor.android.support.router.callback.UIJump
import com.hihonor.android.support.router.callback.UserCallback
import com.hihonor.android.support.router.callback.YoYoRefreshTokenCallBack
import com.hihonor.android.support.router.service.ISupportService
import com.hihonor.support.common.global.CoreManager
import com.hihonor.support.common.utils.isHonorDevice

/**
 * ARouter discovers the class through this annotation, and the path must equal the string modules
 * pass when fetching the service.
 */
@Route(path = SdkPath.SUPPORT_SERVICE)
class SupportServiceImpl : ISupportService {

    override fun getUserInfo(): UserCallback? {
        return SupportSDK.getUserInfo()
    }

    override fun getKnowledgeAppId(): String? {
        return CoreManager.appId
    }

    override fun getKnowledgeAppKey(): String? {
        return CoreManager.appKey
    }

    override fun getActivityWindowMode(activity: Activity): Int {
        return ActivityManagerEx.getActivityWindowMode(activity)
    }

    override fun getMagicVersion(): String? {
        return Build.MAGIC_VERSION
    }

    override fun getGestureNavigation(context: Context): Int {
        // Non-Honor devices get 0 without Settings being read.
        if (isHonorDevice()) {
            // Reads the secure setting with a default of 0 when it is absent. Any exception is
            // logged and also mapped to 0, so callers cannot tell a failure from a stored 0.
            return runCatching {
                Settings.Secure.getInt(context.contentResolver, "secure_gesture_navigation", 0)
            }.onFailure {
                Log.e("getGestureNavigation", "fail")
            }.getOrDefault(0)
        }
        return 0
    }

    override fun init(context: Context?) {

    }

    override fun isSdkAlreadyInit(): Boolean {
        return SupportSDK.alreadyInit()
    }

    override fun getNotifyRefreshToken(): NotifyRefreshToken? {
        return SupportSDK.getNotifyRefreshToken()
    }

    override fun getNotifyUploadDeviceLog(): NotifyUploadDeviceLog? {
        return SupportSDK.getNotifyUploadDeviceLog()
    }

    override fun getNotifyUploadResult(): NotifyUploadResult? {
        return SupportSDK.getNotifyUploadResult()
    }

    override fun getLogPath(): String? {
        return SupportSDK.getLogPath()
    }

    override fun getUiJumpInterface(): UIJump? {
        return SupportSDK.getUiJumpInterface()
    }

    /**
     * Always false here, whatever the build.
     */
    override fun isDebug(): Boolean {
        return false
    }

    override fun getJumpCallback(): JumpCallback? {
        // Taken from SupportSDK.config() on each call rather than held by this class.
        return SupportSDK.config().jumpCallback
    }

    override fun setYoYoRefreshTokenCallBack(callback: YoYoRefreshTokenCallBack?) {
        SupportSDK.setYoYoRefreshTokenCallBack(callback)
    }

    override fun getNotifyYoYoRefreshToken(): NotifyRefreshToken? {
        return SupportSDK.getNotifyYoYoRefreshToken()
    }

    override fun getVersionCode(): String {
        // A fixed literal, not read from the package, so it tracks releases only when edited by
        // hand.
        return "8.0.0.015"
    }
}
