/*
 * Business service registered for "retail". It sets up retail mode at start-up and dispatches
 * incoming brain data to the matching RetailFactory sub-business. initRetailService runs only on a
 * retail-mode ROM. It enables the NFC activity (and the YOYO assistant activity when supported),
 * registers fences, opens the switches, registers the voice reminder, initialises the retail
 * switches and shows the service card, in that order. After a locale change, a night-mode change
 * or a card APK update, handleChange shows the cached cards again under their original business
 * ids.
 */
package com.hihonor.assistant.retail.business;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.retail.business.yoyoassistant.view.TitlePageActivity;
import com.hihonor.assistant.retail.config.RetailConfigUtil;
import com.hihonor.assistant.retail.fence.manager.RetailFenceManager;
import com.hihonor.assistant.retail.functionset.YOYOCardManager;
import com.hihonor.assistant.retail.nfc.NfcReadActivity;
import com.hihonor.assistant.retail.support.CloneUtil;
import com.hihonor.assistant.retail.support.PrefCacheManager;
import com.hihonor.assistant.retail.support.RetailCommonUtil;
import com.hihonor.assistant.retail.support.SwitchUtil;
import com.hihonor.assistant.retail.util.ImitateSendMessageUtil;
import com.hihonor.assistant.retail.voiceremind.RetailRemindMessage;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * RetailService
 *
 */
@BusinessAnnotation(business = RetailService.BUSINESS)
public class RetailService extends AbstractBusinessService {
    public static final String TAG = "RetailService";
    public static final String BUSINESS = "retail";

    /**
     * Set after the first register call, so later calls in this process skip registering
     * RetailRemindMessage again.
     */
    public static volatile boolean hasRegistered;

    /**
     * 构造函数
     *
     * @param cacheManager 管理器
     */
    public RetailService(BrainDataCacheManager cacheManager) {
        super(cacheManager);
    }

