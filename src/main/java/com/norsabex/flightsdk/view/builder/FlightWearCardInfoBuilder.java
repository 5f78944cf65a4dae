/*
 * Turns cached flight data into the flat card object sent to a watch as JSON. The constructor
 * loads two records stored earlier under keys derived from the business id: the wear card
 * parameters and a RemoteViewBuilder.Builder holding the phone card fields. build then picks a
 * card type and drops unsupported types, as well as check-in cards after boarding has ended. It
 * then copies or derives each display field. Strings go through getStringCompat, which switches to
 * English resources when the watch cannot show the current language; the same check makes some
 * fields use cached English or shortened values.
 */
package com.norsabex.flightsdk.view.builder;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norsabex.flightsdk.R;
import com.norsabex.flightsdk.api.TravelSkyApiImp;
import com.norsabex.flightsdk.api.WearFlightCardParams;
import com.norsabex.flightsdk.business.UserFlightState;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.GsonUtil;
import com.norsabex.flightsdk.utils.LanguageUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;
import com.norsabex.flightsdk.utils.TextFormatUtil;

import java.util.Locale;

public class FlightWearCardInfoBuilder {

    public static final String TAG = "FlightWearCardInfoBuilder";

    /**
     * Card type codes written to the output; 0 means the type string is not supported, and build
     * then returns null.
     */
    public static final int CARD_TYPE_NO_SUPPORT_INT = 0;
    public static final int CARD_TYPE_SUGGEST_GO_INT = 1;
    public static final int CARD_TYPE_CKI_CHECK_COUNTER_INT = 2;
    public static final int CARD_TYPE_BOARDING_GATE_INT = 3;
    public static final int CARD_TYPE_BOARDING_GATE_CHANGED_INT = 4;
    public static final int CARD_TYPE_ALIGHT_PACKAGE_ROTE_INT = 5;
    public static final int CARD_TYPE_FLIGHT_CANCEL_INT = 6;

    /**
     * Codes for flightStatus; getFlightStatusInt returns 0 for an unmatched status, and no
     * constant names that value.
     */
    public static final int FLIGHT_STATUS_ARRIVE_INT = 1;// 到达
    public static final int FLIGHT_STATUS_FLY_INT = 2;// 起飞
    public static final int FLIGHT_STATUS_DELAY_INT = 3;// 延误
    public static final int FLIGHT_STATUS_PLAN_INT = 4;// 计划
    public static final int FLIGHT_STATUS_WARNING_INT = 5;// 预警
    public static final int FLIGHT_STATUS_DIVERSION_INT = 6;// 备降
    public static final int FLIGHT_STATUS_CANCEL_INT = 7; // 取消
    public static final int FLIGHT_STATUS_HOMEWARD_INT = 8;// 返航
    public static final int FLIGHT_STATUS_DISCONNECT_INT = 9;// 失联
    public static final int FLIGHT_STATUS_DANGER_INT = 10;// 失事
    public static final int FLIGHT_STATUS_START_BOARDING_INT = 11;// 开始登机
    public static final int FLIGHT_STATUS_URGE_BOARDING_INT = 12;// 催促登机

    /**
     * Prefixes matched by getCardType after any WithCard or WithCKI suffix is cut off.
     */
    public static final String SUGGEST_GO = "suggestGo"; // 建议出行
    public static final String CKI_CHECK_COUNTER = "ckiCheckCounter"; // 值机柜台
    public static final String BOARDING_GATE = "boardingGate"; // 登机口
    public static final String BOARDING_GATE_CHANGED = "boardingGateChanged";
    public static final String ALIGHT_PACKAGE_ROTE = "alightPackageRote";
    public static final String FLIGHT_CANCEL = "flightCancel";
    public static final String START_BOARDING = "startBoarding";
    public static final String URGE_BOARDING = "urgeBoarding";
    /**
     * Means "no string"; getStringCompat returns "" for it.
     */
    public static final int RES_ID_DEFAULT = -1;
    public static final String SPACE_1 = " ";// 一个空格调整

    /**
     * Set in build before getCardType runs, because the boardingGate case reads it.
     */
    public MobileCardInfo mMobileCardInfo;
    public RemoteViewBuilder.Builder mRemoteViewBuilder;
    public String mType;
    public String mDetailType;
    public String mBusinessId;
    public WearFlightCardParams wearFlightCardParams;

