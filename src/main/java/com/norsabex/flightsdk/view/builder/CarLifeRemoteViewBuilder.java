/*
 * Fills a car-screen flight card, held in RemoteViews, from the cached flight fields of a Builder.
 * buildCardRemoteView creates the views from the sdk_carlife_card layout and sets the airline icon
 * and the trip-change button. It then calls buildTop for the status badge and the flight number
 * line, buildMiddle for the departure rows, and finally writes the bottom weather text. Every
 * value goes through setText or setInt, which skip empty or zero values and make each written view
 * visible, so a view whose value is missing keeps the visibility the layout gives it.
 * isShowEstDepTime chooses between scheduled and estimated departure, and both buildTop and
 * buildMiddle call it.
 */
package com.norsabex.flightsdk.view.builder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.norsabex.flightsdk.R;
import com.norsabex.flightsdk.business.UserFlightState;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.AirlinePlaneImageTool;
import com.norsabex.flightsdk.utils.CalculateUtil;
import com.norsabex.flightsdk.utils.LogUtil;

public class CarLifeRemoteViewBuilder {

    public static final String TAG = "CarLifeRemoteViewBuilder";

    /**
     * 在RemoteViews中 用该方法添加新的 参数
     */
    public static final String METHOD_NAME_SET_BACKGROUND_RESOURCE = "setBackgroundResource";
    public static final String METHOD_NAME_SET_IMAGE_RESOURCE = "setImageResource";
    public static final String METHOD_NAME_SET_TEXT = "setText";

    /**
     * Separates the flight code from the date in the top line.
     */
    public static final String SPACE_1 = " ";// 一个空格的调整

    /**
     * 根据{@link RemoteViewBuilder} 构建RemoteViews
     *
     * @param builder builder
     */
    public static RemoteViews buildCardRemoteView(Context context, Builder builder) {
        // The layout is named by package and id, so the host that shows these views inflates it;
        // each later call only records an action to apply there.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.sdk_carlife_card);

        // 根据航班号显示航司图标
        setInt(remoteViews, METHOD_NAME_SET_IMAGE_RESOURCE, R.id.carlife_img_airline,
                AirlinePlaneImageTool.getPlaneByName(builder.flightCode));

        // 航班取消时显示该按钮
        LogUtil.err(TAG, "buildCardRemoteView : " + builder.flightType);
        // The button is made visible only when flightType equals this escaped literal exactly;
        // nothing here hides it, so for any other value the layout default decides.
        if (TextUtils.equals(builder.flightType, "\u53d6\u6d88")) {// 取消
            setVisibility(remoteViews, R.id.carlife_card_btn_trip_change, View.VISIBLE);
        }

        buildTop(remoteViews, builder, context.getResources());
        buildMiddle(remoteViews, builder, context.getResources());

        // A null or empty bottomText leaves the weather view as the layout has it.
        setText(remoteViews, R.id.carlife_text_weather, builder.bottomText);

        return remoteViews;
    }

    /**
     * 构建一级主卡片（中间）
     *
     * @param remoteViews {@link RemoteViews}
     * @param builder     builder
     * @param res         {@link Resources}
     */
    public static void buildMiddle(RemoteViews remoteViews, Builder builder, Resources res) {
        // When a usable estimate differs from the schedule, the large primary time shows the
        // estimate, and the secondary row shows the scheduled time with a tip label and the place.
        // Otherwise only the primary row is filled and the secondary row is left untouched.
        if (isShowEstDepTime(builder)) {
            setText(remoteViews, R.id.carlife_text_info_2_dpt_time_tip, res.getText(R.string.sdk_calidate_etd_1));
            setText(remoteViews, R.id.carlife_text_info_2_dpt_time, builder.originTime);
            setText(remoteViews, R.id.carlife_text_info_1_dpt_time, builder.etd);
            setText(remoteViews, R.id.carlife_text_info_2_dpt_address_terminal, builder.originPlace);
        } else {
            setText(remoteViews, R.id.carlife_text_info_1_dpt_time, builder.originTime);
            setText(remoteViews, R.id.carlife_text_info_1_dpt_address_terminal, builder.originPlace);
        }
    }

