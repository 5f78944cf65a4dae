/*
 * Drives the train card. Each show may replace the dynamic service-switch instance, renders a
 * RetailTrainWidget for the entity, reloads ticket info and, for three train states, posts a
 * notification. Disappear removes the widget and any dynamic instance. mInstanceId links show and
 * disappear, and getDegreeLevel derives the importance level passed to the dynamic display from
 * the entity type.
 */
package com.hihonor.assistant.retail.business.train;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.interaction.display.ServiceSwitchInfo;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.retail.business.train.model.TicketInfo;
import com.hihonor.assistant.retail.business.train.notification.NotificationBuilder;
import com.hihonor.assistant.retail.business.train.state.UserTrainState;
import com.hihonor.assistant.retail.business.train.utils.CommonUtil;
import com.hihonor.assistant.retail.business.train.widget.RetailTrainWidget;
import com.hihonor.assistant.retail.config.RetailConfigUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RetailTrainFactory extends RetailFactory {
    public static final String KEY_OBSERVE_PACKAGES = "interaction.extra.OBSERVE_PACKAGES";

    public static final String UUID = "41e89129-d99c-4e1e-81ad-275b7dac70a0";

    /**
     * Two characters per entry of BIND_INTERACTION_TYPE_LIST, in the same order; getDegreeLevel
     * appends them to "L".
     */
    public static final String IMPORTANCE_DEMO = "323333333234323431";

    public TicketInfo mTicketInfo;

    public static final String TAG = "RetailTrainFactory";

    /**
     * An entry's position selects its character pair in IMPORTANCE_DEMO, so reordering this list
     * changes the levels.
     */
    public final static List<String> BIND_INTERACTION_TYPE_LIST =
            Arrays.asList("ticketinfo", "suggestgolow", "suggestgohigh", "suggestnorest",
                    "wait", "checkticketstart", "checkticketend", "comingtrainstation", "arrivetrainstation");
    /**
     * Id returned by showDynamic; null means no instance is shown.
     */
    public String mInstanceId;

    @Override
    public void show(@NonNull BrainDataEntity entity) {
        super.show(entity);
        if (RetailConfigUtil.isSupportFunctionCard()) {
            // disappearDynamic sets mInstanceId to null, so the empty check that follows passes
            // and each show with function-card support starts a fresh dynamic instance.
            disappearDynamic();
            LogUtil.info(TAG, "mInstanceId=" + mInstanceId);
            if (TextUtils.isEmpty(mInstanceId)) {
                mInstanceId = showDynamic(entity);
                LogUtil.info(TAG, "mInstanceId2=" + mInstanceId);
            }
        }
        LogUtil.info(TAG, "show type " + entity.getType());
        RetailTrainWidget retailTrainWidget = new RetailTrainWidget(entity.getBusinessId(), entity.getType());
        retailTrainWidget.show(entity);
        mTicketInfo = CommonUtil.getTicketInfo();
        UserTrainState userTrainState = RetailTrainWidget.getTrainState(entity.getType());
        // WAIT notifies only when both check point and seat number are present; CHECK_TICKET_START
        // and COMING_TRAIN_STATION always notify, and other states post nothing.
        if (UserTrainState.WAIT.getType().equals(userTrainState.getType())) {
            if (!TextUtils.isEmpty(mTicketInfo.getCheckPoint()) && !TextUtils.isEmpty(mTicketInfo.getSeatNumber())) {
                NotificationBuilder notificationBuilder = new NotificationBuilder();
                notificationBuilder.showNotification(mTicketInfo, UserTrainState.WAIT);
            }
        } else if (UserTrainState.CHECK_TICKET_START.getType().equals(userTrainState.getType())) {
            LogUtil.info(TAG, "CHECK_TICKET_START ");
            NotificationBuilder notificationBuilder = new NotificationBuilder();
            notificationBuilder.showNotification(mTicketInfo, UserTrainState.CHECK_TICKET_START);
        } else if (UserTrainState.COMING_TRAIN_STATION.getType().equals(userTrainState.getType())) {
            NotificationBuilder notificationBuilder = new NotificationBuilder();
            notificationBuilder.showNotification(mTicketInfo, UserTrainState.COMING_TRAIN_STATION);
        }
        LogUtil.info(TAG, "show");
    }

    @Override
    public void disappear(@NonNull BrainDataEntity entity) {
        super.disappear(entity);
        RetailTrainWidget retailTrainWidget = new RetailTrainWidget(entity.getBusinessId(), entity.getType());
        retailTrainWidget.disappear(entity);
        LogUtil.info(TAG, "disappear");
        disappearDynamic();
    }


    /**
     * Returns "" when dynamic display is unsupported or the setup throws. The extras list this
     * app's package under KEY_OBSERVE_PACKAGES and carry the businessId.
     */
    private String showDynamic(BrainDataEntity entity) {
        if (!RetailConfigUtil.isSupportDynamic()) {
            return "";
        }
        String degreeLevel;
        ServiceSwitchInfo info;
        Bundle extras;
        try {
            degreeLevel = getDegreeLevel(entity);
            info = new ServiceSwitchInfo("train");
            extras = new Bundle();
            ArrayList<String> packages = new ArrayList<>();
            packages.add(ContextUtils.getContext().getPackageName());
            extras.putStringArrayList(KEY_OBSERVE_PACKAGES, packages);
            extras.putString("businessId", entity.getBusinessId());
            LogUtil.info(TAG, "showDynamic train");
        } catch (Exception e) {
            LogUtil.info(TAG, "showDynamic " + e.getMessage());
            return "";
        }
        return showDynamic("train", UUID, degreeLevel, info, extras, null);
    }

    /**
     * 隐藏动态
     */
    private void disappearDynamic() {
        // The field is cleared even when there was no id to remove.
        if (mInstanceId != null) {
            disappearDynamic(mInstanceId);
        }
        mInstanceId = null;
    }

    /**
     * "trainOutage" returns L34 whatever the type. For other entities an unknown type gives
     * indexOf -1, so index -2 fails the check and returns L44. For "wait" at position 4, index 8
     * takes characters 8 and 9. The 18-character string covers all nine positions.
     */
    public final String getDegreeLevel(BrainDataEntity entity) {
        if ("trainOutage".equals(entity.getDetailType())) {
            return "L34";
        }
        int size = IMPORTANCE_DEMO.length();
        String type = entity.getType();
        LogUtil.info(TAG, "type " + type);
        int index = BIND_INTERACTION_TYPE_LIST.indexOf(type) * 2;
        String levelOr = "L44";
        // 未知类型使用默认等级
        if (!TextUtils.isEmpty(IMPORTANCE_DEMO) && index >= 0 && size >= index + 2) {
            int indexNext = BIND_INTERACTION_TYPE_LIST.indexOf(type) * 2 + 2;
            levelOr = "L" + IMPORTANCE_DEMO.substring(index, indexNext);
        }
        return levelOr;
    }
}
