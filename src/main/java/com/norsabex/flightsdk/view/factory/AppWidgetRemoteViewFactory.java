/*
 * Builds the RemoteViews card for an app widget for each flight state, using
 * RemoteViewBuilder.Builder or RemoteViewsBuildHelper, with the MobileCardInfo carried in
 * RemoteViewParams. getFlightCase wraps this factory in a dynamic proxy. On each interface call,
 * the proxy first runs the same method on this factory. If that gives a non-empty list, it appends
 * the results of the slave, car-life, dynamic-card and launch-capsule factories, in that order.
 * Each of those appends either its views or one null placeholder. The dynamic and capsule steps
 * also depend on the device ability from TravelSkyApiImp, the stored recentlyCardId preference and
 * the CardManager local-change state.
 */
package com.norsabex.flightsdk.view.factory;

import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.norsabex.flightsdk.R;
import com.norsabex.flightsdk.api.IDeviceAbility;
import com.norsabex.flightsdk.api.TravelSkyApiImp;
import com.norsabex.flightsdk.business.UserFlightState;
import com.norsabex.flightsdk.manager.CardManager;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.DateFormatUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;
import com.norsabex.flightsdk.utils.TextFormatUtil;
import com.norsabex.flightsdk.view.builder.RemoteViewBuilder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * app widget factory
 *
 */
public class AppWidgetRemoteViewFactory extends BaseFlightFactory implements InterFlightCase {