    public static void showRetailCard() {
        // In function-card mode, the YOYO card manager builds the cards. Otherwise, after 2000 ms
        // on the main looper, a fixed display message for the retailMain sub-business is fed in
        // through ImitateSendMessageUtil as if it had arrived from outside.
        if (RetailConfigUtil.isSupportFunctionCard()) {
            YOYOCardManager.getInstance().init();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                String retailCard = "{\"items\":[{\"action\":\"display\",\"business\":\"retail\",\"businessId\":"
                        + "\"sdxvsegwsfasdqwreqtsdgnjgh_functionSet\",\"data\":{\"subBusiness\":"
                        + "\"retailMain\",\"suggestTime\":0},\"endTime\":1640956500000,\"type\":\"pickup\","
                        + "\"detailType\":\"retailMain\"}],\"sessionId\":\"TRHRTH345GE6RJDFGSEF34\"}";
                ImitateSendMessageUtil.sendByContent(retailCard);
            }, 2000L);
        }
    }

    /**
     * 初始化零售服务
     */
    public static void initRetailService() {
        if (!RomUtil.isRetailMode()) {
            LogUtil.info(TAG, "not retail mode");
            return;
        }
        LogUtil.info(TAG, "initRetailService");
        //启动时启用NFC读取界面
        RetailCommonUtil.setActivityEnable(true, NfcReadActivity.class);
        //启用YOYO助手界面
        if (RetailConfigUtil.checkIsSupportYOYOAssistantDemoFeature()) {
            RetailCommonUtil.setActivityEnable(true, TitlePageActivity.class);
        }
        RetailFenceManager.getInstance().registerFence();

        initSwitch();

        //注册
        register();

        //初始化零售开关
        SwitchUtil.initRetailSwitch();

        //展示服务卡片
        showRetailCard();
    }

    public static void initSwitch() {
        // The ability switch is opened before the other switches. All business switches are then
        // opened before the service configuration is initialised.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
            AbilitySwitchUtil.openAbilitySwitch();
        }
        SwitchUtil.openAllSwitch();

        //初始化服务配置
        SwitchUtil.initRetail();
    }

    public static void register() {
        if (!hasRegistered) {
            LogUtil.info(TAG, "register");
            VoiceRemindManager.getInstance().registerRemindMessage(RetailRemindMessage.class);
            hasRegistered = true;
        }
    }

    @Override
    public void handleBrainData(BrainDataEntity entity) {
        // Entities without data are dropped. Any action other than "disappear", including a null
        // action, is treated as a show. The factory is chosen by detailType, not by the
        // subBusiness field.
        if (entity.getData() == null) {
            LogUtil.error(TAG, "data is null!");
            return;
        }
        boolean action = TextUtils.equals(entity.getAction(), "disappear");

        if (action) {
            RetailFactory.getFactory(entity.getDetailType()).disappear(entity);
        } else {
            RetailFactory.getFactory(entity.getDetailType()).show(entity);
        }
    }

    /**
     * 处理零售业务数据变更结果
     *
     * @param businessChangeMsgEntity 变更信息
     */
    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity businessChangeMsgEntity) {
        // The parent class handles the change first, before the null check. A null change mode
        // returns silently, and any mode other than the three listed is only logged.
        super.handleBusinessChangeData(businessChangeMsgEntity);
        if (businessChangeMsgEntity == null) {
            LogUtil.info(TAG, "handleBusinessChangeData is null");
            return;
        }
        String changeMode = businessChangeMsgEntity.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);
        if (changeMode == null) {
            return;
        }
        switch (changeMode) {
            case "localeChange":
            case "uiModeNightChanged":
            case "cardApkUpdate":
                handleChange(businessChangeMsgEntity);
                break;
            default:
                LogUtil.error(TAG, "unexpected changeMode: " + changeMode);
                break;
        }
    }

    public final void handleChange(BusinessChangeMsgEntity businessChangeMsgEntity) {
        LogUtil.info(TAG, "handleChange " + businessChangeMsgEntity.getBusinessId());
        // The entity named by the change is shown again only if its data carries an originType,
        // which is first restored as its type.
        BrainDataEntity brainDataEntityBefore = brainDataCacheManager.get(businessChangeMsgEntity.getBusinessId())
                .orElse(null);
        if (brainDataEntityBefore != null) {
            String bus = JsonUtil.getString(brainDataEntityBefore.getData(), "subBusiness");
            String originType = JsonUtil.getString(brainDataEntityBefore.getData(), "originType");
            if (!TextUtils.isEmpty(originType)) {
                brainDataEntityBefore.setType(originType);
                RetailFactory.getFactory(bus).show(brainDataEntityBefore);
            }
        }
        Set<String> showBusinessIds = PrefCacheManager.getInstance().getShowBusinessIds();
        if (showBusinessIds == null || showBusinessIds.isEmpty()) {
            LogUtil.info(TAG, "handleChange floatball notification data is empty");
            return;
        }
        //去除展示类型后缀，按原始业务ID重新展示
        Set<String> businessIds = new HashSet<>();
        for (String businessId : showBusinessIds) {
            if (TextUtils.isEmpty(businessId)) {
                continue;
            }
            BrainDataEntity cachedEntity = brainDataCacheManager.get(businessId).orElse(null);
            if (cachedEntity == null) {
                continue;
            }
            String bus = JsonUtil.getString(cachedEntity.getData(), "subBusiness");
            // Each shown id is cloned with its own showType, and the "_" + showType suffix is
            // stripped. For example, "abc_floatwindow" with showType "floatwindow" gives "abc".
            // With no showType, the id is kept as is.
            String showType = JsonUtil.getString(cachedEntity.getData(), "showType");
            cachedEntity = CloneUtil.getCloneData(cachedEntity, showType);
            String originBusinessId = businessId;
            if (showType != null && businessId.endsWith("_" + showType)) {
                originBusinessId = businessId.substring(0, businessId.length() - ("_" + showType).length());
            }
            LogUtil.info(TAG, "handleChange: businessId:" + businessId);
            // Entries that share one original id, such as its float-window and notification
            // copies, lead to a single show of that id.
            if (businessIds.contains(originBusinessId)) {
                continue;
            }
            businessIds.add(originBusinessId);
            cachedEntity.setBusinessId(originBusinessId);
            LogUtil.info(TAG, "handleChange originBusinessId:" + originBusinessId);
            RetailFactory.getFactory(bus).show(cachedEntity);
        }
        // Flushes any widget changes queued while the cards were being shown again.
        RetailFactory.handleChangeData();
    }
}
