/*
 * Turns express brain data into reminders and cards according to its type, and show first clears
 * any dynamic card. For nearTo it speaks a voice reminder, then shows a dynamic card when function
 * cards are supported or a notification otherwise. It then relabels the entity as pickup and shows
 * the express widget. For pickup or delivering it may show a dynamic card and always shows the
 * widget; any other type stops after the base show and the clearing. mInstanceId carries the
 * dynamic card id from showDynamic to disappearDynamic, and disappear removes widget, notification
 * and dynamic card in that order.
 */
package com.hihonor.assistant.retail.business.express;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.interaction.display.ServiceSwitchInfo;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.express.utils.ExpressConstant;
import com.hihonor.assistant.retail.business.express.notification.RetailExpressNotification;
import com.hihonor.assistant.retail.business.express.util.ExpressWatchUtil;
import com.hihonor.assistant.retail.business.express.voiceremind.RetailExpressVoiceMind;
import com.hihonor.assistant.retail.business.express.widget.RetailExpressWidget;
import com.hihonor.assistant.retail.config.RetailConfigUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 零售 快递 brainFactory
 */
public class RetailExpressFactory extends RetailFactory {
    public static final String TAG = "RetailExpressFactory";
    public static final String PICK_UP = "pickup";
    public static final String DELIVERING = "delivering";
    public static final String NEAR_TO = "nearTo";
    /**
     * Holds the id returned by showDynamic for the card now shown: empty when dynamics are
     * unsupported, and null after disappearDynamic. As an instance field it only links calls made
     * on the same factory object.
     */
    public String mInstanceId;
    public static final String UUID = "D6F15777-3110-A211-AB37-3F5F05A0D992";

    @Override
    public void show(@NonNull BrainDataEntity brainData) {
        LogUtil.info(TAG, "show: %s", brainData.getType());
        super.show(brainData);
        disappearDynamic();
        switch (brainData.getType()) {
            case NEAR_TO:
                new RetailExpressVoiceMind().remind(brainData);
                if (RetailConfigUtil.isSupportFunctionCard()) {
                    if (TextUtils.isEmpty(mInstanceId)) {
                        mInstanceId = showDynamic(brainData);
                    }
                } else {
                    RetailExpressNotification expressNotification = new RetailExpressNotification();
                    expressNotification.show(brainData);
                }
                // This changes the caller's entity itself, so the widget below is built with type
                // pickup and the entity stays pickup after show returns.
                brainData.setType(PICK_UP);
                RetailExpressWidget widget = new RetailExpressWidget(brainData.getBusinessId(), brainData.getType());
                widget.show(brainData);
                break;
            case PICK_UP:
            case DELIVERING:
                if (RetailConfigUtil.isSupportFunctionCard() && TextUtils.isEmpty(mInstanceId)) {
                    mInstanceId = showDynamic(brainData);
                }
                RetailExpressWidget expressWidget =
                    new RetailExpressWidget(brainData.getBusinessId(), brainData.getType());
                expressWidget.show(brainData);
                break;
            default:
                break;
        }
    }

    public final String showDynamic(BrainDataEntity brainDataEntity) {
        // Returns an empty string, not null, when dynamics are unsupported; show stores it in
        // mInstanceId, and TextUtils.isEmpty treats both alike.
        if (!RetailConfigUtil.isSupportDynamic()) {
            return "";
        }
        // DELIVERING picks L32 and any other type picks L33. A nearTo entry reaches here before it
        // is relabelled, so it gets L33.
        String queueCardCode = TextUtils.equals(DELIVERING, brainDataEntity.getType()) ? "L32" : "L33";
        ServiceSwitchInfo switchInfo = new ServiceSwitchInfo(ExpressConstant.BUSINESS);
        switchInfo.addOpenedSwitch(
            ServiceSwitch.LAUNCHER_CARD,
            ServiceSwitch.AOD,
            ServiceSwitch.NEGATIVE_SCREEN_CARD,
            ServiceSwitch.NOTIFICATION,
            ServiceSwitch.MULTIPLE_DEVICE);
        Bundle bundle = new Bundle();
        bundle.putString("businessId", brainDataEntity.getBusinessId());
        AppClipData appClipData = new AppClipData();
        appClipData.setWatchData(ExpressWatchUtil.createWatchData(brainDataEntity));
        return showDynamic(ExpressConstant.BUSINESS, UUID, queueCardCode,
            switchInfo, bundle, appClipData);
    }

    public final void disappearDynamic() {
        // Passes the current id even when it is null or empty, then clears it so the next show
        // starts with no stored card.
        disappearDynamic(mInstanceId);
        mInstanceId = null;
    }

    @Override
    public void disappear(@NonNull BrainDataEntity brainData) {
        super.disappear(brainData);
        RetailExpressWidget expressWidget = new RetailExpressWidget(brainData.getBusinessId(), brainData.getType());
        expressWidget.disappear(brainData);
        RetailExpressNotification expressNotification = new RetailExpressNotification();
        expressNotification.disappear(brainData);
        disappearDynamic();
    }
}
