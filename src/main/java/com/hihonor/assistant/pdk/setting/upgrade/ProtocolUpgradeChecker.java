/*
 * Decides, after an app upgrade, whether the user must be told that the user agreement or privacy
 * statement changed. checkUpgrade runs only outside the main process, and only in an upgrade when
 * the startup page is not showing; it then sends an explicit broadcast to
 * UpgradeBroadcastReceiver. handleUpgrade applies the same upgrade and startup-page checks. It
 * then either revokes the user's agreement and pops a notification, or only pops a notification.
 * In either case it finishes by storing the current version code through UpgradeUtil.
 */
package com.hihonor.assistant.pdk.setting.upgrade;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SettingsProfileUtils;
import com.hihonor.assistant.pdk.setting.utils.UpgradeUtil;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

public class ProtocolUpgradeChecker {
    private static final String TAG = "ProtocolUpgradeController";

    public static void checkUpgrade(Context context) {
        boolean isMainProcess = isMainProcess(context);
        if (isMainProcess) {
            // 主进程中不发送广播
            return;
        }
        if (!UpgradeUtil.isAppUpgrade()) {
            // 不是升级场景
            return;
        }
        if (IaUtils.isOnStartupPage(context)) {
            // 在启动页，不需要进行升级提示
            return;
        }
        LogUtil.info(TAG, "checkUpgrade");
        Intent intent = new Intent(context, UpgradeBroadcastReceiver.class);
        context.sendBroadcast(intent);
    }

    public static void handleUpgrade(Context context) {
        // True when any settings profile needs a newer agreement version than the stored one, e.g.
        // a profile needing 2.0 against an agreed "1.5" gives 2.0 > 1.5. Float.parseFloat throws
        // on a null or non-numeric stored value.
        boolean updateSettingsProfile = SettingsProfileUtils.findAll().anyMatch(
            (SettingProfileInterface interfaceCur) ->
            interfaceCur.getNeedAgreeVersion() > Float.parseFloat(UpgradeUtil.getAgreedVersion()));
        if (UpgradeUtil.isAppUpgrade() && !IaUtils.isOnStartupPage(context)) {
            LogUtil.info(TAG, "handleUpgrade");
            // Because && short-circuits, the helper and its markSecondConfirm side effect run here
            // only when a profile needs a newer version; otherwise the else-if below evaluates it
            // instead.
            if (updateSettingsProfile && isUserAgreementUpdate()) {
                // 用户协议更新取消授权
                UpgradeUtil.handleUserAgreementChange(false);
                UpgradeNotificationManager.getInstance().popApkUpdateNotification();
            } else if (isUserAgreementUpdate() || UpgradeUtil.isPrivacyStatementUpdate()) {
                // 如果用户协议更新，需要重新确认, 或者用户声明更新
                UpgradeNotificationManager.getInstance().popApkUpdateNotification();
            } else {
                // 协议都没有更新。
                LogUtil.info(TAG, "checkUserAgreementUpdate: no agreement update");
            }
            // 更新版本
            UpgradeUtil.setAppVersionCode();
        }
    }

    /**
     * Wraps the UpgradeUtil check so that a detected agreement update always also marks that a
     * second confirmation is needed.
     */
    private static boolean isUserAgreementUpdate() {
        boolean isUserAgreementUpdate = UpgradeUtil.isUserAgreementUpdate();
        if (isUserAgreementUpdate) {
            UpgradeUtil.markSecondConfirm();
        }
        return isUserAgreementUpdate;
    }

    private static boolean isMainProcess(Context context) {
        // On Android the default main process is named after the package, so a match means the
        // main process. Application.getProcessName needs API 28 or later.
        return TextUtils.equals(Application.getProcessName(), context.getPackageName());
    }
}
