/*
 * Builds the field set of a live watch card from a flight card and the user's flight state, and
 * marks each serialized public field with a TLV tag number. The main constructor copies the flight
 * number, times and airport names. It then picks at most one tip-and-color branch in a fixed
 * order: cancellation, boarding, terminal change, delay, and otherwise estimated times. The card's
 * status comes from getStatus, which handles cancellation first and otherwise remaps boarding-gate
 * states through getWatchUserFlightState. Fields the constructor leaves empty are filled
 * afterwards through setters, most of which return this for chaining.
 */
package com.norsabex.flightsdk.model;

import android.text.TextUtils;

import com.norsabex.flightsdk.api.TravelSkyApiImp;
import com.norsabex.flightsdk.business.UserFlightState;
import com.norsabex.flightsdk.utils.CalculateUtil;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.LanguageUtil;
import com.norsabex.flightsdk.utils.tlv.annotation.TLVField;
import com.norsabex.flightsdk.utils.tlv.annotation.TLVMsgBean;
import com.norsabex.flightsdk.view.builder.RemoteViewBuilder;

/**
 * The tags in this class are all distinct and do not follow declaration order; for example, tag 2
 * is declared after tag 122. Any new tag must stay distinct from these.
 */
@TLVMsgBean
public class DynamicWatchCardInfo {
    /*
    卡片(整个功能)的Id
     */
    @TLVField(tag = 1)
    public String cardServiceName = "newflight";

    /*
    实时态卡片的状态
     */
    @TLVField(tag = 3)
    public int status;

    /*
       卡片标题\n
       暂定为航班号
    */
    @TLVField(tag = 16)
    public String cardTitle;

    /*
       卡片主要内容
    */
    @TLVField(tag = 17)
    public String cardContent0;

    /**
     * Tag 18. Unlike cardContent0, it has no setter here and toString leaves it out, so it stays
     * null unless it is assigned directly.
     */
    @TLVField(tag = 18)
    public String cardContent1;

    /*
       卡片次要内容
    */
    @TLVField(tag = 19)
    public String cardSubContent;

    /*
       卡片提示文案
       描述航班的动态情况
    */
    @TLVField(tag = 20)
    public String cardTip;

    /*
       卡片提示文案颜色
    */
    @TLVField(tag = 21)
    public String cardTipColor;

    /*
       卡片操作文案
    */
    @TLVField(tag = 22)
    public String cardOperationBtn;

    /*
       卡片跳转链接
    */
    @TLVField(tag = 23)
    public String cardDeeplink;

    /*
       卡片主题颜色
    */
    @TLVField(tag = 24)
    public String cardBackgroundColor;

    /*
       胶囊数据主内容
    */
    @TLVField(tag = 32)
    public String capsuleDataMain;

    /*
       胶囊数据副内容
    */
    @TLVField(tag = 33)
    public String capsuleDataSub;

    /*
       跳转链接
    */
    @TLVField(tag = 34)
    public String capsuleDeeplink;

    /*
       字体颜色
    */
    @TLVField(tag = 36)
    public String capsuleFontColor = "#FFFFFF";

    /*
       胶囊颜色
    */
    @TLVField(tag = 37)
    public String capsuleBackgroundColor = "#1587FF";

    /*
       父通知标题
    */
    @TLVField(tag = 50)
    public String notifyTitle;

    /*
       show的超时时间
    */
    @TLVField(tag = 52)
    public long notifyTime;

    /*
       二级页面标题
    */
    @TLVField(tag = 112)
    public String detailTitle;

    /*
       二级页面Time描述
    */
    @TLVField(tag = 113)
    public String detailTime;

    /*
       二级页面Tip描述
    */
    @TLVField(tag = 114)
    public String detailTip;

    /*
       二级页面Tip文本颜色
    */
    @TLVField(tag = 115)
    public String detailTipColor;

    /*
       二级页面footer文本内容
    */
    @TLVField(tag = 116)
    public String detailContent;

    /*
       二级页面起飞时间
    */
    @TLVField(tag = 117)
    public String detailStartTime;

    /*
       二级页面起飞地点
    */
    @TLVField(tag = 118)
    public String detailStartLocation;

