/*
 * Builds the RemoteViews for each flight card state. getRemoteView maps a UserFlightState to one
 * InterFlightCase method and calls it through a dynamic proxy. The proxy first runs the method on
 * this factory, then, if that produced views, runs the same method on a
 * SlaveAppWidgetRemoteViewFactory and appends its views, so one call may yield the main card plus
 * extra cards. Each build method returns one card assembled with RetailFlightRemoteViewBuilder7
 * from the card info, or an empty list when params or card info are missing; textEmptyFormat turns
 * placeholder values into a pending label.
 */
package com.hihonor.assistant.retail.business.flight.widget;

import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.MobileCardInfo;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.RemoteViewParams;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.UserFlightState;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RetailFlightAppWidgetRemoteViewFactory
 *
 */
public class RetailFlightAppWidgetRemoteViewFactory implements InterFlightCase {
    /**
     * JUMP_BUTTON
     */
    public static final String JUMP_BUTTON = "button";
    /**
     * In this factory the default check-in card uses this jump tag, while the other buttons use
     * JUMP_BUTTON.
     */
    public static final String JUMP_CARD = "card";
    public final String TAG="RetailFlightAppWidgetRemoteViewFactory";

    /**
     * A new proxy, with its own slave factory instance, is created on each call.
     */
    public InterFlightCase getInterFlightCase() {
        return (InterFlightCase) Proxy.newProxyInstance(this.getClass().getClassLoader(), this.getClass()
                .getInterfaces(), new InvocationHandler() {
            public final InterFlightCase mSlaveAppWidget = new SlaveAppWidgetRemoteViewFactory();

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // castList copies the result into a new ArrayList, which makes addAll possible
                // even though the build methods return immutable singleton or empty lists.
                List<RemoteViews> remoteViews = castList(
                        method.invoke(RetailFlightAppWidgetRemoteViewFactory.this, args),
                        RemoteViews.class);
                // The slave is consulted only when the main build produced views, so missing card
                // info yields an empty list with no extra cards.
                if (remoteViews != null && !remoteViews.isEmpty()) {
                    List<RemoteViews> assistViews =
                            castList(method.invoke(mSlaveAppWidget, args), RemoteViews.class);
                    if (assistViews != null && !assistViews.isEmpty()) {
                        remoteViews.addAll(assistViews);
                    }
                }
                // If the invoked method does not return a List, castList gives null and that null
                // is returned.
                return remoteViews;
            }
        });
    }

    /**
     * Copies each element of a List into a new list, casting it to clazz; an element of another
     * type throws ClassCastException, null elements are kept, and a non-List input returns null.
     */
    @Nullable
    public static <T> List<T> castList(Object obj, Class<T> clazz) {
        List<T> result = new ArrayList<T>();
        if (obj instanceof List<?>) {
            for (Object o : (List<?>) obj) {
                result.add(clazz.cast(o));
            }
            return result;
        }
        return null;
    }

    /**
     * get remote view
     * @param cardInfo
     * @param state
     * @return
     */
    @Nullable
    public List<RemoteViews> getRemoteView(MobileCardInfo cardInfo, UserFlightState state) {
        // state is dereferenced below without a check, so it must be non-null.
        if (cardInfo == null) {
            LogUtil.error(TAG, "getRemoteView has null params");
            return null;
        }
        // The state's type string travels in the params; buildBoardingGateWithCard reads it to
        // decide the top reminder.
        RemoteViewParams rvParams=new RemoteViewParams(cardInfo,state.getType());
        LogUtil.info(TAG, "getFlightBeanRemoteView "+state.name());
        // Four boarding states share the large boarding-gate card; states not listed log and
        // return null, unlike a build method's empty list.
        switch (state) {
            case START_BOARDING_WITH_CARD:
            case BOARDING_GATE_WITH_CARD:
            case START_BOARDING:
            case BOARDING_GATE:
                return getInterFlightCase().buildBoardingGateWithCard(rvParams);
            case CKI_DEFAULT:
                return getInterFlightCase().buildCkiDefault(rvParams);
            case CKI_OPENED:
                return getInterFlightCase().buildHasOpenedCheck(rvParams);
            case SUGGEST_GO:
                return getInterFlightCase().buildSuggestGoSupportPass(rvParams);
            case ALIGHT_PACKAGE_ROTE:
                return getInterFlightCase().buildPackageRote(rvParams);
            case FLIGHT_SEATNUM:
                return getInterFlightCase().buildSeatMum(rvParams);
            case AFTER_BOARDING:
                return getInterFlightCase().buildAfterBoarding(rvParams);
            default:
                LogUtil.error(TAG, "build null ,type is "+state.getType());
                break;
        }

        return null;
    }

    /**
     * buildSeatMum
     *
     * @param params info
     * @return List<RemoteViews>
     */
    @Override
    public List<RemoteViews> buildSeatMum(RemoteViewParams params) {
        if (params != null && params.getMobileCardInfo() != null) {
            MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
            // Seat number and boarding gate fill the two detail slots, each passed through
            // textEmptyFormat so missing values read as pending.
            RetailFlightRemoteViewBuilder7.Builder builder = new RetailFlightRemoteViewBuilder7.Builder(params.getType())
                    .buildFlightBeanBaseInfo(mobileCardInfo, false)
                    .setShowTwoDetail(true)
                    //设置座位号标签
                    .setDetailInfoLabel1(R.string.flight_seat_num_title)
                    //设置座位号
                    .setDetailInfo1(textEmptyFormat(mobileCardInfo.getSeatNum()))
                    //设置登机口标签
                    .setDetailInfoLabel2(R.string.flight_boarding_gate_title)
                    //设置登机口
                    .setDetailInfo2(textEmptyFormat(mobileCardInfo.getBoardingGate()));
            // The boarding-pass button appears only when the card says boarding passes are
            // supported.
            if (mobileCardInfo.getSupportBoardingPass()) {
                builder.setRightBottomButton(R.string.flight_boarding_title, JUMP_BUTTON);
            }
            return Collections.singletonList(builder.buildCard(ContextUtils.getContext()));
        } else {
            LogUtil.error(TAG, "buildPlanOpenedCheck has null!");
        }
        return Collections.emptyList();
    }

    /**
     * 行李转盘提醒
     *
     * @param params params
     * @return List<RemoteViews>
     */
    @Override
    public List<RemoteViews> buildPackageRote(RemoteViewParams params) {
        if (params != null && params.getMobileCardInfo() != null) {
            MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
            // The carousel number is the large 24-size text under a small 16-size label, with the
            // carousel picture bottom right and no button.
            return Collections.singletonList(new RetailFlightRemoteViewBuilder7.Builder(params.getType())
                    .buildFlightBeanBaseInfo(mobileCardInfo, true)
                    .setBottomSmallTip(R.string.flight_carousel_title)
                    .setBottomSmallTipTextSize(16)
                    .setBottomSmallMarginBottom(1)
                    .setBottomBigTipText(textEmptyFormat(mobileCardInfo.getCarousel()))
                    .setBottomBigTipTextSize(24)
                    //设置右下角显示行李转盘
                    .setRightBottomImg(R.drawable.flight_carousel)
                    .buildCard(ContextUtils.getContext()));
        } else {
            LogUtil.error(TAG, "buildPackageRote has null!");
        }
        return Collections.emptyList();
    }

    /**
     * 建议登机
     *
     * @param params params
     * @return List<RemoteViews>s
     */
    @Override
    public List<RemoteViews> buildSuggestGoSupportPass(RemoteViewParams params) {
        if (params != null && params.getMobileCardInfo() != null) {
            // false selects the computed leave-for-airport text rather than the plan-trip text in
            // RemoteViewsBuildHelper.buildSupport.
            RemoteViews view = RemoteViewsBuildHelper.buildSuggestGoSupportPass(params, false);
            return Collections.singletonList(view);
        } else {
            LogUtil.error(TAG, "buildSuggestGoSupportPass has null!");
        }
        return Collections.emptyList();
    }

    /**
     * 已办登机拿
     *
     * @param params params
     * @return List<RemoteViews>
     */
    @Override
    public List<RemoteViews> buildHasOpenedCheck(RemoteViewParams params) {
        if (params != null && params.getMobileCardInfo() != null) {
            MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
            RetailFlightRemoteViewBuilder7.Builder builder = new RetailFlightRemoteViewBuilder7.Builder(params.getType())
                    .buildFlightBeanBaseInfo(mobileCardInfo, true)
                    .setBottomBigTip(R.string.flight_checked_tips)
                    .setBottomBigTipTextSize(16)
                    .setRightBottomImg(R.drawable.flight_has_opened_mobile_pass);
            // The check-in button is added only when check-in is supported; the tip and picture
            // appear either way.
            if (mobileCardInfo.getSupportCheckin()) {
                builder.setRightBottomButton(R.string.flight_to_check, JUMP_BUTTON);
            }
            return Collections.singletonList(builder.buildCard(ContextUtils.getContext()));
        } else {
            LogUtil.error(TAG, "buildHasOpenedCheck has null!");
        }
        return Collections.emptyList();
    }

    /**
     * 待登机大卡
     *
     * @param params params
     * @return
     */
    @Override
    public List<RemoteViews> buildBoardingGateWithCard(RemoteViewParams params) {
        if (params != null && params.getMobileCardInfo() != null) {
            MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
            // The gate is shown twice, as the first detail and as the right middle text; the top
            // reminder is on for every type except START_BOARDING_WITH_CARD, and the boarding
            // button is always present.
            return Collections.singletonList(new RetailFlightRemoteViewBuilder7.Builder(params.getType())
                    .buildFlightBeanBaseInfo(mobileCardInfo, false)
                    .setShowTwoDetail(true)
                    .setRightTopText(R.string.flight_boarding_gate_title)
                    //设置登机口标签
                    .setDetailInfoLabel1(R.string.flight_boarding_gate_title)
                    //设置登机口
                    .setDetailInfo1(textEmptyFormat(mobileCardInfo.getBoardingGate()))
                    //设置值机柜台标签
                    .setDetailInfoLabel2(R.string.flight_checkin_counter_title)
                    //设置值机柜台
                    .setDetailInfo2(textEmptyFormat(mobileCardInfo.getCheckinCounter()))
                    //设置右侧的登机口
                    .setRightMiddleText(textEmptyFormat(mobileCardInfo.getBoardingGate()))
                    //设置卡片上方的提醒
                    .setTopReminderWithBoarding(
                            !params.getType().equals(UserFlightState.START_BOARDING_WITH_CARD.getType()))
                    //设置App跳转
                    .setRightBottomButton(R.string.flight_boarding_title, JUMP_BUTTON)
                    .buildCard(ContextUtils.getContext()));
        } else {
            LogUtil.error(TAG, "buildBoardGateWithCard has null!");
        }
        return Collections.emptyList();
    }

    /**
     * 登机之后
     *
     * @param params params
     * @return List<RemoteViews>
     */
    @Override
    public List<RemoteViews> buildAfterBoarding(RemoteViewParams params) {
        if (params != null && params.getMobileCardInfo() != null) {
            MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
            // After boarding, the seat number takes the carousel's place in the same small-label
            // and large-text layout as buildPackageRote.
            return Collections.singletonList(new RetailFlightRemoteViewBuilder7.Builder(params.getType())
                    .buildFlightBeanBaseInfo(mobileCardInfo, true)
                    .setBottomSmallTip(R.string.flight_seat_num_title)
                    .setBottomSmallTipTextSize(16)
                    .setBottomSmallMarginBottom(1)
                    .setBottomBigTipText(textEmptyFormat(mobileCardInfo.getSeatNum()))
                    .setBottomBigTipTextSize(24)
                    //设置右下角显示已办登机牌
                    .setRightBottomImg(R.drawable.flight_has_boarded_pass)
                    .buildCard(ContextUtils.getContext()));
        } else {
            LogUtil.error(TAG, "buildBoardGateWithCard has null!");
        }
        return Collections.emptyList();
    }

    /**
     * ciknDefault
     *
     * @param params params
     * @return List<RemoteViews>
     */
    @Override
    public List<RemoteViews> buildCkiDefault(RemoteViewParams params) {
        if (params != null && params.getMobileCardInfo() != null) {
            MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
            // Unlike the other cards with buttons, the check-in button here carries JUMP_CARD.
            return Collections.singletonList(new RetailFlightRemoteViewBuilder7.Builder(params.getType())
                    .buildFlightBeanBaseInfo(mobileCardInfo, true)
                    .setBottomBigTip(R.string.flight_please_check)
                    .setBottomBigTipTextSize(16)
                    //设置右下角显示未值机图片
                    .setRightBottomImg(R.drawable.flight_no_ckin)
                    //设置值机按钮
                    .setRightBottomButton(R.string.flight_check, JUMP_CARD)
                    .buildCard(ContextUtils.getContext()));
        } else {
            LogUtil.error(TAG, "buildCkiDefault is null!");
        }
        return Collections.emptyList();
    }

    /**
     * Empty or null text, "--", "null" in any case and two Chinese placeholder words all become
     * the localized pending label; anything else is returned unchanged.
     */
    public static String textEmptyFormat(String text) {
        if (TextUtils.isEmpty(text) || "--".equals(text) || "null"
                .equalsIgnoreCase(text) || "待定".equalsIgnoreCase(text) || "暂无".equalsIgnoreCase(text)) {
            return ContextUtils.getContext().getString(R.string.flight_time_pending);
        }
        return text;
    }
}