    /**
     * 获取InterFlightCase 代理对象
     * 对具体场景添加 slaveAppWidget ，carLifeAppWidget ，动态卡及胶囊信息
     *
     * @return 代理对象
     */
    @Override
    public InterFlightCase getFlightCase() {
        // The proxy implements the interfaces returned by getClass().getInterfaces(), so any
        // interface method called on it goes through invoke below. The four sub-factories are
        // created once per proxy and kept for its lifetime.
        return (InterFlightCase) Proxy
            .newProxyInstance(getClass().getClassLoader(), getClass().getInterfaces(),
                new InvocationHandler() {

                    public final InterFlightCase mSlaveAppWidget = new SlaveAppWidgetRemoteViewFactory();
                    public final InterFlightCase mCarLifeAppWidget =
                        new CarLifeAppWidgetRemoteViewFactory();
                    public final InterFlightCase mDynamicWidgetRemoteViewFactory =
                        new DynamicWidgetRemoteViewFactory();
                    public final InterFlightCase mLaunchCapsuleRemoteViewFactory =
                        new LaunchCapsuleRemoteViewFactory();

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args)
                        throws Throwable {
                        // The real method runs on the outer factory first. castList copies the
                        // result into a new ArrayList, and that copy is required: every build
                        // method returns Collections.singletonList or Collections.emptyList, which
                        // are immutable, and the add calls below would throw on them. A result
                        // that is not a List comes back as null and is returned unchanged.
                        List<RemoteViews> mainRemoteViews =
                            castList(method.invoke(AppWidgetRemoteViewFactory.this, args),
                                RemoteViews.class);

                        // An empty main result is what every build method returns for null params
                        // or null card info. In that case no sub-factory is called and the empty
                        // list goes back to the caller as is.
                        if (mainRemoteViews != null && !mainRemoteViews.isEmpty()) {
                            // Order matters to callers who read the list: main views, then slave,
                            // car-life, dynamic and capsule. For example, if every factory returns
                            // one view, the list has five entries, and a factory that produced
                            // nothing still takes its slot as a null.
                            addRemoteViews(method, args, mainRemoteViews, mSlaveAppWidget);
                            addRemoteViews(method, args, mainRemoteViews, mCarLifeAppWidget);
                            addDynamicViews(method, args, mainRemoteViews);
                            addLaunchCapsuleRemoteViews(method, args, mainRemoteViews);
                        }
                        return mainRemoteViews;
                    }

                    // Adds one null and logs an error when the device ability is missing, when it
                    // reports no dynamic support, or when the first argument is not
                    // RemoteViewParams. For example, buildFlightCancel takes a String card id, so
                    // the capsule slot is always null for that call. Otherwise it delegates to the
                    // capsule factory through addRemoteViews.
                    public final void addLaunchCapsuleRemoteViews(Method method, Object[] args,
                        List<RemoteViews> mainRemoteViews) throws Throwable {
                        IDeviceAbility iDeviceAbility =
                            TravelSkyApiImp.getInstance().getmDeviceAbility();
                        if (iDeviceAbility == null) {
                            // A null is added before returning so that the capsule slot still
                            // holds one entry.
                            mainRemoteViews.add(null);
                            LogUtil.err("BaseFlightFactory", "iDeviceAbility is null");
                            return;
                        }
                        if (!iDeviceAbility.querySupportDynamic("querySupportDynamic")) {
                            LogUtil.err("BaseFlightFactory", "not SupportDynamic");
                            mainRemoteViews.add(null);
                            return;
                        }
                        if (args[0] instanceof RemoteViewParams) {
                            addRemoteViews(method, args, mainRemoteViews,
                                mLaunchCapsuleRemoteViewFactory);
                        } else {
                            LogUtil.err("BaseFlightFactory", "args not RemoteViewParams");
                            mainRemoteViews.add(null);
                        }
                    }

                    // Applies the same three guards as the capsule step, then two more filters. It
                    // gives a null when a local change should leave the dynamic card alone, and a
                    // null when a most-recent card id is stored and differs from this card's id.
                    // Example: stored "A" and card "B" give null; stored empty or "B" lets the
                    // dynamic factory build for "B".
                    public final void addDynamicViews(Method method, Object[] args,
                        List<RemoteViews> mainRemoteViews)
                        throws Throwable {
                        TravelSkyApiImp travelSkyApi = TravelSkyApiImp.getInstance();
                        IDeviceAbility iDeviceAbility = travelSkyApi.getmDeviceAbility();
                        if (iDeviceAbility == null || !(args[0] instanceof RemoteViewParams)
                            || !iDeviceAbility.querySupportDynamic("querySupportDynamic")) {
                            mainRemoteViews.add(null);
                            LogUtil.err("BaseFlightFactory", "iDeviceAbility is null or args not RemoteViewParams"
                                + " or not SupportDynamic");
                        } else {
                            RemoteViewParams params = (RemoteViewParams) args[0];
                            // The preference is read on every call, so a change to recentlyCardId
                            // takes effect on the next build without rebuilding the proxy.
                            String recentlyCardId = PrefDataManager.getInstance().decodeString(
                                "recentlyCardId");
                            // params.getMobileCardInfo() is dereferenced here without a check. The
                            // main build has already returned a non-empty list by this point, and
                            // the build methods do that only when the card info is present.
                            String cardId = params.getMobileCardInfo().getCardId();
                            if (isLocalChangeInterceptDynamic(travelSkyApi, iDeviceAbility,
                                cardId)) {
                                LogUtil.warn("BaseFlightFactory", "local change scenarios");
                                mainRemoteViews.add(null);
                            } else if (!TextUtils.isEmpty(recentlyCardId) && !TextUtils.equals(
                                recentlyCardId, cardId)) {
                                LogUtil.err("BaseFlightFactory", "mInteractionAppWidget not construct cardId： "
                                    + cardId
                                    + " ,recentlyCardId " + recentlyCardId);
                                mainRemoteViews.add(null);
                            } else {
                                addRemoteViews(method, args, mainRemoteViews,
                                    mDynamicWidgetRemoteViewFactory);
                            }
                        }
                    }

                    /**
                     * 该本地场景执行，动态卡不用变化
                     * @param travelSkyApi api
                     * @param iDeviceAbility deviceAbility
                     * @param cardId 卡
                     * @return 动态卡构建结果
                     */
                    public final boolean isLocalChangeInterceptDynamic(TravelSkyApiImp travelSkyApi,
                        IDeviceAbility iDeviceAbility, String cardId) {
                        // Returns true, which blocks the dynamic build, only when a card manager
                        // exists, it reports a current local change, and no displaying dynamic
                        // entry contains cardId. When either of the first two conditions fails,
                        // the result is false and the dynamic card is built as usual.
                        CardManager cardManager = travelSkyApi.getCardManager();
                        if (cardManager == null || !cardManager.isCurrLocalChanged()) {
                            LogUtil.info("BaseFlightFactory", "Current non-local change scenarios or cardManager "
                                + "null");
                            return false;
                        }
                        // A null list from the device counts as nothing displaying, so the method
                        // falls through to true.
                        List<String> activeDynamic = iDeviceAbility.queryDisplayingDynamic();
                        if (activeDynamic != null) {
                            for (String cardIdTemp : activeDynamic) {
                                // This is a substring test, not an equality test. With displaying
                                // entries ["dyn_123"], the card ids "123" and "12" both match and
                                // return false, so the dynamic card is rebuilt for them.
                                if (cardIdTemp.contains(cardId)) {
                                    return false;
                                }
                            }
                        }
                        // Reached only in the local-change case when this card is not among the
                        // displaying dynamic entries.
                        return true;
                    }
                });
    }

    /**
     * Calls the same reflected Method on the given sub-factory with the original arguments and
     * appends every view it returns. A null or empty result adds a single null, so each factory
     * always takes at least one entry. Exceptions thrown inside the target reach the caller
     * wrapped in InvocationTargetException.
     */
    public final void addRemoteViews(Method method, Object[] args, List<RemoteViews> mainRemoteViews,
        InterFlightCase remoteViewTypes) throws Throwable {
        List<RemoteViews> resultList =
            castList(method.invoke(remoteViewTypes, args), RemoteViews.class);
        if (resultList != null && !resultList.isEmpty()) {
            mainRemoteViews.addAll(resultList);
        } else {
            mainRemoteViews.add(null);
        }
    }

    @Override
    public List<RemoteViews> buildHasOpenedCheck(RemoteViewParams params) {
        // This null guard is repeated in every build method. Its empty result also tells the proxy
        // to skip all the sub-factories.
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildHasOpenedCheck has null!");
            return Collections.emptyList();
        }
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // Passes true to buildFlightBeanBaseInfo and sends the big bottom tip to
        // mFlightCardTitleOne. The right-bottom button with tag "button" is added only when the
        // card supports check-in.
        RemoteViewBuilder.Builder builder =
            new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, true)
                .setBottomBigTip(2131820832)
                .useBottomBigTipTextId(R.id.mFlightCardTitleOne)
                .setRightBottomImg(2131234785);
        if (mobileCardInfo.getSupportCheckin()) {
            builder.setRightBottomButton(2131820825, "button");
        }

        return Collections.singletonList(
            builder.buildCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildBoardingGate(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildBoardGate has null!");
            return Collections.emptyList();
        }
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // The detail rows show the gate first and the seat second, each passed through
        // textEmptyFormat. The top boarding reminder is on for every type except the
        // START_BOARDING type. Example: a card whose type equals START_BOARDING.getType() gets
        // false.
        return Collections.singletonList(
            new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, false)
                .setShowTwoDetail(true)
                .setTopReminderWithBoarding(
                    !params.getType().equals(UserFlightState.START_BOARDING.getType()))
                .setDetailInfoLabel1(2131820625)
                .setDetailInfo1(textEmptyFormat(mobileCardInfo.getBoardingGate()))
                .setDetailInfoLabel2(2131821232)
                .setDetailInfo2(textEmptyFormat(mobileCardInfo.getSeatNum()))
                .buildCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildTakeOff(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildTakeOff has null!");
            return Collections.emptyList();
        }
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // Uses the same two detail rows as buildBoardingGate but in the opposite order, seat first
        // and gate second, and sets no boarding reminder.
        return Collections.singletonList(
            new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, false)
                .setShowTwoDetail(true)
                .setDetailInfoLabel1(2131821232)
                .setDetailInfo1(textEmptyFormat(mobileCardInfo.getSeatNum()))
                .setDetailInfoLabel2(2131820625)
                .setDetailInfo2(textEmptyFormat(mobileCardInfo.getBoardingGate()))
                .buildCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildBoardingGateWithCard(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildBoardGateWithCard has null!");
            return Collections.emptyList();
        }
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // Same content as buildBoardingGate, but the reminder is compared against
        // START_BOARDING_WITH_CARD, and a right-bottom button with tag "button" is always added.
        return Collections.singletonList(
            new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, false)
                .setShowTwoDetail(true)
                .setDetailInfoLabel1(2131820625)
                .setDetailInfo1(textEmptyFormat(mobileCardInfo.getBoardingGate()))
                .setDetailInfoLabel2(2131821232)
                .setDetailInfo2(textEmptyFormat(mobileCardInfo.getSeatNum()))
                .setTopReminderWithBoarding(
                    !params.getType().equals(UserFlightState.START_BOARDING_WITH_CARD.getType()))
                .setRightBottomButton(2131820754, "button")
                .buildCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildTakeOffWithCard(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildTakeOffWithCard has null!");
            return Collections.emptyList();
        }
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // Seat-then-gate layout, as in buildTakeOff, plus the same unconditional right-bottom
        // button that buildBoardingGateWithCard uses.
        return Collections.singletonList(
            new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, false)
                .setShowTwoDetail(true)
                .setDetailInfoLabel1(2131821232)
                .setDetailInfo1(textEmptyFormat(mobileCardInfo.getSeatNum()))
                .setDetailInfoLabel2(2131820625)
                .setDetailInfo2(textEmptyFormat(mobileCardInfo.getBoardingGate()))
                .setRightBottomButton(2131820754, "button")
                .buildCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildWillClosedCheck(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildWillClosedCheck has null!");
            return Collections.emptyList();
        }
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // The big bottom text comes from RemoteViewsBuildHelper.getCheckCountdown, given the card
        // info and two numeric ids. The check-in button again depends on getSupportCheckin.
        RemoteViewBuilder.Builder builder =
            new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, true)
                .setBottomSmallTip(2131820833)
                .setBottomBigTipText(
                    RemoteViewsBuildHelper.getCheckCountdown(mobileCardInfo, 2131822469,
                        2131822470));
        if (mobileCardInfo.getSupportCheckin()) {
            builder.setRightBottomButton(2131820825, "button");
        }
        return Collections.singletonList(
            builder.buildCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildBoardingGateChanged(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildBoardingGateChanged has null!");
            return Collections.emptyList();
        }
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // The first label uses the id that buildSeatMum picks when the gate has changed. The
        // reminder here depends on the card's boarding-status text, not on the state type: it is
        // on unless the status equals the literal "开始登机".
        return Collections.singletonList(
            new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, false)
                .setShowTwoDetail(true)
                .setDetailInfoLabel1(2131820760)
                .setDetailInfo1(textEmptyFormat(mobileCardInfo.getBoardingGate()))
                .setDetailInfoLabel2(2131821232)
                .setDetailInfo2(textEmptyFormat(mobileCardInfo.getSeatNum()))
                .setTopReminderWithBoarding(
                    !"开始登机".equals(mobileCardInfo.getBoardingStatus()))
                .buildCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildBoardingGateChangedWithCard(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildBoardingGateChangedWithCard has null!");
            return Collections.emptyList();
        }
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // Same as buildBoardingGateChanged, with the right-bottom button tag "button" always
        // added.
        return Collections.singletonList(
            new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, false)
                .setShowTwoDetail(true)
                .setDetailInfoLabel1(2131820760)
                .setDetailInfo1(textEmptyFormat(mobileCardInfo.getBoardingGate()))
                .setDetailInfoLabel2(2131821232)
                .setDetailInfo2(textEmptyFormat(mobileCardInfo.getSeatNum()))
                .setTopReminderWithBoarding(
                    !"开始登机".equals(mobileCardInfo.getBoardingStatus()))
                .setRightBottomButton(2131820754, "button")
                .buildCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildCkiDefault(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildCkiDefault is null!");
            return Collections.emptyList();
        }
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // Adds the right-bottom button with tag "card" instead of "button", and it does so without
        // checking any support flag.
        return Collections.singletonList(
            new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, true)
                .setBottomBigTip(2131821240)
                .useBottomBigTipTextId(R.id.mFlightCardTitleOne)
                .setRightBottomImg(2131234788)
                .setRightBottomButton(2131821208, "card")
                .buildCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildPlanOpenedCheck(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildPlanOpenedCheck has null!");
            return Collections.emptyList();
        }
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // DateFormatUtil.convertOfDay returns an Optional built from the check-in open date and
        // time. When it is empty, the raw open-time string is shown as is. Example: if the date
        // cannot be combined, only getCkiOpenTime appears in the big tip.
        String openDateTime = DateFormatUtil.convertOfDay(mobileCardInfo.getCkiOpenDate(),
            mobileCardInfo.getCkiOpenTime()).orElse(mobileCardInfo.getCkiOpenTime());

        return Collections.singletonList(
            new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, true)
                .setBottomSmallTip(2131821967)
                .setBottomBigTipText(openDateTime)
                .setRightBottomButton(2131821208, "card")
                .buildCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildFlightCancel(String cardId) {
        // The key has the form remoteView_<cardId>_widget, for example "remoteView_C1_widget" for
        // card id "C1". Locale.ENGLISH keeps the formatting independent of the device locale.
        String key = String.format(Locale.ENGLISH, "%s_%s_%s", "remoteView",
            cardId, "widget");
        // Reuses the RemoteViews already stored in PrefDataManager under that key rather than
        // building a new card, and then only makes mFlightOverDays visible on it.
        RemoteViews widgetRemoteViews =
            PrefDataManager.getInstance().decodeParcelable(key, RemoteViews.class);
        widgetRemoteViews.setViewVisibility(R.id.mFlightOverDays, View.VISIBLE);
        return Collections.singletonList(widgetRemoteViews);
    }

    @Override
    public List<RemoteViews> buildWillOpenCheck(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildWillOpenCheck has null!");
            return Collections.emptyList();
        }
        // The whole card is built by RemoteViewsBuildHelper.buildWillOpenCheck. This method adds
        // only the null guard.
        return Collections.singletonList(RemoteViewsBuildHelper.buildWillOpenCheck(params));
    }

    /**
     * The second label switches between the two gate label ids used elsewhere, according to
     * isBoardingGateChange2pre. A missing card manager counts as no gate change.
     */
    @Override
    public List<RemoteViews> buildSeatMum(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildPlanOpenedCheck has null!");
            return Collections.emptyList();
        }
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        RemoteViewBuilder.Builder builder =
            new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, false)
                .setShowTwoDetail(true)
                .setDetailInfoLabel1(2131821232)
                .setDetailInfo1(textEmptyFormat(mobileCardInfo.getSeatNum()))
                .setDetailInfoLabel2(
                    isBoardingGateChange2pre(mobileCardInfo)
                        ? 2131820760
                        : 2131820625)
                .setDetailInfo2(textEmptyFormat(mobileCardInfo.getBoardingGate()));
        // The boarding-pass button is added only when the card supports boarding passes, unlike
        // the WithCard variants, which always add one.
        if (mobileCardInfo.getSupportBoardingPass()) {
            builder.setRightBottomButton(2131820754, "button");
        }
        return Collections.singletonList(
            builder.buildCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildCheckCounterOk(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildPlanOpenedCheck has null!");
            return Collections.emptyList();
        }
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // The first row shows the check-in counter. The second row shows the gate, with its label
        // switched by isBoardingGateChange2pre exactly as in buildSeatMum.
        RemoteViewBuilder.Builder builder =
            new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, false)
                .setShowTwoDetail(true)
                .setDetailInfoLabel1(2131820827)
                .setDetailInfo1(textEmptyFormat(mobileCardInfo.getCheckinCounter()))
                .setDetailInfoLabel2(
                    isBoardingGateChange2pre(mobileCardInfo)
                        ? 2131820760
                        : 2131820625)
                .setDetailInfo2(textEmptyFormat(mobileCardInfo.getBoardingGate()));

        if (mobileCardInfo.getSupportBoardingPass()) {
            builder.setRightBottomButton(2131820754, "button");
        }
        return Collections.singletonList(
            builder.buildCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildSuggestGoNoSupportCheckAndPass(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildSuggestGoNoSupportCheckAndPass has null!");
            return Collections.emptyList();
        }
        // The suggest-go builders all pass false to their helper, and the expect-arrival builders
        // below all pass true.
        return Collections.singletonList(
            RemoteViewsBuildHelper.buildSuggestGoNoSupportCheckAndPass(params, false));
    }

    @Override
    public List<RemoteViews> buildSuggestGoSupportCheck(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "(buildSuggestGoSupportCheck has null!");
            return Collections.emptyList();
        }
        return Collections.singletonList(
            RemoteViewsBuildHelper.buildSuggestGoSupportCheck(params, false));
    }

    @Override
    public List<RemoteViews> buildSuggestGoSupportPass(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildSuggestGoSupportPass has null!");
            return Collections.emptyList();
        }
        return Collections.singletonList(
            RemoteViewsBuildHelper.buildSuggestGoSupportPass(params, false));
    }

    @Override
    public List<RemoteViews> buildExpectArrivalNoSupportCheckAndPass(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildExpectArrivalNoSupportCheckAndPass has null!");
            return Collections.emptyList();
        }
        return Collections.singletonList(
            RemoteViewsBuildHelper.buildExpectArrivalNoSupportCheckAndPass(params, true));
    }

    @Override
    public List<RemoteViews> buildExpectArrivalSupportCheck(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildExpectArrivalSupportCheck has null!");
            return Collections.emptyList();
        }
        return Collections.singletonList(
            RemoteViewsBuildHelper.buildExpectArrivalSupportCheck(params, true));
    }

    @Override
    public List<RemoteViews> buildExpectArrivalSupportPass(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildExpectArrivalSupportPass has null!");
            return Collections.emptyList();
        }
        return Collections
            .singletonList(RemoteViewsBuildHelper.buildExpectArrivalSupportPass(params, true));
    }

    @Override
    public List<RemoteViews> buildClosedCheck(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildClosedCheck has null!");
            return Collections.emptyList();
        }
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // Puts the check-in counter in the big bottom text, with a small-tip bottom margin of 2.
        // It ends with right-bottom text instead of a button or an image.
        return Collections.singletonList(
            new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, true)
                .setBottomSmallTip(2131820827)
                .setBottomSmallMarginBottom(2)
                .setBottomBigTipText(textEmptyFormat(mobileCardInfo.getCheckinCounter()))
                .setRightBottomText(2131820826)
                .buildCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildPackageRote(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildPackageRote has null!");
            return Collections.emptyList();
        }
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // getSafetyCarousel is passed straight through without textEmptyFormat. The small tip uses
        // its own text view id and a bottom margin of 1, and the big tip goes to
        // mFlightCardTitleThree.
        return Collections.singletonList(
            new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, true)
                .setBottomSmallTip(2131821830)
                .useBottomSmallTipTextId(2131299088)
                .setBottomSmallMarginBottom(1)
                .setBottomBigTipText(mobileCardInfo.getSafetyCarousel())
                .useBottomBigTipTextId(R.id.mFlightCardTitleThree)
                .setRightBottomImg(2131234773)
                .buildCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildCheckCounter(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildCheckCounter has null!");
            return Collections.emptyList();
        }
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // Same top and counter content as buildClosedCheck, but without the right-bottom text.
        return Collections.singletonList(
            new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, true)
                .setBottomSmallTip(2131820827)
                .setBottomSmallMarginBottom(2)
                .setBottomBigTipText(textEmptyFormat(mobileCardInfo.getCheckinCounter()))
                .buildCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildCheckCounterWithCki(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildCheckCounterWithCki has null!");
            return Collections.emptyList();
        }
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // Sends the counter to mFlightCardTitleTwo, sets no bottom margin, and always adds the
        // check-in button with tag "button".
        return Collections.singletonList(
            new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, true)
                .setBottomSmallTip(2131820827)
                .setBottomBigTipText(textEmptyFormat(mobileCardInfo.getCheckinCounter()))
                .useBottomBigTipTextId(R.id.mFlightCardTitleTwo)
                .setRightBottomButton(2131820825, "button")
                .buildCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildCheckOk(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildCheckOk has null!");
            return Collections.emptyList();
        }
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // The seat number is passed as extra data, not as a detail row. The boarding-pass button
        // is added only when getSupportBoardingPass is true.
        RemoteViewBuilder.Builder builder =
            new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, true)
                .useBottomBigTipTextId(R.id.mFlightCardTitleOne)
                .setBottomBigTip(2131820830)
                .setRightBottomImg(2131234780)
                .setExtraData(textEmptyFormat(mobileCardInfo.getSeatNum()));
        if (mobileCardInfo.getSupportBoardingPass()) {
            builder.setRightBottomButton(2131820754, "button");
        }
        return Collections.singletonList(
            builder.buildCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildFlightFileFar(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildFlightFileNear is null!");
            return Collections.emptyList();
        }
        // Delegates to buildFlightFileNear, so the far and near states produce the same card. The
        // null check runs again inside that method.
        return buildFlightFileNear(params);
    }

    @Override
    public List<RemoteViews> buildFlightFileNear(RemoteViewParams params) {
        if (params == null || params.getMobileCardInfo() == null) {
            LogUtil.err("BaseFlightFactory", "buildFlightFileNear is null!");
            return Collections.emptyList();
        }
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // Replaces the builder's layout with a fixed layout id and adds a right-bottom button
        // tagged "card".
        return Collections.singletonList(
            new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, true)
                .setLayoutId(2131493739)
                .setRightBottomButton(2131821208, "card")
                .buildCard(ContextUtil.getContext()));
    }

    /**
     * Every detail and counter value in this class goes through TextFormatUtil.emptyFormat here
     * before it is shown.
     */
    public static String textEmptyFormat(String text) {
        return TextFormatUtil.emptyFormat(text);
    }

    private static boolean isBoardingGateChange2pre(MobileCardInfo mobileCardInfo) {
        // Reads the card manager from the TravelSkyApiImp singleton on every call. A null manager
        // gives false, which selects the second of the two gate label ids.
        CardManager cardManager = TravelSkyApiImp.getInstance().getCardManager();
        return cardManager != null && cardManager.isBoardingGateChange2pre(mobileCardInfo);
    }

    /**
     * 将对象转换为指定元素类型的列表，非 List 时返回 null
     */
    public static <T> List<T> castList(Object obj, Class<T> clazz) {
        // Each element is checked with Class.cast. A null element passes through as null, while an
        // element of another type throws ClassCastException. Example: a list holding one
        // RemoteViews and one null is copied unchanged into a new mutable list.
        List<T> result = new ArrayList<>();
        if (obj instanceof List) {
            for (Object item : (List<?>) obj) {
                result.add(clazz.cast(item));
            }
            return result;
        }
        return null;
    }
}
