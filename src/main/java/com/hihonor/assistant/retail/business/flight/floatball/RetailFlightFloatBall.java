/*
 * Builds the show and hide events for the flight float ball. createDisplayMsgEvent needs the card,
 * state and business id supplied at construction, asks RetailFlightFloatRemoteViewFactory for
 * views, sets the ball's display duration through FloatBallBridgeManager and wraps the views.
 * createDisappearMsgEvent instead rebuilds the card from the entity's JSON data and sends no
 * views. Both paths overwrite mBusinessId with the entity's id before generateFloatBallMsgEvent
 * reads it, so the event carries the incoming entity's id.
 */
package com.hihonor.assistant.retail.business.flight.floatball;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.retail.business.RetailFloatBall;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.MobileCardInfo;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.UserFlightState;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 航班浮球
 */
public class RetailFlightFloatBall extends RetailFloatBall {

    public static final String TAG = "RetailFlightFloatBall";
    public MobileCardInfo mMobileCardInfo;
    public UserFlightState mUserFlightState;
    public String mBusinessId;

    /**
     * 构造器
     */
    public RetailFlightFloatBall() {
        // With the no-arg form all three fields start unset, so createDisplayMsgEvent returns null
        // until they are assigned through the public fields.
        this(null, null, "");
    }

    /**
     * 构造器
     * @param mobileCardInfo 航班卡片实体
     * @param userFlightState 航班状态
     * @param businessId 业务ID
     */
    public RetailFlightFloatBall(MobileCardInfo mobileCardInfo,
                                 UserFlightState userFlightState,
                                 String businessId) {
        this.mMobileCardInfo = mobileCardInfo;
        this.mUserFlightState = userFlightState;
        this.mBusinessId = businessId;
    }

    @Override
    @Nullable
    public FloatBallMsgEvent createDisplayMsgEvent(BrainDataEntity entity) {
        // The constructor's business id must be non-empty to pass this check, even though it is
        // replaced by the entity's id further down.
        if (null == mMobileCardInfo || null == mUserFlightState || TextUtils.isEmpty(mBusinessId)) {
            LogUtil.error(TAG, "showFloatBall params null error");
            return null;
        }

        RetailFlightFloatRemoteViewFactory builder = new RetailFlightFloatRemoteViewFactory();
        List<RemoteViews> remoteViews = builder.getRemoteView(mMobileCardInfo, mUserFlightState);
        // The factory returns null for any state outside its five boarding-related cases, so most
        // states end here with no event.
        if (remoteViews == null || remoteViews.size() == 0 || remoteViews.get(0) == null) {
            LogUtil.error(TAG, "remoteViews is empty!");
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", "setDurTime");
        // Passes 20 * 1000 = 20000 as the duration value before the event is built.
        bundle.putLong("time", 20 * 1000);
        FloatBallBridgeManager.getInstance().call(bundle);
        mBusinessId = entity.getBusinessId();
        return generateFloatBallMsgEvent(mMobileCardInfo, remoteViews, "display");
    }

    @Override
    @Nullable
    public FloatBallMsgEvent createDisappearMsgEvent(BrainDataEntity entity) {
        Optional<MobileCardInfo> resultOptional = JsonUtil.jsonToBean(entity.getData(), MobileCardInfo.class);
        // An empty Optional from parsing becomes null, and the hide event is skipped.
        MobileCardInfo mobileCardInfo = resultOptional.orElse(null);
        if (null == mobileCardInfo) {
            return null;
        }
        mBusinessId = entity.getBusinessId();
        return generateFloatBallMsgEvent(mobileCardInfo, null, "disappear");
    }

    /**
     * 设置事件并透传
     * @param mobileCardInfo 浮球实体
     * @param remoteViews 浮球view
     * @param action action
     * @return FloatBallMsgEvent
     */
    public final FloatBallMsgEvent generateFloatBallMsgEvent(MobileCardInfo mobileCardInfo,
                                                             List<RemoteViews> remoteViews,
                                                             String action) {
        List<RemoteViews> titleRemoteViews = new ArrayList<>();
        List<android.widget.RemoteViews> subTitleRemoteViews = new ArrayList<>();

        Bundle extra = new Bundle();
        // 传空说明不展示
        if (remoteViews != null && remoteViews.size() > 1) {
            // This branch needs at least two views: element 0 becomes the subtitle and the rest
            // become titles, so [subtitle, remind, gate] gives one subtitle and two titles. A
            // single-element list leaves both lists empty and float_delay unset.
            subTitleRemoteViews.add(remoteViews.get(0));
            extra.putBoolean("float_delay", false);
            titleRemoteViews.addAll(remoteViews.subList(1, remoteViews.size()));
        }

        // Display maps to level 2, disappear to 4, and any other action keeps the default of 2.
        int level = 2;
        if ("display".equals(action)) {
            level = 2;
        } else if ("disappear".equals(action)) {
            level = 4;
        }

        FloatBallMsgEvent floatBallMsgEvent = new FloatBallMsgEvent(action, level, mBusinessId);
        floatBallMsgEvent.setSubTitleRemoteViews(subTitleRemoteViews);
        floatBallMsgEvent.setTitleRemoteViews(titleRemoteViews);
        floatBallMsgEvent.setBusiness("retail");
        floatBallMsgEvent.setIconRes(2131234792);
        floatBallMsgEvent.setExtra(extra);
        floatBallMsgEvent.setBusinessName(ContextUtils.getContext().getString(2131823647));
        // The callback keeps the card passed here, so a tap on a hide event uses the card parsed
        // from the entity data.
        RetailFlightClickCallBackImpl clickCallback = new RetailFlightClickCallBackImpl(mobileCardInfo);
        floatBallMsgEvent.setClickCallback(clickCallback);
        return floatBallMsgEvent;
    }
}
