/*
 * Builds the float ball events for the wireless ride code. It is a single shared instance. The
 * display event takes the station from "startSite" as its title and a string resource as subtitle
 * and business name, plus an icon from the entity's app info. A click callback opens the app or
 * its store entry through MetroJumpUtils. The disappear event carries only the business id.
 * businessId holds the id of the entity last displayed.
 */
package com.hihonor.assistant.retail.business.qrcode;

import android.content.Context;

import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.retail.business.RetailFloatBall;
import com.hihonor.assistant.retail.business.qrcode.util.MetroJumpUtils;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 无线乘车码悬浮球适配
 *
 */
public class RetailMetroFloatBall extends RetailFloatBall {
    public static final String TAG = "RetailFlightFloatBall";

    /**
     * Overwritten on each createDisplayMsgEvent and not cleared by createDisappearMsgEvent.
     */
    public String businessId;

    /**
     * Holder idiom: the instance is created when getInstance first loads Holder, and JVM class
     * init makes that creation thread-safe.
     */
    public static final class Holder {
        public static final RetailMetroFloatBall INSTANCE = new RetailMetroFloatBall();
    }

    public static RetailMetroFloatBall getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public FloatBallMsgEvent createDisplayMsgEvent(BrainDataEntity brainDataEntity) {
        businessId = brainDataEntity.getBusinessId();
        List<String> titles = new ArrayList<>();
        List<String> subtitles = new ArrayList<>();
        // Precondition: data must contain "startSite"; if it is absent, get returns null and
        // getAsString throws a NullPointerException.
        titles.add(brainDataEntity.getData().get("startSite").getAsString());
        FloatBallMsgEvent floatBallMsgEvent = new FloatBallMsgEvent("display",
                1,
                brainDataEntity.getBusinessId());
        floatBallMsgEvent.setBusiness(brainDataEntity.getBusiness());
        Context context = ContextUtils.getContext();
        // Without a context, the event still returns, but with no subtitle and no business name.
        if (context != null) {
            subtitles.add(context.getResources().getString(R.string.subway_homt));
        } else {
            LogUtil.error(TAG, "cant set subtitle context is null!");
        }
        floatBallMsgEvent.setTitles(titles);
        floatBallMsgEvent.setSubTitles(subtitles);

        Optional<AppInfo> appInfoOptional = JsonUtil.jsonToBean(brainDataEntity.getAppInfo(), AppInfo.class);
        if (appInfoOptional.isPresent()) {
            // 设置IconUrl
            String iconUrl = AppUtil.getLargeIconUrl(appInfoOptional.get());
            floatBallMsgEvent.setIconUrl(iconUrl);
        }

        floatBallMsgEvent.setClickCallback((eventName, extrasBundle) -> {
            // App info is parsed again at click time from the captured entity. If it is missing or
            // fails to parse, the click does nothing.
            Optional<AppInfo> cardAppInfo = JsonUtil.jsonToBean(brainDataEntity.getAppInfo(), AppInfo.class);
            cardAppInfo.ifPresent(info -> {
                MetroJumpUtils.jumpAppOrStore(brainDataEntity.getSessionId(), info);
            });
        });

        if (context != null) {
            floatBallMsgEvent.setBusinessName(context.getString(R.string.subway_homt));
        }
        return floatBallMsgEvent;
    }

    @Override
    public FloatBallMsgEvent createDisappearMsgEvent(BrainDataEntity brainDataEntity) {
        // Carries no titles, icon or callback, only the business id.
        return new FloatBallMsgEvent("disappear",
                4,
                brainDataEntity.getBusinessId());
    }
}
