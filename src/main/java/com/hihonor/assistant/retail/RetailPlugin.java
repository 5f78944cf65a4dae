/*
 * Retail-demo plugin that receives brain-data and business-change lists and forwards both to one
 * RetailService built over the shared BrainDataCacheManager. Construction registers
 * RetailRemindMessage with the voice-remind manager and, only in retail ROM mode, registers the
 * retail service. Outside retail mode, queryBusiness triggers nothing and just returns the
 * interface default, and no settings receiver is offered. Widgets are always produced as
 * RetailAppWidget instances, which dispatch to per-business widgets by their data.
 */
package com.hihonor.assistant.retail;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.retail.business.RetailAppWidget;
import com.hihonor.assistant.retail.business.RetailService;
import com.hihonor.assistant.retail.receiver.RetailSettingMsgReceiver;
import com.hihonor.assistant.retail.show.MainDialogManager;
import com.hihonor.assistant.retail.voiceremind.RetailRemindMessage;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.List;
import java.util.Optional;

/**
 * 零售演示事件处理类
 *
 */
public class RetailPlugin implements YoYoPlugin {

    public static final String TAG = "RetailPlugin";
    /**
     * Created per plugin instance; both data handlers below route through this one service.
     */
    public final RetailService mRetailService = new RetailService(BrainDataCacheManager.getInstance());

    /**
     * 构造函数
     */
    public RetailPlugin() {
        LogUtil.debug(TAG, "onCreate()");
        VoiceRemindManager.getInstance().registerRemindMessage(RetailRemindMessage.class);
        // Registration is conditional, and handleBusinessChange separately checks
        // RetailService.hasRegistered before forwarding anything.
        if (RomUtil.isRetailMode()) {
            RetailService.register();
        }
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> originBrainDataList) {
        LogUtil.info(TAG, "handleBrainData start");
        LogUtil.info(TAG, "handleBrainData, retail business activated!");
        // Unlike handleBusinessChange, no registration or retail-mode check comes before this
        // forwarding.
        mRetailService.handleBrainData(originBrainDataList);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> businessChangeMsgEntities) {
        if (RetailService.hasRegistered) {
            LogUtil.info(TAG, "handleBusinessChange, retail business activated!");
            mRetailService.handleBusinessChangeData(businessChangeMsgEntities);
        }
    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity dateEntity) {
        LogUtil.info(TAG, "getAppWidget start");
        // dateEntity must be non-null; a widget is built for every entity whatever its business,
        // carrying that entity's businessId and type.
        return Optional.of(new RetailAppWidget(dateEntity.getBusinessId(), dateEntity.getType()));
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> params) {
        LogUtil.info(TAG, "queryBusiness businessName: " + params.getBusinessName());
        if (!RomUtil.isRetailMode()) {
            LogUtil.info(TAG, "is not retailMode");
            return YoYoPlugin.super.queryBusiness(params);
        }
        // params.getBusinessName() must be non-null, since a switch on a null String throws
        // NullPointerException; unknown names fall to default and trigger nothing.
        switch (params.getBusinessName()) {
            case "showRetail" :
                RetailService.initRetailService();
                MainDialogManager.getInstance().showCardAndDialog();
                break;
            case "stop_service" :
                // The close is queued on the main thread instead of running inline on the calling
                // thread as the other cases do.
                ThreadPoolUtils.runInMainThread(() -> {
                    MainDialogManager.getInstance().closeAll();
                });
                break;
            case "agree" :
                RetailService.showRetailCard();
                break;
            default:
                break;
        }
        // Every path returns the interface default, so the result matches the non-retail case; the
        // switch only causes side effects.
        return YoYoPlugin.super.queryBusiness(params);
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        // A new receiver object is created on each call while retail mode is on.
        return RomUtil.isRetailMode() ? Optional.of(new RetailSettingMsgReceiver()) : Optional.empty();
    }
}
