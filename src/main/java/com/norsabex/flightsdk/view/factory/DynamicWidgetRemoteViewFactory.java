/*
 * Builds the dynamic card for each flight state by wrapping what LaunchCapsuleRemoteViewFactory
 * produces for the same state. Each state method except buildFlightCancel logs and passes its
 * capsule views to build. build records capsule data and watch data in two static concurrent maps
 * keyed by card id and state type, then lays out the card around the first capsule view. The maps
 * are shared by all instances. clear, reached through buildFlightCancel, drops every entry of a
 * card.
 */
package com.norsabex.flightsdk.view.factory;

import android.widget.RemoteViews;

import com.norsabex.flightsdk.R;
import com.norsabex.flightsdk.business.UserFlightState;
import com.norsabex.flightsdk.model.DynamicWatchCardInfo;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.view.adapt.dynamic.AdaptCapsuleData;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 动态卡片 远程视图. The dynamic card of a state shows the flight number beside the route and the
 * launch capsule's content; alongside it the capsule data and the watch data of that card and
 * state are kept for CardManager, keyed by card id and state type.
 */
public class DynamicWidgetRemoteViewFactory implements InterFlightCase {

    public static final String TAG = "DynamicWidgetRemoteViewFactory";

    /**
     * Drawable name used both as the capsule icon and as the always-on display illustration,
     * passed for both arguments of each setter.
     */
    public static final String CAPSULE_ICON = "flight_logo_card_capsule";

    /**
     * Static, so the kept data outlives any one factory and every instance sees it; an entry stays
     * until clear removes it or a later build with the same key replaces it.
     */
    public static final Map<String, DynamicWatchCardInfo> WATCH_INFOS = new ConcurrentHashMap<>();

    public static final Map<String, AdaptCapsuleData> CAPSULE_DATAS = new ConcurrentHashMap<>();

    public final LaunchCapsuleRemoteViewFactory mCapsuleFactory = new LaunchCapsuleRemoteViewFactory();

    /**
     * Key layout is cardId_type, e.g. card "A1" in state "3" gives "A1_3".
     */
    public static String key(String cardId, String type) {
        return cardId + "_" + type;
    }

    /**
     * The watch data built with the last dynamic card of this card and state; null if none.
     */
    public static DynamicWatchCardInfo getWatchInfo(String cardId, String type) {
        return WATCH_INFOS.get(key(cardId, type));
    }

    /**
     * The capsule data built with the last dynamic card of this card and state; null if none.
     */
    public static AdaptCapsuleData getCapsuleData(String cardId, String type) {
        return CAPSULE_DATAS.get(key(cardId, type));
    }

    /**
     * Drops what was kept for every state of the card.
     */
    public static void clear(String cardId) {
        // The underscore in the prefix keeps close ids apart: clearing "A1" removes "A1_3" but not
        // "A12_3".
        String prefix = cardId + "_";
        WATCH_INFOS.keySet().removeIf(k -> k.startsWith(prefix));
        CAPSULE_DATAS.keySet().removeIf(k -> k.startsWith(prefix));
    }

