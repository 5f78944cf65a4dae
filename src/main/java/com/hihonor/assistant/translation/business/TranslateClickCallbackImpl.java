/*
 * Handles a tap on the translation float ball: clears the system-translation flag, reports the
 * click for a translation entity, lets the float ball manager react, then marks the ball as HIDE.
 */
package com.hihonor.assistant.translation.business;

import android.os.Bundle;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.other.ClickCallback;
import com.hihonor.assistant.report.BusinessReporterManager;

/**
 * 翻译悬浮球点击回调
 */
public class TranslateClickCallbackImpl implements ClickCallback {

    @Override
    public void onClick(String jumpParam, Bundle bundle) {
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("translation");
        entity.setBusinessId(""); // businessId可传空
        // The flag is read back through WindowMgr, for example by the window-status query, which
        // reports it as isOpenSystemTranslation.
        WindowMgr.setIsOpenSystemTranslation(false);
        BusinessReporterManager.getInstance().reportEventOnclick(entity, "floatingWindow");
        TranslateManager.getInstance().getTranslateFloatBallMgr().floatBallOnClick();
        TranslateManager.getInstance().getTranslateBallStatus().setStatus(
                TranslateBallStatusManager.Status.HIDE);
    }
}