    public FlightWearCardInfoBuilder(String businessId) {
        // 读取本地持久化缓存的WearFlightCardParams
        mBusinessId = businessId;
        // Only the part before the first underscore forms the key, so "abc_2" and "abc_7" both
        // read "wearFlightCardParams_abc".
        wearFlightCardParams = PrefDataManager.getInstance().decodeParcelable(String.format("%s_%s", "wearFlightCardParams", businessId.split("_")[0]), WearFlightCardParams.class);
        if (wearFlightCardParams == null) {
            LogUtil.err(TAG, "wearFlightCardParams is null");
            // Returning here leaves mType, mDetailType and mRemoteViewBuilder null, so build
            // returns null right away.
            return;
        }
        LogUtil.info(TAG, "wearFlightCardParams: " + wearFlightCardParams.toString());

        // 卡片类型，如果是持牌卡片则进行分解具体类型
        mType = wearFlightCardParams.getType();
        mDetailType = wearFlightCardParams.getDetailType();
        // 读取本地缓存的RemoteViewBuilder
        String remoteViewBuilderSharePreKey = String.format("%s_%s", "cacheremoteviewbuilder", businessId.split("_")[0]);
        // Null when nothing was cached under this key; build checks for that first.
        mRemoteViewBuilder = PrefDataManager.getInstance().decodeParcelable(remoteViewBuilderSharePreKey, RemoteViewBuilder.Builder.class);

    }

    /**
     * 构建手表所需要的卡片信息
     *
     * @param businessId builderId
     */
    public static String buildFlightWearCardInfo(String businessId) {
        FlightWearCardInfoBuilder flightWearCardInfoBuilder = new FlightWearCardInfoBuilder(businessId);
        Builder flightWearCardInfo = flightWearCardInfoBuilder.build();
        if (flightWearCardInfo != null) {
            LogUtil.debug(TAG, "build FlightWearCardInfo: " + flightWearCardInfo.toString());
        }
        // The result is passed to GsonUtil as it is, including when it is null.
        return GsonUtil.beanToJson(flightWearCardInfo);
    }

    public Builder build() {
        if (mRemoteViewBuilder == null) {
            LogUtil.err(TAG, "no data found,remoteViewBuilder is null!");
            return null;
        }
        LogUtil.debug(TAG, "mobileCard remoteViewBuilder: " + mRemoteViewBuilder.toString());
        // Must be assigned before the getCardType calls below, which read the security-check flag
        // for boarding-gate types.
        mMobileCardInfo = mRemoteViewBuilder.getCard();
        Builder builder = new Builder();

        // 卡片类型
        String cardType;
        // The detail type is a fallback, used only when the main type maps to unsupported. For
        // example, an unmatched mType with mDetailType "boardingGateWithCard" and security passed
        // gives code 3.
        cardType = getCardType(mType) == CARD_TYPE_NO_SUPPORT_INT ? mDetailType : mType;
        builder.cardType = getCardType(cardType);
        if (builder.cardType == CARD_TYPE_NO_SUPPORT_INT) {
            LogUtil.err(TAG, "FlightWearCard is not support cardType: " + mType);
            return null;
        }
        // 值机柜台 && 结束登机,手表不展示卡片
        if (builder.cardType == CARD_TYPE_CKI_CHECK_COUNTER_INT) {
            // Check-in cards disappear from the watch once boarding has ended. This also covers
            // boardingGate types that fell back to check-in because security was not passed.
            if (TextUtils.equals(mMobileCardInfo.getBoardingStatus(), "结束登机")) {
                LogUtil.info(TAG, "ckiCheckCounter and 结束登机,disappear wearCard");
                return null;
            }
        }

        // 卡片过期时间
        builder.endTime = wearFlightCardParams.getEndTime();

        // 卡片ID
        builder.cardName = mMobileCardInfo.getCardId();

        // 底部提醒文案
        builder.reminText = getReminText(builder.cardType);
        // 航班号 mobileCard.flightNo
        builder.flightNo = mMobileCardInfo.getFlightNo();
        // 航班日期
        builder.flightDate = getFlightDate();
        // 出发机场航站信息
        builder.deptAirportTerminal = mRemoteViewBuilder.originPlace;
        // 到达机场航站信息
        builder.destAirportTerminal = mRemoteViewBuilder.targetPlace;
        // 预计起飞时间（出发时间）
        builder.deptTime = getDeptTime();
        // 预计到达时间（到达时间）
        builder.destTime = getDestTime();
        // 值机柜台
        builder.checkinCounter = TextFormatUtil.emptyFormat(mMobileCardInfo.getCheckinCounter());
        // Label strings are filled for every card type, even when the value they label is empty.
        builder.checkinCounterText = getStringCompat(R.string.sdk_card_end_time_content_cki_check_counter);
        // 登机口
        builder.boardingGate = TextFormatUtil.emptyFormat(mMobileCardInfo.getBoardingGate());
        // 登机口文本：登机口/登机口变更
        builder.boardingGateText = getBoardingGateText(builder.cardType);
        // 行李转盘 mobileCard.carousel
        builder.carousel = TextFormatUtil.emptyFormat(mMobileCardInfo.getCarousel());
        // 行李转盘文本
        builder.carouselText = getStringCompat(R.string.sdk_card_end_time_content_carousel);
        // 航班状态，登机状态优先
        builder.flightStatus = getFlightStatusInt();
        // The text comes from the merged code, so a start or urge boarding status replaces the
        // flight status label.
        builder.flightStatusText = getFlightStatusText(builder.flightStatus);

        // 登机牌按钮：登机口卡片且支持登机牌
        builder.buttonText = getButtonText(builder.cardType);

        return builder;
    }


