/*
 * Provider contract through which modules read the host SDK's configuration, user data and
 * callbacks without depending on it directly. SupportServiceImpl implements it, mostly by
 * delegating to SupportSDK.
 */
package com.hihonor.android.support.router.service

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.hihonor.android.support.router.callback.JumpCallback
import com.hihonor.android.support.router.callback.NotifyRefreshToken
import com.hihonor.android.support.router.callback.NotifyUploadDeviceLog
import com.hihonor.android.support.router.callback.NotifyUploadResult
import com.hihonor.android.support.router.callback.UIJump
import com.hihonor.android.support.router.callback.UserCallback
import com.hihonor.android.support.router.callback.YoYoRefreshTokenCallBack

interface ISupportService : IProvider {

    fun getUserInfo(): UserCallback?

    fun getKnowledgeAppId(): String?

    fun getKnowledgeAppKey(): String?

    fun getActivityWindowMode(activity: Activity): Int

    /**
     * The implementation answers this from a platform build constant, not from SupportSDK state.
     */
    fun getMagicVersion(): String?

    fun getGestureNavigation(context: Context): Int

    fun isSdkAlreadyInit(): Boolean

    fun getNotifyRefreshToken(): NotifyRefreshToken?

    fun getNotifyUploadDeviceLog(): NotifyUploadDeviceLog?

    fun getNotifyUploadResult(): NotifyUploadResult?

    fun getLogPath(): String?

    fun getUiJumpInterface(): UIJump?

    fun isDebug(): Boolean

    /**
     * In SupportServiceImpl this is read from SupportSDK.config() rather than a dedicated getter.
     */
    fun getJumpCallback(): JumpCallback?

    fun setYoYoRefreshTokenCallBack(callback: YoYoRefreshTokenCallBack?)

    /**
     * This is distinct from getNotifyRefreshToken. In the implementation it and the YoYo setter
     * above both go through SupportSDK.
     */
    fun getNotifyYoYoRefreshToken(): NotifyRefreshToken?

    fun getVersionCode(): String

}