    /**
     * Keeps the capsule and watch data of this card and state and returns the dynamic card: the
     * flight number beside the route and the capsule content, or a single null when the capsule has
     * no text.
     */
    public final List<RemoteViews> build(RemoteViewParams params, List<RemoteViews> capsuleViews) {
        MobileCardInfo card = params.getMobileCardInfo();
        UserFlightState state = params.getUserFlightState();
        // Only the first capsule view is used; a null or empty list leaves content null, which
        // still fills both maps but returns no card.
        RemoteViews content = capsuleViews == null || capsuleViews.isEmpty() ? null : capsuleViews.get(0);
        // params must supply a card and a state, since both are dereferenced here without a check.
        String key = key(card.getCardId(), state.getType());

        // Rebuilt on every call and replacing the earlier entry for the key, so the kept capsule
        // data always matches the latest capsule content.
        AdaptCapsuleData capsuleData = new AdaptCapsuleData();
        capsuleData.setStatusBarTemplate(AdaptCapsuleData.TEMPLATE_IMAGE_TEXT);
        capsuleData.setMainContentRemoteViews(content);
        capsuleData.setIcon(CAPSULE_ICON, CAPSULE_ICON);
        capsuleData.setBrandColor(AdaptCapsuleData.CapsuleColor.MAGIC_DEFAULT_COLOR);
        AdaptCapsuleData.StatusBarData statusBarData = new AdaptCapsuleData.StatusBarData();
        // The status bar shows the flight number as the business name.
        statusBarData.setBusinessName(card.getFlightNo());
        AdaptCapsuleData.ExtraData extraData = new AdaptCapsuleData.ExtraData();
        extraData.setStatusBarData(statusBarData);
        // the always-on display shows the capsule's icon (the app's DynamicDataAdapt reads both of its parts)
        AdaptCapsuleData.AodData aodData = new AdaptCapsuleData.AodData();
        aodData.setIllustration(CAPSULE_ICON, CAPSULE_ICON);
        aodData.setBackground("", "");
        extraData.setAodData(aodData);
        capsuleData.setExtraData(extraData);
        // Both maps are written before the null-content check, so getWatchInfo and getCapsuleData
        // return data even when the card itself comes back null.
        CAPSULE_DATAS.put(key, capsuleData);
        WATCH_INFOS.put(key, new DynamicWatchCardInfo(card, state));

        if (content == null) {
            // singletonList(null) is a one-element list holding null, not an empty list, so the
            // size stays one as for a built card.
            return Collections.singletonList(null);
        }
        // Built with this app's package name, so the layout and ids resolve from its own
        // resources.
        RemoteViews views = new RemoteViews(ContextUtil.getContext().getPackageName(), R.layout.flight_dynamic_card_layout);
        views.setTextViewText(R.id.flight_dynamic_flight_no, card.getFlightNo());
        // Route text is departure, then destination airport name, e.g. "A - B".
        views.setTextViewText(R.id.flight_dynamic_route, card.getDeptAirportName() + " - " + card.getDestAirportName());
        // The capsule view is nested into the card's content container, so the same RemoteViews
        // object sits in both the capsule data and the card.
        views.addView(R.id.flight_dynamic_content, content);
        return Collections.singletonList(views);
    }

    @Override
    public List<RemoteViews> buildSuggestGoNoSupportCheckAndPass(RemoteViewParams params) {
        LogUtil.info(TAG, "buildSuggestGoNoSupportCheckAndPass");
        return build(params, mCapsuleFactory.buildSuggestGoNoSupportCheckAndPass(params));
    }

    @Override
    public List<RemoteViews> buildSuggestGoSupportCheck(RemoteViewParams params) {
        LogUtil.info(TAG, "buildSuggestGoSupportCheck");
        return build(params, mCapsuleFactory.buildSuggestGoSupportCheck(params));
    }

    @Override
    public List<RemoteViews> buildSuggestGoSupportPass(RemoteViewParams params) {
        LogUtil.info(TAG, "buildSuggestGoSupportPass");
        return build(params, mCapsuleFactory.buildSuggestGoSupportPass(params));
    }

    @Override
    public List<RemoteViews> buildExpectArrivalNoSupportCheckAndPass(RemoteViewParams params) {
        LogUtil.info(TAG, "buildExpectArrivalNoSupportCheckAndPass");
        return build(params, mCapsuleFactory.buildExpectArrivalNoSupportCheckAndPass(params));
    }

    @Override
    public List<RemoteViews> buildExpectArrivalSupportCheck(RemoteViewParams params) {
        LogUtil.info(TAG, "buildExpectArrivalSupportCheck");
        return build(params, mCapsuleFactory.buildExpectArrivalSupportCheck(params));
    }

    @Override
    public List<RemoteViews> buildExpectArrivalSupportPass(RemoteViewParams params) {
        LogUtil.info(TAG, "buildExpectArrivalSupportPass");
        return build(params, mCapsuleFactory.buildExpectArrivalSupportPass(params));
    }

    @Override
    public List<RemoteViews> buildClosedCheck(RemoteViewParams params) {
        LogUtil.info(TAG, "buildClosedCheck");
        return build(params, mCapsuleFactory.buildClosedCheck(params));
    }

    @Override
    public List<RemoteViews> buildPackageRote(RemoteViewParams params) {
        LogUtil.info(TAG, "buildPackageRote");
        return build(params, mCapsuleFactory.buildPackageRote(params));
    }

    @Override
    public List<RemoteViews> buildCheckCounter(RemoteViewParams params) {
        LogUtil.info(TAG, "buildCheckCounter");
        return build(params, mCapsuleFactory.buildCheckCounter(params));
    }

