/*
 * Adapts the host plugin interface to the translation feature. Brain data and business-change
 * lists are passed to a TranslateService, and notifications and event reporting get
 * translation-specific objects. One query name returns the translation window state in a Bundle.
 * TranslateManager.pluginInit runs either at construction, when the user agreement is already
 * enabled, or later through initAfterAgreeProtocol.
 */
package com.hihonor.assistant.translation;

import android.os.Bundle;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.business.TranslateService;
import com.hihonor.assistant.translation.business.TranslationNotificationCreator;
import com.hihonor.assistant.translation.business.WindowMgr;
import com.hihonor.assistant.translation.utils.TranslationEventReporter;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.List;
import java.util.Optional;

public class TranslationPlugin implements YoYoPlugin {
    private static final String TAG = "TranslationPlugin";
    /**
     * Built over the shared BrainDataCacheManager instance; both data callbacks go through it.
     */
    private TranslateService translateService;
    private TranslationEventReporter eventReporter;

    public TranslationPlugin() {
        translateService = new TranslateService(BrainDataCacheManager.getInstance());
        this.eventReporter = new TranslationEventReporter();
        LogUtil.debug(TAG, "onCreate() ");
        // Translation setup needs prior user agreement; without it, setup waits until the host
        // calls initAfterAgreeProtocol.
        if (SharePreferenceUtil.isAgreementEnabled()) {
            TranslateManager.getInstance().pluginInit(ContextUtils.getContext());
        }
    }

    @Override
    public void initAfterAgreeProtocol() {
        // Runs the same setup the constructor skips when the agreement was not yet enabled.
        TranslateManager.getInstance().pluginInit(ContextUtils.getContext());
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> brainDataEntities) {
        translateService.handleBrainData(brainDataEntities);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> data) {
        translateService.handleBusinessChangeData(data);
    }

    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(BrainDataEntity brainDataEntity) {
        // A new creator is made on each call and the entity argument is not used, so every entity
        // gets the same kind of creator.
        return Optional.of(new TranslationNotificationCreator());
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        return Optional.of(eventReporter);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> params) {
        final String businessName = params.getBusinessName();
        if ("getTranslationWindowStatus".equals(businessName)) {
            Bundle bundle = new Bundle();
            // Both flags are read from WindowMgr's static state at query time, so the Bundle is a
            // snapshot taken at that moment.
            boolean isShowing = WindowMgr.isShown();
            bundle.putBoolean("isShow", isShowing);
            boolean isOpenSystemTranslation = WindowMgr.isIsOpenSystemTranslation();
            bundle.putBoolean("isOpenSystemTranslation", isOpenSystemTranslation);
            return Optional.of((T) bundle);
        } else {
            // Any other business name is only logged and falls through to an empty Optional.
            LogUtil.info(TAG, "queryBusiness businessName:" + businessName);
        }
        return Optional.empty();
    }
}