    /*
       二级页面降落时间
    */
    @TLVField(tag = 119)
    public String detailEndTime;

    /*
       二级页面降落地点
    */
    @TLVField(tag = 120)
    public String detailEndLocation;

    /*
       二级页面底部按钮内容
    */
    @TLVField(tag = 121)
    public String detailCardOperationBtn;

    /*
       二级页面底部按钮跳转链接
    */
    @TLVField(tag = 122)
    public String detailCardOperationDeepLink;

     /*
       服务卡片类型
    */
    @TLVField(tag = 2)
    public short detailType = 4;


    /*
       对应发送通知所属包名
     */
    @TLVField(tag = 48)
    public String notifyAppPkg = "com.norsabex.android.msky.app";

    /*
       对应发送通知所属应用名称
     */
    @TLVField(tag = 49)
    public String notifyAppName;

    /*
       内容
     */
    @TLVField(tag = 51)
    public String notifyContent;

    /**
     * 胶囊展示时间
     */
    @TLVField(tag = 35)
    public short capsuleDisplayTime;

    /**
     * CP code
     */
    @TLVField(tag = 4)
    public String cpCode;

    /**
     * 结束时间
     */
    @TLVField(tag = 5)
    public long endTime;

    /**
     * The card must be non-null because its getters are called unconditionally. Every branch below
     * also needs ContextUtil.getContext() to return a usable context, since the shared tail reads
     * resources through it.
     */
    public DynamicWatchCardInfo(MobileCardInfo card, UserFlightState userFlightState) {
        // Status is computed before any tip is chosen and does not depend on the tip. A flight
        // whose status is '取消' gets the cancel status even when the passed state says otherwise.
        status = getStatus(card, userFlightState);

        cardTitle = card.getFlightNo();
        // Scheduled times are set first. Only the final else branch may replace them with
        // estimated times, so a cancelled, boarding, terminal-changed or delayed card always keeps
        // its scheduled times.
        detailStartTime = card.getDeptTime();
        detailEndTime = card.getDestTime();
        if (TextUtils.equals(card.getFlightStatus(), "取消")) {
            // Cancellation wins over every other branch. It sets only the background and leaves
            // cardTip and detailTip null, so a cancelled flight that is also boarding or delayed
            // shows no tip.
            cardBackgroundColor = "#24161B";
        } else if ((TextUtils.equals(card.getBoardingStatus(), "开始登机") ||
                TextUtils.equals(card.getBoardingStatus(), "催促登机"))
                // 不在下面状态下展示登机的状态了
                && userFlightState != UserFlightState.FLIGHT_SEATNUM
                && userFlightState != UserFlightState.TAKE_OFF
                && userFlightState != UserFlightState.TAKE_OFF_WITH_CARD
                && userFlightState != UserFlightState.ALIGHT_PACKAGE_ROTE) {

            // Both boarding statuses reach this point. A true value selects the start-of-boarding
            // string and false selects the other one; for example, status '催促登机' in state
            // BOARDING_GATE gives false. This branch copies the tip and color to the detail page
            // and leaves the background unset.
            boolean isStarBoarding = TextUtils.equals(card.getBoardingStatus(), "开始登机");
            cardTip = LanguageUtil.getWatchResources(ContextUtil.getContext())
                    .getString(isStarBoarding ? 2131822464 : 2131821255);
            cardTipColor = "#15C252";
            detailTip = cardTip;
            detailTipColor = cardTipColor;

        } else if (isTerminalChangedScene(card, userFlightState)) {
            //航站楼变更，刷新此字段
            cardTip = ContextUtil.getContext().getString(2131822919);
            // This branch is reached only when the boarding check did not match, so a boarding
            // flight whose terminal changed shows the boarding tip instead. Its text comes from
            // ContextUtil.getContext() directly rather than from the watch resources the other
            // branches use.
            cardTipColor = "#EA3C37";
            detailTip = cardTip;
            detailTipColor = cardTipColor;
            cardBackgroundColor = "#24161B";
        } else if (TextUtils.equals(card.getFlightStatus(), "延误")) {
            // 航班延误
            cardTip = LanguageUtil.getWatchResources(ContextUtil.getContext()).getString(2131822462);
            // Delay is checked after terminal change. A delayed flight in a suggest-go or
            // expect-arrival state that has a terminal change therefore shows the terminal tip,
            // not the delay tip.
            cardTipColor = "#EA3C37";
            detailTip = cardTip;
            detailTipColor = cardTipColor;
            cardBackgroundColor = "#24161B";
        } else {
            // Reached only for a flight that is not cancelled, not boarding in an allowed state,
            // not terminal-changed and not delayed. The two checks are independent, so either
            // estimated time can replace its scheduled time on its own.
            if (RemoteViewBuilder.isShowEstDepTime(card)) {
                detailStartTime = card.getEtd();
            }
            if (RemoteViewBuilder.isShowEstArrTime(card)) {
                detailEndTime = card.getEta();
            }
        }

        // This is the same lookup as the no-arg constructor, so both ways of building the object
        // fill notifyAppName.
        notifyAppName = LanguageUtil.getWatchResources(ContextUtil.getContext()).getString(2131823709);
        detailTitle = card.getFlightNo();
        detailTime = CalculateUtil.getWatchFormatDate(card.getFlightDate(), true);
        // The airport name and terminal are joined with no separator. Java string concatenation
        // turns a null part into the text 'null'.
        detailStartLocation = card.getDeptAirportName() + card.getDeptTerminal();
        detailEndLocation = card.getDestAirportName() + card.getDestTerminal();
    }