    /**
     * 解析type获取持牌卡片类型
     */
    public final int getCardType(String type) {
        // Splits on either suffix and keeps the first piece: "boardingGateWithCard" gives
        // "boardingGate", and a type with no suffix is kept whole. A type made only of a suffix,
        // such as "WithCard", splits into an empty array, so the guard maps it to "" and then to
        // unsupported.
        String tag = type.split("WithCard|WithCKI").length == 0 ? "" : type.split("WithCard|WithCKI")[0];
        switch (tag) {
            case BOARDING_GATE_CHANGED:
                return CARD_TYPE_BOARDING_GATE_CHANGED_INT;
            // This case has no break, so without a passed security check it falls through and is
            // treated as a check-in counter card.
            case BOARDING_GATE:
                if (mMobileCardInfo.isSecurityCheck()) {
                    return CARD_TYPE_BOARDING_GATE_INT;
                }
                // 未过安检时按值机柜台卡片处理
            case CKI_CHECK_COUNTER:
                return CARD_TYPE_CKI_CHECK_COUNTER_INT;
            case ALIGHT_PACKAGE_ROTE:
                return CARD_TYPE_ALIGHT_PACKAGE_ROTE_INT;
            case SUGGEST_GO:
                return CARD_TYPE_SUGGEST_GO_INT;
            case FLIGHT_CANCEL:
                return CARD_TYPE_FLIGHT_CANCEL_INT;
            // Both boarding-status types share the boarding gate card code.
            case START_BOARDING:
            case URGE_BOARDING:
                return CARD_TYPE_BOARDING_GATE_INT;
            default:
                return CARD_TYPE_NO_SUPPORT_INT;
        }
    }

    /**
     * 底部提醒文案：建议出行提醒/航班取消提醒
     */
    public final String getReminText(int cardType) {
        String reminText = "";

        // 建议出行时间
        if (cardType == CARD_TYPE_SUGGEST_GO_INT) {
            // For the suggest-go card, the reminder stays empty when the phone card shows only the
            // generic depart-on-time text.
            if (!mRemoteViewBuilder.bottomBigTipText.equals(ContextUtil.getContext().getResources().getString(R.string.sdk_calidate_depart_wtimercm))) {
                if (LanguageUtil.isWatchUnSupportLanguage()) {
                    // Reads the English text that FlightRemindTextBuilder cached for the default
                    // suggestion string.
                    reminText = PrefDataManager.getInstance().decodeString("cachesimplifiedchinese");
                } else {
                    reminText = mRemoteViewBuilder.bottomBigTipText;
                }
            }
        }

        // Cancel cards always use the cancel status text as their reminder.
        if (cardType == CARD_TYPE_FLIGHT_CANCEL_INT) {
            reminText = getStringCompat(R.string.sdk_card_end_time_flight_status_cancel);
        }

        return reminText;
    }

    /**
     * 获取航班日期
     */
    public final String getFlightDate() {
        if (LanguageUtil.isWatchUnSupportLanguage()) {
            // Drops the first five characters; for a year-first 10-character date, that leaves
            // month and day.
            return mMobileCardInfo.getFlightDate().substring(5); // MM-dd
        } else {
            return mRemoteViewBuilder.flightTime;
        }
    }

