/*
 * Recommend plugin that answers requests dispatched by method name and keeps the repayment support
 * flag and the payment code switch in step. The constructor checks device support, may reset the
 * business switch, and starts an asynchronous support-flag query when the switch table version is
 * invalid. The query callback stores the returned flag in the key-value store and passes the old
 * and new values to checkOpenRepaySwitch. That method creates and turns on the payment code switch
 * only when support first changes to yes. queryBusiness handles settings recovery, clearing the
 * recommend tables, and reading or adding blocked apps.
 */
package com.hihonor.assistant.recommend;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.recommend.activity.PaymentSwitchHelper;
import com.hihonor.assistant.recommend.business.UnRecommendAppsManager;
import com.hihonor.assistant.recommend.business.receiver.RecommendMsgReceiver;
import com.hihonor.assistant.recommend.database.RecommendDBUtils;
import com.hihonor.assistant.recommend.database.entity.AppInfoEntity;
import com.hihonor.assistant.recommend.model.bean.AppInfo;
import com.hihonor.assistant.recommend.utils.PaymentCodeMmKvManager;
import com.hihonor.assistant.recommend.utils.PaymentCodeUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.brain.Logger;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 由 PluginEntry 加载的插件
 *
 */
public class RecommendPlugin implements YoYoPlugin {
    public static final String TAG = "RecommendPlugin";

    /**
     * 清除数据库
     */
    public static final String METHOD_CLEAR_APP_RECOMMEND_DATABASE = "clearAppRecommendDataBase";

    /**
     * 服务恢复
     */
    public static final String METHOD_SETTING_STATE_RECOVER = "settingStateRecover";

    /**
     * Query屏蔽app列表数据
     */
    public static final String METHOD_GET_APP_BLOCK_LIST = "getAppBlockList";

    /**
     * 新增屏蔽app
     */
    public static final String METHOD_INSERT_APP_BLOCK = "insertBlockApp";

    public RecommendPlugin() {
        // 海外不需要初始化支持标志
        if (TextUtils.equals("china", "oversea")) {
            return;
        }
        //不支持，且缓存的支持标志为空或为 no 时，才执行重置。
        Pair<Boolean, String> isSupport = PaymentCodeUtil.isDeviceSupport();
        // For example, (false, "") or (false, "no") triggers the reset, while (false, "yes") or
        // any pair whose first value is true leaves the switch alone.
        if (!isSupport.first && (TextUtils.isEmpty(isSupport.second)
                || TextUtils.equals("no", isSupport.second))) {
            PaymentCodeUtil.resetBusinessSwitch();
        }

        //开关表版本无效(包含未创建情况)
        if (!PaymentCodeUtil.isVersionValid()) {
            //异步查询
            asyncQuerySupportFlag();
        }
    }

