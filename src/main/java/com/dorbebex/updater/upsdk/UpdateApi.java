package com.dorbebex.updater.upsdk;

import android.app.Activity;
import android.content.Context;

import com.dorbebex.updater.upsdk.api.Callback;
import com.dorbebex.updater.upsdk.api.UpdateListener;

/**
 * UpdateSdk校验升级主接口，定义了sdk对外提供的方法。
 */
public interface UpdateApi {
    /**
     * 检测当前app是否有新版本可升级
     *
     * @param activity 用于显示升级弹框的activity
     * @param showDialog 是否弹框提示升级
     * @param showToast 调用接口的过程中，是否弹出toast告知用户状态信息
     * @param isHideIgnoreButton 有版本更新时,升级弹框是否隐藏忽略选项
     * @param timeout 触发升级的超时时间
     * @param callback 升级结果回调
     */
    void checkUpdate(Activity activity, boolean showDialog, boolean showToast,
            final boolean isHideIgnoreButton, long timeout, final Callback callback);

    /**
     * Same check as the overload above but without a timeout argument. Callers needing a bound on
     * the wait must use the six-argument form.
     */
    void checkUpdate(Activity activity, boolean showDialog, boolean showToast,
            final boolean isHideIgnoreButton, final Callback callback);

    /**
     * 查询新版本信息
     *
     * @param showToast 调用接口的过程中，是否弹出toast告知用户状态信息
     * @param callback 升级结果回调
     */
    void queryUpdateInfo(Context context, boolean showToast, final Callback callback);

    /**
     * 启动新版本校验升级任务
     *
     * @param listener 下载升级状态监听
     * @param showToast 调用接口的过程中，是否弹出toast告知用户状态信息
     * @param isHideIgnoreButton 展示升级弹窗时是否隐藏忽略选项
     */
    void startUpdate(Context context, boolean showToast, final boolean isHideIgnoreButton,
            UpdateListener listener);

    /**
     * 判断升级任务是否正在进行中
     *
     * @return true升级中，false非升级状态
     */
    boolean isUpdating(Activity activity);

    /**
     * 检查应用商店是否存在
     *
     * @return true，应用商店存在，false，应用商店不存在
     */
    boolean isAppMarketInstalled(Context context);

    /**
     * 本地判断是否有版本需要更新
     *
     * @param showToast 调用接口的过程中，是否弹出toast告知用户状态信息
     * @return true 有版本需要更新
     */
    boolean isUpdateAvailable(Context context, boolean showToast);

    /**
     * 清除SDK内置升级缓存文件
     */
    void clearUpdateCache(Context context);

    /**
     * 查询SystemUpdater中是否有新版本信息
     *
     * @param showToast 调用接口的过程中，是否弹出toast告知用户状态信息
     * @param callback 升级结果回调
     */
    void queryUpdateInfoFromUpdater(Context context, boolean showToast, final Callback callback);

    /**
     * 取消下载升级任务
     */
    void cancelUpdate(Context context);
}