    /**
     * 获取预计出发时间
     */
    public final String getDeptTime() {
        String estEtdTime = mRemoteViewBuilder.getEstDepDate() + " " + mRemoteViewBuilder.getEtd();
        String etdTime = mMobileCardInfo.getDeptDate() + " " + mMobileCardInfo.getDeptTime();

        // Uses the same rule as the car card's isShowEstDepTime. A 16-character estimate that
        // differs from the schedule, outside the ALIGHT_PACKAGE_ROTE type, replaces the original
        // departure time.
        return (16 == estEtdTime.length() && !estEtdTime.equals(etdTime) && !UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(mRemoteViewBuilder.type)) ? mRemoteViewBuilder.getEtd() : mRemoteViewBuilder.originTime;
    }

    /**
     * 获取预计到达时间
     */
    public final String getDestTime() {
        String estArrTime = mRemoteViewBuilder.getEstArrDate() + " " + mRemoteViewBuilder.getEta();
        String arrTime = mMobileCardInfo.getDestDate() + " " + mMobileCardInfo.getDestTime();

        // Mirrors getDeptTime for arrival: the estimated date and eta are checked against the
        // card's destination date and time, falling back to targetTime.
        return (16 == estArrTime.length() && !estArrTime.equals(arrTime) && !UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(mRemoteViewBuilder.type)) ? mRemoteViewBuilder.getEta() : mRemoteViewBuilder.targetTime;
    }

    /**
     * 获取登机口文本内容
     */
    public final String getBoardingGateText(int cardType) {
        int resId = RES_ID_DEFAULT;

        if (cardType == CARD_TYPE_BOARDING_GATE_INT) {
            // 登机口/登机口变更
            resId = R.string.sdk_card_end_time_content_boarding_gate;
            // A boarding gate card switches to the changed label when the card manager reports
            // that the gate differs from the previous one.
            if (TravelSkyApiImp.getInstance().getCardManager().isBoardingGateChange2pre(mMobileCardInfo)) {
                resId = R.string.sdk_card_end_time_content_boarding_gate_changed;
            }
        } else if (cardType == CARD_TYPE_BOARDING_GATE_CHANGED_INT) {
            resId = R.string.sdk_card_end_time_content_boarding_gate_changed;
        }

        // Any other card type keeps RES_ID_DEFAULT and so gets "".
        return getStringCompat(resId);
    }


    /**
     * 获取航班状态文本内容
     */
    public final String getFlightStatusText(int flightStatus) {
        int resId;
        switch (flightStatus) {
            case FLIGHT_STATUS_DELAY_INT://延误
                resId = R.string.sdk_card_end_time_flight_status_delay;
                break;
            case FLIGHT_STATUS_PLAN_INT://计划
                resId = R.string.sdk_card_end_time_flight_status_plan;
                break;
            case FLIGHT_STATUS_CANCEL_INT://取消
                resId = R.string.sdk_card_end_time_flight_status_cancel;
                break;
            case FLIGHT_STATUS_URGE_BOARDING_INT://催促登机
                resId = R.string.sdk_calidate_boarding_status_2;
                break;
            case FLIGHT_STATUS_START_BOARDING_INT://开始登机
                resId = R.string.sdk_calidate_boarding_status_1;
                break;
            // Arrive, fly, warning, diversion, homeward, disconnect, danger and 0 all get "" here.
            default:
                resId = RES_ID_DEFAULT;
                break;
        }
        return getStringCompat(resId);
    }

    /**
     * 登机牌按钮文本内容
     */
    public final String getButtonText(int cardType) {
        int resId = RES_ID_DEFAULT;
        // Needs a gate or gate-changed card plus boarding pass support; otherwise the result is ""
        // with no resource lookup.
        if ((cardType == CARD_TYPE_BOARDING_GATE_INT || cardType == CARD_TYPE_BOARDING_GATE_CHANGED_INT) && mMobileCardInfo.getSupportBoardingPass()) {
            resId = R.string.sdk_congratulations;
        }
        return resId == RES_ID_DEFAULT ? "" : getStringCompat(resId);
    }