    /**
     * 构建一级主卡片（上面）
     *
     * @param remoteViews {@link RemoteViews}
     * @param remoteViewBuilder builder
     * @param res              {@link Resources}
     */
    public static void buildTop(RemoteViews remoteViews, Builder remoteViewBuilder, Resources res) {
        MobileCardInfo card = remoteViewBuilder.getCard();
        // A known seat needs both a boarded user and a non-empty seat number; that alone is enough
        // to skip the boarding badge.
        boolean isShowSeat = card.getUserBoardingStatus() && !TextUtils.isEmpty(card.getSeatNum());
        // 起飞、行李转盘、返航、备降或已登机且有座位号时，不显示登机状态
        boolean isUseFlightTimeView = "起飞".equals(remoteViewBuilder.flightType) || remoteViewBuilder.type.equals(UserFlightState.ALIGHT_PACKAGE_ROTE.getType()) || "返航".equals(remoteViewBuilder.flightType)
                || "备降".equals(remoteViewBuilder.flightType) || isShowSeat;

        // Records whether a boarding status filled the badge view; while it is false, the
        // flight-status switch below gets its turn.
        boolean isUseBoardingStatusView = false;

        if (!isUseFlightTimeView) {
            String boardingStatus = remoteViewBuilder.boardingStatus == null ? "" : remoteViewBuilder.boardingStatus;
            isUseBoardingStatusView = true;

            // A null boarding status becomes "" here; that, or any unknown status, reaches
            // default, which clears the flag so the flight status is tried instead.
            switch (boardingStatus) {
                case "开始登机":// 开始登机
                    setText(remoteViews, R.id.carlife_text_blue_boarding_status, res.getText(R.string.sdk_calidate_boarding_status_1));
                    setInt(remoteViews, METHOD_NAME_SET_BACKGROUND_RESOURCE, R.id.carlife_text_blue_boarding_status, R.mipmap.sdk_carlife_bg_boarding_status_1);
                    break;
                case "结束登机":// 结束登机
                    setText(remoteViews, R.id.carlife_text_blue_boarding_status, res.getText(R.string.sdk_calidate_boarding_status_3));
                    setInt(remoteViews, METHOD_NAME_SET_BACKGROUND_RESOURCE, R.id.carlife_text_blue_boarding_status, R.mipmap.sdk_carlife_bg_boarding_status_3);
                    break;
                case "催促登机":// 催促登机
                    setText(remoteViews, R.id.carlife_text_blue_boarding_status, res.getText(R.string.sdk_calidate_boarding_status_2));
                    setInt(remoteViews, METHOD_NAME_SET_BACKGROUND_RESOURCE, R.id.carlife_text_blue_boarding_status, R.mipmap.sdk_carlife_bg_boarding_status_2);
                    break;
                default:
                    isUseBoardingStatusView = false;
                    break;
            }
        }

        // True puts the plain flightTime into the flight number line; false, which also covers
        // every case where a badge was set, uses the formatted card date.
        boolean isShowRemindText = false;

        // 未显示登机状态时，失事、延误优先显示航班状态
        if (!isUseBoardingStatusView) {
            String flightType;// 航班状态

            // The TAKE_OFF_WITH_CARD, TAKE_OFF and ALIGHT_PACKAGE_ROTE types suppress the delay
            // badge.
            boolean isGoHot = TextUtils.equals(remoteViewBuilder.type, UserFlightState.TAKE_OFF_WITH_CARD.getType()) || TextUtils.equals(remoteViewBuilder.type, UserFlightState.TAKE_OFF.getType()) || TextUtils.equals(remoteViewBuilder.type, UserFlightState.ALIGHT_PACKAGE_ROTE.getType());

            flightType = remoteViewBuilder.flightType == null ? "" : remoteViewBuilder.flightType;
            // The delay badge also needs either a differing estimated departure or a non-empty
            // changed departure time. For example, a type outside those three, a flightType
            // matching the delay case and a set changeDepartureTime give the badge and the
            // formatted date line.
            boolean isShowEstDepTimeFormat = isShowEstDepTime(remoteViewBuilder) || !TextUtils.isEmpty(remoteViewBuilder.changeDepartureTime);

            switch (flightType) {
                case "失事":// 失事
                    setText(remoteViews, R.id.carlife_text_blue_boarding_status, res.getText(R.string.sdk_calidate_boarding_status_0));
                    setInt(remoteViews, METHOD_NAME_SET_BACKGROUND_RESOURCE, R.id.carlife_text_blue_boarding_status, R.mipmap.sdk_carlife_bg_boarding_status_3);
                    break;
                case "延误":// 延误
                    if (!isGoHot && isShowEstDepTimeFormat) {
                        setText(remoteViews, R.id.carlife_text_blue_boarding_status, res.getText(R.string.sdk_card_end_time_flight_status_delay));
                        setInt(remoteViews, METHOD_NAME_SET_BACKGROUND_RESOURCE, R.id.carlife_text_blue_boarding_status, R.mipmap.sdk_carlife_bg_boarding_status_4);
                    } else {
                        isShowRemindText = true;
                    }
                    break;
                default:
                    isShowRemindText = true;
                    break;
            }
        }

        // For example, a null flightType becomes "", hits default, and the line reads flightCode,
        // a space, then flightTime.
        if (isShowRemindText) {
            setText(remoteViews, R.id.carlife_card_flight_date, remoteViewBuilder.flightCode + SPACE_1 + remoteViewBuilder.flightTime);// 航班号 日期
        } else {
            setText(remoteViews, R.id.carlife_card_flight_date, remoteViewBuilder.flightCode + SPACE_1 + CalculateUtil.getFormatDate(card.getFlightDate(), false));// 航班号 日期
        }
    }

