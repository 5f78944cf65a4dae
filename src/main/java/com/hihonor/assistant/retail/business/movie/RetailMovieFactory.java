/*
 * Dispatches movie entities by type to the movie outputs: widget, notification, float ball, voice
 * reminder and, where function cards are supported, a dynamic display instance. The dynamic
 * instance's id is kept in mInstanceId between show and disappear. show first clears any earlier
 * dynamic instance. For startCheck and near it then shows either the dynamic card or the
 * notification (plus the float ball for startCheck), speaks a reminder and updates the widget;
 * movieInfo only refreshes the widget. disappear removes the outputs and then clears the dynamic
 * instance.
 */
package com.hihonor.assistant.retail.business.movie;

import com.hihonor.assistant.movie.support.MovieConstant;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.interaction.display.ServiceSwitchInfo;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.retail.config.RetailConfigUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 电影业务处理类
 *
 */
public class RetailMovieFactory extends RetailFactory {
    public static final String TAG = "RetailMovieFactory";

    public static final String START_CHECK = "startCheck";

    public static final String START = "start";

    public static final String NEAR = "near";

    public static final String UUID = "592372D5-52CB-F84A-4FF4-F6F902320FEB";

    public static final String BUY = "movieInfo";

    /**
     * Holds the id returned by showDynamic: empty when dynamic display is unsupported, and null
     * after disappearDynamic. show and disappear must run on the same factory object for the
     * stored instance to be removed.
     */
    public String mInstanceId;

    @Override
    public void show(@NonNull BrainDataEntity entity) {
        LogUtil.info(TAG, "show:%s", entity.getType());
        super.show(entity);

        // The entity type must be non-null, because switching on a null String throws
        // NullPointerException.
        String type = entity.getType();
        if (RetailConfigUtil.isSupportFunctionCard()) {
            // Removing the previous instance here resets mInstanceId to null, so the isEmpty
            // checks below let a new dynamic instance replace the old one on each show.
            disappearDynamic();
        }
        switch (type) {
            case START_CHECK:
                if (RetailConfigUtil.isSupportFunctionCard()) {
                    if (TextUtils.isEmpty(mInstanceId)) {
                        mInstanceId = showDynamic(entity);
                    }
                } else {
                    new RetailMovieNotification().show(entity);
                    new RetailMovieFloatBall().show(entity);
                }
                new RetailMovieVoiceMind().remind(entity);
                // The entity is retyped to movieInfo after the reminder but before the widget is
                // shown. The widget itself is still built with the original type from the local
                // variable, so for startCheck it gets type startCheck together with an entity
                // whose type reads movieInfo.
                entity.setType(BUY);
                new RetailMovieWidget(entity.getBusinessId(), type).show(entity);
                break;
            case NEAR:
                if (RetailConfigUtil.isSupportFunctionCard()) {
                    if (TextUtils.isEmpty(mInstanceId)) {
                        mInstanceId = showDynamic(entity);
                    }
                } else {
                    new RetailMovieNotification().show(entity);
                }
                new RetailMovieVoiceMind().remind(entity);
                entity.setType(BUY);
                new RetailMovieWidget(entity.getBusinessId(), type).show(entity);
                break;
            case BUY:
                new RetailMovieWidget(entity.getBusinessId(), type).show(entity);
                break;
            default:
                break;
        }
    }

    @Override
    public void disappear(@NonNull BrainDataEntity entity) {
        super.disappear(entity);
        String type = entity.getType();
        // start removes only the float ball and the notification and leaves the widget. Every
        // other type, including movieInfo, also removes the widget.
        switch (type) {
            case START:
                new RetailMovieFloatBall().disappear(entity);
                new RetailMovieNotification().disappear(entity);
                break;
            default:
                new RetailMovieWidget(entity.getBusinessId(), entity.getType()).disappear(entity);
                new RetailMovieFloatBall().disappear(entity);
                new RetailMovieNotification().disappear(entity);
                break;
        }
        disappearDynamic();
    }

    private String showDynamic(BrainDataEntity entity) {
        // Returns an empty id when dynamic display is unsupported, which the isEmpty checks in
        // show treat as no instance.
        if (!RetailConfigUtil.isSupportDynamic()) {
            return "";

        }
        String status =
            getCustomDegreeLevel(entity.getType());
        ServiceSwitchInfo serviceSwitchInfo = new ServiceSwitchInfo("movie");
        serviceSwitchInfo.addOpenedSwitch(ServiceSwitch.LAUNCHER_CARD, ServiceSwitch.AOD, ServiceSwitch.NEGATIVE_SCREEN_CARD,
            ServiceSwitch.NOTIFICATION, ServiceSwitch.MULTIPLE_DEVICE);
        Bundle extra = new Bundle();
        extra.putString("businessId", entity.getBusinessId());
        return showDynamic("movie",
                UUID, status, serviceSwitchInfo, extra, null);
    }

    /**
     * Maps the imported FbOptionType values to a level string: STARTED and FINISH give L32, while
     * NEW, REFRESH and any unlisted type give L33. It is reached from showDynamic before show
     * retypes the entity, so it sees startCheck or near. A null type throws here.
     */
    public final String getCustomDegreeLevel(String type) {
        String degreeLevel;
        switch (type) {
            case MovieConstant.FbOptionType.STARTED:
            case MovieConstant.FbOptionType.FINISH:
                degreeLevel = "L32";
                break;
            case MovieConstant.FbOptionType.NEW:
            case MovieConstant.FbOptionType.REFRESH:
            default:
                degreeLevel = "L33";
                break;
        }
        return degreeLevel;
    }

    private void disappearDynamic() {
        // Clearing the field after removal keeps a later call from passing the old id again.
        disappearDynamic(mInstanceId);
        mInstanceId = null;
    }

}