    @Override
    public List<RemoteViews> buildCheckCounterWithCki(RemoteViewParams params) {
        LogUtil.info(TAG, "buildCheckCounterWithCki");
        return build(params, mCapsuleFactory.buildCheckCounterWithCki(params));
    }

    @Override
    public List<RemoteViews> buildCheckOk(RemoteViewParams params) {
        LogUtil.info(TAG, "buildCheckOk");
        return build(params, mCapsuleFactory.buildCheckOk(params));
    }

    @Override
    public List<RemoteViews> buildHasOpenedCheck(RemoteViewParams params) {
        LogUtil.info(TAG, "buildHasOpenedCheck");
        return build(params, mCapsuleFactory.buildHasOpenedCheck(params));
    }

    @Override
    public List<RemoteViews> buildBoardingGate(RemoteViewParams params) {
        LogUtil.info(TAG, "buildBoardingGate");
        return build(params, mCapsuleFactory.buildBoardingGate(params));
    }

    @Override
    public List<RemoteViews> buildTakeOff(RemoteViewParams params) {
        LogUtil.info(TAG, "buildTakeOff");
        return build(params, mCapsuleFactory.buildTakeOff(params));
    }

    @Override
    public List<RemoteViews> buildBoardingGateWithCard(RemoteViewParams params) {
        LogUtil.info(TAG, "buildBoardingGateWithCard");
        return build(params, mCapsuleFactory.buildBoardingGateWithCard(params));
    }

    @Override
    public List<RemoteViews> buildTakeOffWithCard(RemoteViewParams params) {
        LogUtil.info(TAG, "buildTakeOffWithCard");
        return build(params, mCapsuleFactory.buildTakeOffWithCard(params));
    }

    @Override
    public List<RemoteViews> buildBoardingGateChanged(RemoteViewParams params) {
        LogUtil.info(TAG, "buildBoardingGateChanged");
        return build(params, mCapsuleFactory.buildBoardingGateChanged(params));
    }

    @Override
    public List<RemoteViews> buildBoardingGateChangedWithCard(RemoteViewParams params) {
        LogUtil.info(TAG, "buildBoardingGateChangedWithCard");
        return build(params, mCapsuleFactory.buildBoardingGateChangedWithCard(params));
    }

    @Override
    public List<RemoteViews> buildCkiDefault(RemoteViewParams params) {
        LogUtil.info(TAG, "buildCkiDefault");
        return build(params, mCapsuleFactory.buildCkiDefault(params));
    }

    @Override
    public List<RemoteViews> buildPlanOpenedCheck(RemoteViewParams params) {
        LogUtil.info(TAG, "buildPlanOpenedCheck");
        return build(params, mCapsuleFactory.buildPlanOpenedCheck(params));
    }

    @Override
    public List<RemoteViews> buildFlightCancel(String cardId) {
        LogUtil.info(TAG, "buildFlightCancel");
        // A cancelled flight gets no card: the kept data of every state is dropped and an empty
        // list returned, unlike the single-null list build gives for missing content.
        clear(cardId);
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildWillOpenCheck(RemoteViewParams params) {
        LogUtil.info(TAG, "buildWillOpenCheck");
        return build(params, mCapsuleFactory.buildWillOpenCheck(params));
    }

    @Override
    public List<RemoteViews> buildSeatMum(RemoteViewParams params) {
        LogUtil.info(TAG, "buildSeatMum");
        return build(params, mCapsuleFactory.buildSeatMum(params));
    }

    @Override
    public List<RemoteViews> buildCheckCounterOk(RemoteViewParams params) {
        LogUtil.info(TAG, "buildCheckCounterOk");
        return build(params, mCapsuleFactory.buildCheckCounterOk(params));
    }

    @Override
    public List<RemoteViews> buildFlightFileFar(RemoteViewParams params) {
        LogUtil.info(TAG, "buildFlightFileFar");
        return build(params, mCapsuleFactory.buildFlightFileFar(params));
    }

    @Override
    public List<RemoteViews> buildFlightFileNear(RemoteViewParams params) {
        LogUtil.info(TAG, "buildFlightFileNear");
        return build(params, mCapsuleFactory.buildFlightFileNear(params));
    }

    @Override
    public List<RemoteViews> buildWillClosedCheck(RemoteViewParams params) {
        LogUtil.info(TAG, "buildWillClosedCheck");
        // build keys by state.getType() from params, not by the method called, so two methods
        // given the same state type replace each other's kept entry.
        return build(params, mCapsuleFactory.buildWillClosedCheck(params));
    }
}
