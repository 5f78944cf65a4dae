/*
 * Works as a pass-through screen opened from the dynamic card. It reads a businessId from the
 * launching intent's extras, looks up the cached BrainDataEntity for it, and finishes on every
 * path. When the card set exists, it stops the dynamic display for that entity and then runs the
 * go-pay handling. Otherwise it asks PushAddCardUtil to add the card for that business.
 */
package com.hihonor.assistant.utilitypayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.utilitypayment.utils.UtilityPaymentUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PushAddCardUtil;

import java.util.Optional;

/**
 * 水电煤缴费动态卡片跳转中转页
 */
public class UtilityPaymentDynamicCardJumpActivity extends Activity {

    public final String TAG = "UtilityPaymentDynamicCardJumpActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utility_payment_dynamic_card_jump_activity);
        LogUtil.info(TAG, "onCreate");

        // A missing intent and missing extras both land here, and the activity finishes without
        // doing anything.
        Optional<Bundle> mBundle =
                Optional.ofNullable(getIntent()).map(Intent::getExtras);
        if (!mBundle.isPresent()) {
            LogUtil.info(TAG, "bundle is null");
            finish();
            return;
        }

        String businessId = mBundle.get().getString("businessId");
        if (!TextUtils.isEmpty(businessId)) {
            Optional<BrainDataEntity> brainDataEntity = BrainDataCacheManager.getInstance().get(businessId);
            if (!brainDataEntity.isPresent()) {
                finish();
                return;
            }
            BrainDataEntity dataEntity = brainDataEntity.get();
            // The dynamic display is stopped for this entity before the pay click is handled.
            if (UtilityPaymentUtil.isCardSetExit()) {
                UtilityPaymentUtil.stopDisplayDynamic(dataEntity);
                UtilityPaymentUtil.handleClickGoPay(dataEntity);
            } else {
                PushAddCardUtil.addYoYo(dataEntity.getBusiness(), dataEntity.getBusinessId());
            }
        } else {
            LogUtil.error(TAG, "businessId is empty");
        }
        // Both the handled case and the empty-id case reach this call, so the page closes before
        // onCreate returns.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "destoryed");
    }
}