    /**
     * 检测是否是航站楼变更流程
     */
    public final boolean isTerminalChangedScene(MobileCardInfo card, UserFlightState userFlightState) {
        // Returns true only when the state is one of these seven suggest-go, expect-arrival or
        // check-in-counter states and the card manager reports a non-empty departure terminal
        // change for this card. The state test runs first, so for any other state, such as
        // TAKE_OFF, the card manager is never queried.
        if ((userFlightState == UserFlightState.SUGGEST_GO
                || userFlightState == UserFlightState.SUGGEST_GO_WITH_CKI
                || userFlightState == UserFlightState.SUGGEST_GO_WITH_CARD
                || userFlightState == UserFlightState.EXPECT_ARRIVAL
                || userFlightState == UserFlightState.EXPECT_ARRIVAL_WITH_CKI
                || userFlightState == UserFlightState.EXPECT_ARRIVAL_WITH_CARD
                || userFlightState == UserFlightState.CKI_CHECK_COUNTER_OK
        )
                && !TextUtils.isEmpty(TravelSkyApiImp.getInstance().getCardManager()
                .getDeptTerminalChange(card))) {
            return true;
        }
        return false;
    }

    /**
     * Leaves status, titles and detail fields at their defaults, so callers must fill them through
     * the setters or the public fields. Only the field initializers and notifyAppName apply here.
     */
    public DynamicWatchCardInfo() {
        notifyAppName = LanguageUtil.getWatchResources(ContextUtil.getContext()).getString(2131823709);
    }

    /**
     * A '取消' flight status overrides the passed state and always maps through FLIGHT_CANCEL. Any
     * other status first remaps the state with getWatchUserFlightState and then asks that state
     * for its watch status code, passing the same card.
     */
    public int getStatus(MobileCardInfo currentCardInfo, UserFlightState userFlightState) {
        // 已取消兼容
        if (TextUtils.equals("取消", currentCardInfo.getFlightStatus())) {
            return UserFlightState.FLIGHT_CANCEL.getDynamicWatchStatus(currentCardInfo);
        } else {
            UserFlightState state = getWatchUserFlightState(currentCardInfo, userFlightState);
            return state.getDynamicWatchStatus(currentCardInfo);
        }
    }