    public final int getFlightStatusInt() {
        // Stays 0 when the flight status matches none of the cases.
        int flightStatus = 0;

        switch (mMobileCardInfo.getFlightStatus()) {
            case "到达": // 到达
                flightStatus = FLIGHT_STATUS_ARRIVE_INT;
                break;
            case "起飞": // 起飞
                flightStatus = FLIGHT_STATUS_FLY_INT;
                break;
            case "延误": // 延误
                flightStatus = FLIGHT_STATUS_DELAY_INT;
                break;
            case "计划": // 计划
                flightStatus = FLIGHT_STATUS_PLAN_INT;
                break;
            case "预警": // 预警
                flightStatus = FLIGHT_STATUS_WARNING_INT;
                break;
            case "备降": // 备降
                flightStatus = FLIGHT_STATUS_DIVERSION_INT;
                break;
            case "取消": // 取消
                flightStatus = FLIGHT_STATUS_CANCEL_INT;
                break;
            case "返航": // 返航
                flightStatus = FLIGHT_STATUS_HOMEWARD_INT;
                break;
            case "失联": // 失联
                flightStatus = FLIGHT_STATUS_DISCONNECT_INT;
                break;
            case "失事": // 失事
                flightStatus = FLIGHT_STATUS_DANGER_INT;
                break;
            default:
                break;
        }

        // The boarding status overrides the flight status: a delayed flight whose boarding has
        // started returns 11, not 3. A null boarding status is treated as "" and changes nothing.
        switch (mMobileCardInfo.getBoardingStatus() == null ? "" : mMobileCardInfo.getBoardingStatus()) {
            case "开始登机": // 开始登机
                flightStatus = FLIGHT_STATUS_START_BOARDING_INT;
                break;
            case "催促登机": // 催促登机
                flightStatus = FLIGHT_STATUS_URGE_BOARDING_INT;
                break;
            default:
                break;
        }


        return flightStatus;
    }

    /**
     * 获取string
     */
    public final String getStringCompat(int resId) {
        // Callers may pass RES_ID_DEFAULT to mean "no text"; it returns "" without touching
        // resources.
        if (resId == RES_ID_DEFAULT) {
            LogUtil.info(TAG, "resId illegal");
            return "";
        }

        // For watch languages the watch cannot show, the text comes from English resources,
        // whatever the device locale.
        if (LanguageUtil.isWatchUnSupportLanguage()) {// 对wear进行特殊的语言进行处理
            Resources resourcesEN = LanguageUtil.getInstance().getResourcesForLocale(ContextUtil.getContext(), Locale.ENGLISH);
            return resourcesEN.getString(resId);
        } else {
            return ContextUtil.getContext().getString(resId);
        }
    }

    /**
     * Flat output record; buildFlightWearCardInfo serializes these fields and logs toString.
     */
    public static class Builder {
        public int cardType;
        public long endTime;// 过期时间
        public String cardName;// 卡片id

        public String reminText;// 底部提醒文案
        public String flightNo;// 航班号
        public String flightDate;// 航班日期
        public String deptAirportTerminal;// 出发机场航站
        public String destAirportTerminal;// 到达机场航站
        public String deptTime;// 预计出发时间
        public String destTime;// 预计到达时间

        public String checkinCounter;// 值机柜台
        public String checkinCounterText;// 值机柜台文本
        public String boardingGate;// 登机口
        public String boardingGateText;// 登机口文本
        public String carousel;// 行李转盘
        public String carouselText;// 行李转盘文本
        public int flightStatus;// 航班状态
        public String flightStatusText;// 航班状态文本
        public String buttonText;// 按钮文本


        /**
         * Used for the debug log in buildFlightWearCardInfo.
         */
        @NonNull
        @Override
        public String toString() {
            return "Builder{" +
                    "cardType='" + cardType + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", cardName='" + cardName + '\'' +
                    ", reminText='" + reminText + '\'' +
                    ", flightNo='" + flightNo + '\'' +
                    ", flightDate='" + flightDate + '\'' +
                    ", deptAirportTerminal='" + deptAirportTerminal + '\'' +
                    ", destAirportTerminal='" + destAirportTerminal + '\'' +
                    ", deptTime='" + deptTime + '\'' +
                    ", destTime='" + destTime + '\'' +
                    ", checkinCounter='" + checkinCounter + '\'' +
                    ", checkinCounterText='" + checkinCounterText + '\'' +
                    ", boardingGate='" + boardingGate + '\'' +
                    ", boardingGateText='" + boardingGateText + '\'' +
                    ", carousel='" + carousel + '\'' +
                    ", carouselText='" + carouselText + '\'' +
                    ", flightStatus=" + flightStatus +
                    ", flightStatusText='" + flightStatusText + '\'' +
                    ", buttonText='" + buttonText + '\'' +
                    '}';
        }
    }
}
