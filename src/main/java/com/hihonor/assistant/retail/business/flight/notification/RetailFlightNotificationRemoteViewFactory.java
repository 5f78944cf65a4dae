/*
 * Chooses and builds the notification layouts for a flight state. getRemoteView wraps the card and
 * the state's type into RemoteViewParams. For the five boarding, gate and seat states it goes
 * through buildBoardingGateWithCard to buildRemoteViews. That method creates a
 * RetailFlightNotificationRemoteViewBuilder, applies the base card info and the jump button
 * parameters, then returns the small and big layouts; any other state yields null.
 */
package com.hihonor.assistant.retail.business.flight.notification;

import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.MobileCardInfo;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.RemoteViewParams;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.UserFlightState;
import com.hihonor.assistant.retail.business.flight.widget.RetailFlightRemoteViewBuilder;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Collections;
import java.util.List;

/**
 * 生成对应模板的RemoteView
 *
 */
public class RetailFlightNotificationRemoteViewFactory {
    public final String TAG = "RetailFlightNotificationRemoteViewFactory";

    /**
     * 构建通知，返回remoteView
     *
     * @param flightMobileCardInfo 机票卡片数据
     * @param userFlightState      用户航班状态
     * @return List<RemoteViews>
     */
    @Nullable
    public List<RemoteViews> getRemoteView(MobileCardInfo flightMobileCardInfo, UserFlightState userFlightState) {
        // Only the card is null-checked; the state is dereferenced right after, so callers must
        // pass one.
        if (flightMobileCardInfo == null) {
            LogUtil.error(TAG, "getRemoteView has null params");
            return null;
        }
        // The layout text is derived from the state's type, whereas the notification's own content
        // text in RetailFlightNotificationBuilder comes from the entity type passed to
        // showNotification.
        RemoteViewParams mRemoteViewParams = new RemoteViewParams(flightMobileCardInfo, userFlightState.getType());
        LogUtil.info(TAG, "getFlightBeanRemoteView " + userFlightState.name());
        List<RemoteViews> mRemoteViews;
        // All five supported states share one template; any other state is logged and yields null,
        // which generate treats as nothing to show.
        switch (userFlightState) {
            case START_BOARDING_WITH_CARD:
            case BOARDING_GATE_WITH_CARD:
            case START_BOARDING:
            case FLIGHT_SEATNUM:
            case BOARDING_GATE:
                mRemoteViews = buildBoardingGateWithCard(mRemoteViewParams);
                break;
            default:
                LogUtil.error(TAG, "build null ,type is " + userFlightState.getType());
                mRemoteViews = null;
                break;
        }
        return mRemoteViews;
    }

    /**
     * 返回机票登机口模板list
     *
     * @param remoteViewParams 需要的构建参数
     * @return 构建RemoteView list
     */
    public List<RemoteViews> buildBoardingGateWithCard(RemoteViewParams remoteViewParams) {
        // Returns an empty list rather than null; generate rejects both in the same way.
        if (remoteViewParams == null) {
            LogUtil.error(TAG, "buildBoardingGateWithCard: RemoteViewParams = null");
            return Collections.emptyList();
        }
        return buildRemoteViews(remoteViewParams);
    }

    public final List<RemoteViews> buildRemoteViews(@NonNull RemoteViewParams remoteViewParams) {
        MobileCardInfo mMobileCardInfo = remoteViewParams.getMobileCardInfo();
        // The builder's content text is fixed here from the params type and card, before any
        // layout is built.
        RetailFlightNotificationRemoteViewBuilder remoteViewbuilder = new RetailFlightNotificationRemoteViewBuilder(remoteViewParams.getType(), mMobileCardInfo);
        // 设置公共元素
        RetailFlightRemoteViewBuilder.Builder builder
                = remoteViewbuilder.buildFlightBeanBaseInfo(mMobileCardInfo, false);
        // The two-element array pairs the card's jump parameter with its jump page id for the root
        // view.
        builder.setRightBottomButton(R.id.base_card_root,
                new String[]{mMobileCardInfo.getButtonJumpParameter(),
                        mMobileCardInfo.getButtonJumpPageId()});
        // Uses the global context; a null context makes the builder return null, and generate then
        // posts nothing.
        return remoteViewbuilder.buildNotificationRemoteView(ContextUtils.getContext(),mMobileCardInfo);
    }
}