    /**
     * 处理插件的调用请求
     *
     * @param params Plugin请求参数
     * @return T 执行结果
     */
    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> params) {
        // A missing or empty method name returns an empty result without dispatching.
        if (TextUtils.isEmpty(params.getBusinessName())) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "dispatch in. methodName isEmpty!! return");
            }
            return Optional.empty();
        }
        LogUtil.info(TAG, "dispatch in. deal this request!! methodName: " + params.getBusinessName());
        // 代表事件种类
        switch (params.getBusinessName()) {
            // handleSettingUpdate runs only on a supported device that is not in super mode. An
            // unsupported device returns at once, and super mode falls through to the empty result
            // at the end.
            case METHOD_SETTING_STATE_RECOVER:
                //不支持该能力，则不执行
                Pair<Boolean, String> isSupport = PaymentCodeUtil.isDeviceSupport();
                if (!TextUtils.equals("china", "oversea")
                        && isSupport.first) {
                    //非超级模式统一开启
                    if (!AssistantConfigManager.getInstance().isSupperMode()) {
                        if (LogUtil.isDebuggable()) {
                            LogUtil.debug(TAG, "support supaddpermode");
                        }
                        PaymentCodeUtil.handleSettingUpdate();
                    }
                } else {
                    return Optional.empty();
                }
                break;
            case METHOD_CLEAR_APP_RECOMMEND_DATABASE:
                RecommendDBUtils.getInstance(ContextUtils.getContext()).clearTables();
                break;
            // The result is a JSON string, or an empty string when no app is blocked. The caller's
            // T must therefore be String.
            case METHOD_GET_APP_BLOCK_LIST:
                List<AppInfoEntity> blockList = UnRecommendAppsManager.getInstance().getBlockAppList();
                return Optional.ofNullable((T) conversionBlockListStr(blockList));
            case METHOD_INSERT_APP_BLOCK:
                // The request parameters must be JSON that converts to AppInfo. Unparsable JSON
                // returns early, and a failed bean conversion inserts nothing.
                JsonObject jsonObject = JsonUtil.parseJson(params.getRequestParams());
                if (jsonObject == null) {
                    return Optional.empty();
                }
                JsonUtil.jsonToBean(jsonObject, AppInfo.class)
                        .ifPresent(s -> UnRecommendAppsManager.getInstance()
                                .insertUnRecommendApp(s.getPackageName(), s.getType()));
                break;
            default:
                LogUtil.info(TAG, params.getBusinessName() + " not found!! ");
                break;
        }
        // Every branch except the block-list query ends here, so callers never get a value back
        // from the other methods.
        return Optional.empty();
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        // A new receiver instance is created on each call.
        return Optional.of(new RecommendMsgReceiver());
    }

    /**
     * A null or empty list gives an empty string. Otherwise the result is whatever
     * JsonUtil.listToJson produces.
     */
    public final String conversionBlockListStr(List<AppInfoEntity> blockList) {
        if (blockList == null || blockList.isEmpty()) {
            return "";
        }
        return JsonUtil.listToJson(blockList);
    }

    public static void asyncQuerySupportFlag() {
        LogUtil.info(TAG,"asyncQuerySupportFlag");
        // Sends QUERY_SUPPORT_FLAG to ReguPaymentAsm from a pool thread. The answer arrives later
        // through onResult, not as a return value.
        ThreadPoolUtils.executeForce(() -> {
            BrainMessageSender.getInstance()
                    .send("com.hihonor.assistant.QUERY_SUPPORT_FLAG",
                            "ReguPaymentAsm",
                            null,
                            new BrainMessageSender.MsgCallback() {
                                @Override
                                public void onResult(Map<String, Object> result) {
                                    LogUtil.info(TAG,"support flag callback");
                                    String support = (String) result.get("rePaySupportFlag");
                                    if (support != null) {
                                        LogUtil.info(TAG,"support flag: " + support);
                                        // The old flag is read before it is overwritten, so
                                        // checkOpenRepaySwitch can tell whether this is the first
                                        // change to "yes". A result without rePaySupportFlag
                                        // leaves the store untouched.
                                        String oldSupport =
                                                PaymentCodeMmKvManager.getInstance().decodeString("rePaySupportFlag");
                                        //保存查询结果
                                        PaymentCodeMmKvManager.getInstance().encode("rePaySupportFlag", support);
                                        checkOpenRepaySwitch(oldSupport, support);
                                    }
                                }
                            });
        }, TAG);
    }

    /**
     * Turns on the payment code switch only when every gate passes: a SIM device, a switch table
     * version that is still invalid, the yoyo_agreemnt switch on, and support moving from not-yes
     * to yes. Examples: old null and new "yes" proceeds; old "yes" and new "yes" stops; old "no"
     * and new "no" stops.
     */
    public static void checkOpenRepaySwitch(String oldSupport, String support) {
        //仅 SIM 设备
        if (!CommonLibTools.isSimDevice()) {
            return;
        }
        //开关初始化过了，version则是合规的，此时不需要再过合规。
        if(PaymentCodeUtil.isVersionValid()){
            return;
        }
        //用户未同意协议，不再执行
        if(!SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")){
            Logger.info(TAG,"user not agress, repay switch no need open");
            return;
        }
        if (TextUtils.equals("yes", oldSupport) || !TextUtils.equals("yes", support)) {
            return;
        }
        LogUtil.info(TAG,"repay first switch support");
        //创建开关表，同时直接执行合规
        PaymentSwitchHelper.createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        List<ListTypeItem> switchInfoAll = PaymentSwitchHelper.getAllSwitch();
        // If getAllSwitch holds no item with key yoyo_paymentCode, nothing is changed even though
        // the switch table was just created.
        SwitchAbilityUtils.getSwitchInfoByKey(switchInfoAll,
                "yoyo_paymentCode")
                .ifPresent(info -> {
                    switchAbilityUtils.handleSwitchStatesChange(switchAbilityUtils.cloneNotReportSwitchList(switchInfoAll),
                            switchAbilityUtils.cloneNotReportSwitchInfo(info), true,
                            true);
                });
    }
}