    // 获取手表当前的登机状态
    public final UserFlightState getWatchUserFlightState(MobileCardInfo currentCardInfo, UserFlightState userFlightState){
        // Only the four boarding-gate states are remapped, and only when the boarding status is
        // '开始登机' or '催促登机'.
        if (userFlightState == UserFlightState.BOARDING_GATE
                || userFlightState == UserFlightState.BOARDING_GATE_WITH_CARD
                || userFlightState == UserFlightState.BOARDING_GATE_CHANGED
                || userFlightState == UserFlightState.BOARDING_GATE_CHANGED_WITH_CARD) {
            if (TextUtils.equals("开始登机", currentCardInfo.getBoardingStatus())) {
                // For example, BOARDING_GATE_CHANGED with '开始登机' becomes START_BOARDING_WITH_CARD
                // when the card supports boarding passes, and START_BOARDING when it does not.
                return currentCardInfo.getSupportBoardingPass() ? UserFlightState.START_BOARDING_WITH_CARD
                        : UserFlightState.START_BOARDING;
            } else if (TextUtils.equals("催促登机", currentCardInfo.getBoardingStatus())) {
                // Urge boarding maps to one state whether or not boarding passes are supported.
                return UserFlightState.FLIGHT_URGE_BOARDING;
            }
        }
        // States outside the gate group, and gate states with any other boarding status, pass
        // through unchanged.
        return userFlightState;
    }

    @Override
    public String toString() {
        // Leaves out several tagged fields, including cardServiceName, cardContent1, both
        // deeplinks, the capsule colors, detailTitle, the notify app fields, cpCode, endTime and
        // detailType. Its output is therefore not a full picture of what is tagged.
        return "DynamicWatchCardInfo{"
                + "status=" + status
                + ", cardTitle='" + cardTitle + '\''
                + ", cardContent0='" + cardContent0 + '\''
                + ", cardSubContent='" + cardSubContent + '\''
                + ", cardTip='" + cardTip + '\''
                + ", cardTipColor='" + cardTipColor + '\''
                + ", cardOperationBtn='" + cardOperationBtn + '\''
                + ", cardBackgroundColor='" + cardBackgroundColor + '\''
                + ", capsuleDataMain='" + capsuleDataMain + '\''
                + ", capsuleDataSub='" + capsuleDataSub + '\''
                + ", capsuleDisplayTime=" + capsuleDisplayTime
                + ", notifyTitle='" + notifyTitle + '\''
                + ", detailTime='" + detailTime + '\''
                + ", detailTip='" + detailTip + '\''
                + ", detailTipColor='" + detailTipColor + '\''
                + ", detailContent='" + detailContent + '\''
                + ", detailStartTime='" + detailStartTime + '\''
                + ", detailStartLocation='" + detailStartLocation + '\''
                + ", detailEndTime='" + detailEndTime + '\''
                + ", detailEndLocation='" + detailEndLocation + '\''
                + '}';
    }

    /**
     * Returns this so calls can be chained, as in new DynamicWatchCardInfo(card,
     * state).setCapsuleDataMain(a).setCapsuleDataSub(b).
     */
    public DynamicWatchCardInfo setCapsuleDataMain(String capsuleDataMain) {
        this.capsuleDataMain = capsuleDataMain;
        return this;
    }

    public DynamicWatchCardInfo setCapsuleDataSub(String capsuleDataSub) {
        this.capsuleDataSub = capsuleDataSub;
        return this;
    }

    /**
     * Takes a short to match the field, so an int argument needs a cast.
     */
    public DynamicWatchCardInfo setCapsuleDisplayTime(short capsuleDisplayTime) {
        this.capsuleDisplayTime = capsuleDisplayTime;
        return this;
    }

    public DynamicWatchCardInfo setCardContent0(String cardContent0) {
        this.cardContent0 = cardContent0;
        return this;
    }

    public DynamicWatchCardInfo setCardOperationBtn(String cardOperationBtn) {
        this.cardOperationBtn = cardOperationBtn;
        return this;
    }

    public DynamicWatchCardInfo setCardSubContent(String cardSubContent) {
        this.cardSubContent = cardSubContent;
        return this;
    }

    public DynamicWatchCardInfo setDetailContent(String detailContent) {
        this.detailContent = detailContent;
        return this;
    }

    /**
     * Unlike the other setters, this one returns void. It must be called as its own statement and
     * cannot sit inside a chain.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public DynamicWatchCardInfo setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
        return this;
    }
}
