/*
 * Applies a user's consent or revocation of the assistant agreement across persisted switches,
 * global settings, analytics reports and card consumers. handleAgreement is the main entry. It
 * writes the experience, personalize and location values first, then compares the new status with
 * the stored one. It then runs the revoke or agree side effects and calls handleSwitchChange.
 * handleSwitchChange persists the status and posts a SettingProfileMsgEvent. destroyService builds
 * on handleAgreement(false, false) and schedules a delayed data wipe; notifyCardChange and
 * sendBroadcast tell card consumers about the change.
 */
package com.hihonor.assistant.setting.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.android.os.UserHandleEx;
import com.hihonor.assistant.R;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.agreementuploadmgr.AgreementULManager;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.report.SettingReportUtil;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.UpgradeUtil;
import com.hihonor.assistant.report.hianalytics.HiAnalyticsReportEvent;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.setting.utils.CoreCommonUtils;
import com.hihonor.assistant.setting.utils.DataCleanUtil;
import com.hihonor.assistant.support.AccountHelper;
import com.hihonor.assistant.support.fence.CoreFenceManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.SwitchDataManager;
import com.hihonor.assistant.utils.dfx.DfxLog;
import com.hihonor.intellianalytics.dataanalysis.training.TrainingReport;

import java.util.HashMap;

/**
 * 协议变更工具类
 */
public class AgreementChangeUtils {
    public static final String TAG = "AgreementChangeUtils";
    /**
     * Captured once when the class loads; handleSwitchChange uses it for every preference read and
     * write, while the other methods call ContextUtils.getContext() each time.
     */
    public static Context sContext = ContextUtils.getContext();

    /**
     * handleAgreement
     *
     * @param currStatus currStatus
     */
    public static void handleAgreement(boolean currStatus, boolean isOobe) {
        // Writes a per-user Global key whose name ends in the current user id, as 1 for agreed and
        // 0 otherwise.
        Settings.Global.putInt(ContextUtils.getContext().getContentResolver(), "hiassistant_enabled_" + UserHandleEx.myUserId(), currStatus ? 1 : 0);
        // These three writes run before the unchanged-status check below, so they are applied even
        // when the method returns early.
        initExperienceValue(currStatus);
        initPersonalizeValue(currStatus);
        initLocationSwitch(currStatus);
        // Read before handleSwitchChange overwrites the stored status, so it still holds the value
        // from before this call.
        boolean previousAgreementStatus = SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt");
        String logMsg = "handleAgreement: currStatus = [" + currStatus + "]" + ", isOobe = [" + isOobe + "], previousAgreementStatus = [" + previousAgreementStatus + "]";
        LogUtil.info(TAG, logMsg);
        DfxLog.write(TAG, logMsg);

        // In OOBE the scene is reported here only if the user had already agreed; otherwise the
        // report is deferred to the block at the end of the method.
        if (isOobe) {
            if (previousAgreementStatus) {
                SettingReportUtil.reportSwitchSceneOnOff("oobe", currStatus,
                        "all", "all");
            }
        } else {
            // Outside OOBE an unchanged status only refreshes the multi-process cache and the
            // global values, skipping the clearing, broadcast and event posting below.
            if (previousAgreementStatus == currStatus) {
                SharePreferenceUtil.syncToEachMMKV("yoyo_agreemnt", currStatus);
                GlobalValuesUtils.setYOYOValuesToGlobal();
                LogUtil.info(TAG, "handleAgreement status is not changed");
                return;
            }
            // The stopService report goes out before the side effects only when the previous
            // status was agreed.
            if (previousAgreementStatus) {
                SettingReportUtil.reportSwitchSceneOnOff("stopService", currStatus,
                        "all", "all");
            }
        }

        // Revocation clears the switch data and then notifies card consumers; notifyCardChange
        // also sends an untargeted broadcast.
        if (!currStatus) {
            SwitchDataManager.getInstance().clearAll();
            // 清空卡片和卡片订阅
            notifyCardChange();
        } else {
            // 更新用户协议和隐私声明同意状态
            UpgradeUtil.setAgreedVersion(UpgradeUtil.getCurrentUserAgreementVersion());
            // Agreeing records the current user-agreement version as agreed and the current
            // privacy-statement version as prompted.
            UpgradeUtil.setPromptedVersion(UpgradeUtil.getCurrentPrivacyStatementVersion());
            // 广播通知卡片隐私协议状态改变
            sendBroadcast(true, true);
        }
        // OOBE 场景下之前已同意协议时，立即上报剩余事件
        if (isOobe && previousAgreementStatus) {
            LogUtil.info(TAG, "handleAgreement isOobe previousAgreementStatus true");
            // Flushes pending analytics events only when an OOBE flow re-confirms an existing
            // agreement.
            HiAnalyticsReportEvent hiAnalyticsReportEvent = new HiAnalyticsReportEvent(null, null);
            hiAnalyticsReportEvent.reportImmediately();
        }
        // Passes isChangeAgreement as true so the new status and its timestamp are persisted and
        // the profile event is posted.
        handleSwitchChange(currStatus, true, isOobe);
        // Example: not OOBE, previous false, current true; no report goes out at the stopService
        // check, so "stopService" with true is reported here, after handleSwitchChange has stored
        // the agreement.
        if (!previousAgreementStatus) {
            // 之前未同意协议时，此处补一次上报
            LogUtil.info(TAG, "handleAgreement previousAgreementStatus false, retry reportSwitchSceneOnOff");
            if (isOobe) {
                SettingReportUtil.reportSwitchSceneOnOff("oobe", currStatus,
                        "all", "all");
            } else {
                SettingReportUtil.reportSwitchSceneOnOff("stopService", currStatus,
                        "all", "all");
            }
        }
    }