    /**
     * Null or empty text is ignored, so the view keeps its earlier text and visibility; a
     * non-empty value also forces the view visible.
     */
    public static void setText(RemoteViews remoteViews, int viewId, CharSequence value) {
        if (!TextUtils.isEmpty(value)) {
            remoteViews.setTextViewText(viewId, value);
            setVisibility(remoteViews, viewId, View.VISIBLE);
        }
    }

    /**
     * Zero is skipped the same way, so a missing resource id leaves the background or image as the
     * layout set it.
     */
    public static void setInt(RemoteViews remoteViews, String methodName, int viewId, int value) {
        if (value != 0) {
            remoteViews.setInt(viewId, methodName, value);
            setVisibility(remoteViews, viewId, View.VISIBLE);
        }
    }

    /**
     * Unlike the two setters above, this applies the visibility with no check.
     */
    public static void setVisibility(RemoteViews remoteViews, int viewId, int visibility) {
        remoteViews.setViewVisibility(viewId, visibility);
    }

    /**
     * 是否显示预估起飞日期
     */
    public static boolean isShowEstDepTime(RemoteViewBuilder.Builder builder) {
        // Each side joins date, space and time, and a null part turns into the text "null". A
        // 10-character date, a space and a 5-character time give 16 characters, so any other
        // length, such as a missing date, means no usable estimate.
        String estEtdTime = builder.getEstDepDate() + " " + builder.getEtd();
        String etdTime = builder.getCard().getDeptDate() + " " + builder.getCard().getDeptTime();

        // Shown only for a well-formed estimate that differs from the card's scheduled departure,
        // and never for the ALIGHT_PACKAGE_ROTE type.
        boolean isShow = 16 == estEtdTime.length() && !estEtdTime.equals(etdTime) && !UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(builder.type);
        LogUtil.info(TAG, "isShowEstDepTime: isShow = [ " + isShow + " ]");
        return isShow;
    }

    /**
     * Adds the bottom weather text to the inherited cached fields and routes buildCard to the car
     * layout.
     */
    public static class Builder extends RemoteViewBuilder.Builder {

        /**
         * 底部温度 天气
         */
        public String bottomText;

        public Builder(String sourceCode) {
            super(sourceCode);
        }

        public Builder setBottomText(String bottomText) {
            this.bottomText = bottomText;
            return this;
        }

        /**
         * Lets callers that hold the parent builder type get the car card.
         */
        @Override
        public RemoteViews buildCard(Context context) {
            return buildCardRemoteView(context, this);
        }
    }

}