    /**
     * handleSwitchChange
     *
     * @param isChangeAgreement isChangeAgreement
     */
    @Deprecated
    public static void handleSwitchChange(boolean currStatus, boolean isChangeAgreement) {
        // Deprecated form that treats the change as outside OOBE.
        handleSwitchChange(currStatus, isChangeAgreement, false);
    }

    public static void handleSwitchChange(boolean currStatus, boolean isChangeAgreement, boolean isOobe) {
        // Treats the change as not coming from the AI ability path.
        handleSwitchChange(currStatus, isChangeAgreement, isOobe, false);
    }

    public static void handleSwitchChange(boolean currStatus, boolean isChangeAgreement, boolean isOobe, boolean fromAiAbility) {
        // Read before the write below, so the posted event can carry the pre-change value in its
        // extras.
        boolean agreeStatusBeforeChange = SharePreferenceUtil.getBoolean(sContext, "com.hihonor.assistant_preferences", "yoyo_agreemnt",
                "main_process");
        LogUtil.info(TAG, "on agreement switch changed in currStatus: %1$s, isChangeAgreement: %2$s, isOobe: %3$s, agreeStatusBeforeChange: %4$s, fromAiAbility: %5$s",
                currStatus, isChangeAgreement, isOobe, agreeStatusBeforeChange, fromAiAbility);
        // When only a switch changed, the agreement preference is left as is and just the event is
        // posted.
        if (isChangeAgreement) {
            SharePreferenceUtil.putBoolean(sContext, "com.hihonor.assistant_preferences", "yoyo_agreemnt", currStatus,
                    "main_process");
            SharePreferenceUtil.putLong(sContext, "com.hihonor.assistant_preferences", "yoyo_agreemnt_time",
                    System.currentTimeMillis(), "main_process");
            // On agreeing, the account event is registered and an account type request is made.
            if (TextUtils.equals("china", "china") && currStatus) {
                // 国内版同意协议后，注册账号事件并请求账号类型
                CoreFenceManager.getInstance().registerAccountEvent();
                AccountHelper.requestAccountType(true);
            }
            // Revoking clears the training data; agreeing loads the light-weight data config and
            // reports the stopService, personalize_setting and expand_business switch states as
            // true.
            if (!currStatus) {
                // 不同意协议时，清空训练数据
                TrainingReport.getInstance().clear();
            } else {
                AssistantConfigManager.getInstance().getLightWeightDataConfig();
                // 打开协议时上报协议相关开关状态
                SettingReportUtil.reportSwitchStateWhenAgreeing("stopService", String.valueOf(true),
                        "all");
                SettingReportUtil.reportSwitchStateWhenAgreeing(null,
                        String.valueOf(true), "personalize_setting");
                SettingReportUtil.reportSwitchStateWhenAgreeing(null,
                        String.valueOf(true), "expand_business");
            }
            // 多进程缓存同步
            SharePreferenceUtil.syncToEachMMKV("yoyo_agreemnt", currStatus);
            if (TextUtils.equals("china", "oversea")) {
                AgreementULManager.getInstance().addAgreementRecord(currStatus);
            }
        }
        int state;
        // State is 2 when the ability switch is closed and 1 when it is open; the event carries
        // this together with the agreement status.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
            state = 2;
        } else {
            state = 1;
        }
        SettingProfileMsgEvent msg = new SettingProfileMsgEvent(state, currStatus);
        msg.setOobe(isOobe);
        HashMap<String, Object> extras = msg.getExtras();
        // Subscribers receive the stored status from before the change and the fromAiAbility flag
        // through the extras map.
        extras.put("agreeStatusBeforeChange", agreeStatusBeforeChange);
        extras.put("fromAiAbility", fromAiAbility);
        msg.setExtras(extras);
        // Posted as a sticky event, then the global agreement values are refreshed from the stored
        // state.
        EventBusInstance.getInstance().postSticky(msg);
        // 刷新全局协议状态
        GlobalValuesUtils.setYOYOValuesToGlobal();
    }

    public static void notifyCardChange() {
        // Notifies the display-card content URI so observers of that path can reload cards.
        Uri uri = Uri.parse("content://com.hihonor.assistant.displaycard").buildUpon().appendPath("display_card_changed")
                .appendQueryParameter("package", null).build();
        LogUtils.info(TAG, "notifyDisplay in " + uri);
        ContextUtils.getContext().getContentResolver()
                .notifyChange(uri, new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        LogUtils.info(TAG, "notifyDisplay onChange selfChange : " + selfChange);
                        super.onChange(selfChange);
                    }
                });
        LogUtils.info(TAG, "notifyCardObserver");
        // Sends the broadcast with no target package, so it carries no status extra and no
        // include-stopped flag.
        sendBroadcast(false, false);
    }


    /**
     * Stores the experience switch, mirrors it to the global setting as 1 or 0, syncs the process
     * caches and triggers the brain with the new value.
     */
    public static void initExperienceValue(boolean currStatus) {
        LogUtil.info(TAG, "init experience switch value true");
        SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                "suggest_user_experience_enabled", currStatus, "main_process");
        CoreCommonUtils.setExperienceSettingGlobal(currStatus ? 1 : 0);
        // 多进程缓存同步
        SharePreferenceUtil.syncToEachMMKV("suggest_user_experience_enabled", currStatus);
        SwitchAbilityUtils.callBrainTrigger("com.hihonor.assistant.USER_EXPERIENCE_IMPROVEMENT_SWITCH", currStatus, "CardMgrAsm");
    }

    public static void initPersonalizeValue(boolean currStatus) {
        // The personalize switch is written only on agreeing and only when no stored value exists,
        // so an earlier user choice is kept and revoking leaves the stored value untouched.
        if (currStatus && !SharePreferenceUtil.contains(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                "yoyo_personalize", "main_process")) {
            LogUtil.info(TAG, "init personalize switch value true");
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    "yoyo_personalize", currStatus, "main_process");
        }
        // The brain trigger fires on every call, whatever the stored value.
        SwitchAbilityUtils.callBrainTrigger("com.hihonor.assistant.SCENE_PERSONALISE_SWITCH", currStatus, "");
    }

    public static void initLocationSwitch(boolean currStatus) {
        // Both location-related preferences follow the agreement status directly, and the location
        // improvement global setting mirrors it as 1 or 0.
        SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                "yoyo_cityrecoservice", currStatus, "main_process");
        SettingReportUtil.reportSwitchSceneOnOff("settingMenu", currStatus, "yoyo_cityrecoservice",
                "all", false);
        SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                "improvement_based_location_services", currStatus, "main_process");
        CoreCommonUtils.setLocationImproveSettingGlobal(currStatus ? 1 : 0);
    }

    /**
     * 注销服务
     *
     * @param presentActivity presentActivity
     */
    public static void destroyService(final Context presentActivity, final Runnable callback) {
        LogUtil.info(TAG, "destroy start");
        // The waiting overlay is looked up only when the context is an Activity; otherwise no
        // overlay is shown or hidden.
        final View waitingDialog = (presentActivity instanceof Activity) ?
                ((Activity) presentActivity).findViewById(R.id.waiting_dialog) : null;
        if (waitingDialog != null) {
            waitingDialog.setVisibility(View.VISIBLE);
        }
        //注销前，先立即上报hianalytics上剩余的事件
        HiAnalyticsReportEvent hiAnalyticsReportEvent = new HiAnalyticsReportEvent(null, null);
        // Flushes queued analytics before handleAgreement adds its own reports and before
        // reporting is disabled in the delayed task.
        hiAnalyticsReportEvent.reportImmediately();

        // 协议状态置为false，清空可订阅
        AgreementChangeUtils.handleAgreement(false, false);

        // 延时执行清理
        new Handler().postDelayed(() -> {
            // 禁用上报
            HiAnalyticsReportEvent.enableReport(false);

            // 外部统一清理接口
            DataCleanUtil.clearAll(ContextUtils.getContext(), () -> {
                // Runs as the DataCleanUtil completion callback, dispatching the CoreRoute
                // exitOtherService route with the presenting context.
                String path = new Dispatcher.UrlBuilder().setModuleName("CoreRoute")
                        .setMethodName("exitOtherService").build();
                Dispatcher.getInstance().dispatch(presentActivity, path, null);
            });
            // Hiding the overlay and running the callback happen in the task posted with a 300 ms
            // delay. Because new Handler() binds to the calling thread's Looper, the caller needs
            // a Looper thread.
            if (null != waitingDialog) {
                waitingDialog.setVisibility(View.GONE);
            }
            if (callback != null) {
                callback.run();
            }
        }, 300);

        // Logged before the delayed cleanup runs, so it marks only the end of scheduling.
        LogUtil.info(TAG, "destroy end");
    }

    /**
     * 广播通知卡片隐私协议状态改变
     *
     * @param status 隐私协议状态
     */
    public static void sendBroadcast(boolean status, boolean isSetPackageName) {
        if (TextUtils.equals("china", "china")) {
            Intent intent = new Intent("com.hihonor.assisant.action.CARDSTACK_CHANAGED");
            // A targeted broadcast is limited to one package and carries the status extra and the
            // include-stopped flag; an untargeted one carries only origin_source.
            if (isSetPackageName) {
                try {
                    intent.setPackage("com.hihonor.health");
                } catch (IllegalArgumentException e) {
                    // If setPackage throws, the error is logged and the status extra and flag are
                    // still added.
                    LogUtil.error(TAG, "set package error!");
                }
                intent.putExtra("status", status);
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            intent.putExtra("origin_source", ContextUtils.getContext().getPackageName());
            // Only receivers holding the display-event permission receive this broadcast.
            ContextUtils.getContext().sendBroadcast(intent, "com.hihonor.assistant.permission.DISPLAY_EVENT");
        }
    }
}
