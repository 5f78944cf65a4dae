/*
 * Renders the phone flight cards as RemoteViews from the fields gathered in Builder.
 * Builder.buildFlightBeanBaseInfo copies and formats fields from a FlightCardBean, and then
 * buildCard or buildSmallCard hands the builder to the matching static method. Each of those
 * methods picks a layout, sets the airline logo, toggles the cancelled marker, and fills the top,
 * middle and bottom rows through the setText and setInt helpers. The helpers skip empty text and
 * zero values, so unset fields keep the layout's defaults, and they make each view they fill
 * visible. Subclasses such as the car builder replace buildCard to use their own layout.
 */
package com.hihonor.assistant.flight.business.factory;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.hihonor.assistant.flight.model.FlightCardBean;
import com.hihonor.assistant.flight.util.CalculateUtil;
import com.hihonor.assistant.flight.util.FlightTextFormatUtil;
import com.hihonor.assistant.flight.util.LanguageUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.norsabex.flightsdk.utils.AirlinePlaneImageTool;

import java.util.Optional;

public class FlightViewBuilder {
    public static final String TAG = "FlightViewBuilder";

    public static final String METHOD_NAME_SET_TEXT = "setText";
    public static final String METHOD_NAME_SET_IMAGE_RESOURCE = "setImageResource";
    public static final String METHOD_NAME_SET_BACKGROUND_RESOURCE = "setBackgroundResource";

    public static final String SPACE_1 = " ";
    public static final String SPACE_2 = "  ";

    /**
     * CANCEL is compared with flightType, which buildFlightBeanBaseInfo fills from the bean's
     * flight status; only an exact match counts as cancelled.
     */
    public interface FlightType {
        String CANCEL = "取消";
    }

    @Nullable
    public static RemoteViews buildCardRemoteView7_0(Context context, Builder builder) {
        if (context == null || builder == null) {
            LogUtil.error(TAG, "buildCardRemoteView params has null!");
            return null;
        }
        RemoteViews views;
        if (builder.layoutId != 0) {
            views = new RemoteViews(context.getPackageName(), builder.layoutId);
        } else {
            if (builder.airportCard) {
                views = new RemoteViews(context.getPackageName(), R.layout.flight_card_remote_airport_layout_7_0);
            } else {
                views = new RemoteViews(context.getPackageName(), R.layout.flight_card_remote_layout_7_0);
            }
        }

        // The logo is set only when the lookup by flight code returns a nonzero resource id.
        setInt(views, METHOD_NAME_SET_IMAGE_RESOURCE, R.id.airlineLogoIV,
                AirlinePlaneImageTool.getPlaneByName(builder.flightCode));

        // Visibility is set explicitly in both cases, so a card that is not cancelled hides the
        // marker instead of relying on the layout default.
        setVisibility(views, R.id.containsView,
                FlightType.CANCEL.equals(builder.flightType) ? View.VISIBLE : View.GONE);
        buildTop(views, builder, context.getResources());
        buildMiddle(views, builder);
        buildBottom(builder, views);
        // This runs after buildBottom, which may have made the button visible, so a cancelled
        // flight always ends with the button hidden.
        if (FlightType.CANCEL.equals(builder.flightType)) {
            setVisibility(views, R.id.rightBottomButtonTV, View.GONE);
        }
        return views;
    }

    @Nullable
    public static RemoteViews buildSmallCardRemoteView7_0(Context context, Builder builder) {
        if (context == null || builder == null || builder.layoutId == 0) {
            LogUtil.error(TAG, "buildCardRemoteView params has null!");
            return null;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), builder.layoutId);

        setInt(views, METHOD_NAME_SET_IMAGE_RESOURCE, R.id.airlineLogoIV,
                AirlinePlaneImageTool.getPlaneByName(builder.flightCode));

        setVisibility(views, R.id.containsView,
                FlightType.CANCEL.equals(builder.flightType) ? View.VISIBLE : View.GONE);
        buildTop(views, builder, context.getResources());
        setText(views, R.id.flight_time, builder.originTime);
        setText(views, R.id.from_place, builder.originPlace);
        buildBottom(builder, views);
        if (FlightType.CANCEL.equals(builder.flightType)) {
            setVisibility(views, R.id.rightBottomButtonTV, View.GONE);
        }
        return views;
    }

    /**
     * The title is left untouched unless both the flight code and the date are present; for
     * example, "AB123" and a date give "AB123 <date>".
     */
    public static void buildTop(RemoteViews views, Builder builder, Resources res) {
        if (TextUtils.isEmpty(builder.flightCode) || TextUtils.isEmpty(builder.flightTime)) {
            return;
        }
        views.setTextViewText(R.id.flightTV, builder.flightCode + SPACE_1 + builder.flightTime);
    }

    /**
     * Fills the departure and arrival places and times, each only when non-empty, and then decides
     * the cross-day label.
     */
    public static void buildMiddle(RemoteViews views, Builder builder) {
        setText(views, R.id.from_place, builder.originPlace);
        setText(views, R.id.flight_time, builder.originTime);
        setText(views, R.id.to_place, builder.targetPlace);
        setText(views, R.id.goal_time, builder.targetTime);
        // checkOverDay makes the same visibility decision again at the end of this method, so the
        // final state of length_day follows targetOverDay either way.
        if (!TextUtils.isEmpty(builder.targetOverDay)) {
            setText(views, R.id.length_day, builder.targetOverDay);
            setVisibility(views, R.id.length_day, View.VISIBLE);
        } else {
            setVisibility(views, R.id.length_day, View.GONE);
        }
        checkOverDay(builder, views);
    }

    public static void buildBottom(Builder builder, RemoteViews views) {
        // The string resource id in bottomText1 is applied first. If bottomTextStr1 is also
        // non-empty, it overwrites that text, so the literal string wins.
        setInt(views, METHOD_NAME_SET_TEXT, R.id.lanes_or_gate, builder.bottomText1);
        setText(views, R.id.lanes_or_gate, builder.bottomTextStr1);
        setText(views, R.id.change_gate, builder.bottomText2);
        setInt(views, METHOD_NAME_SET_IMAGE_RESOURCE, R.id.state_img, builder.bottomImg);
        // With the default 0 for rightBottomButton, the button keeps the visibility the layout
        // gives it.
        setInt(views, METHOD_NAME_SET_TEXT, R.id.rightBottomButtonTV, builder.rightBottomButton);
    }

    public static void checkOverDay(Builder builder, RemoteViews views) {
        if (!TextUtils.isEmpty(builder.targetOverDay)) {
            setText(views, R.id.length_day, builder.targetOverDay);
            setVisibility(views, R.id.length_day, View.VISIBLE);
        } else {
            setVisibility(views, R.id.length_day, View.GONE);
        }
    }

    /**
     * A zero colour is skipped, so fully transparent black (0x00000000) cannot be set through this
     * helper.
     */
    public static void setTextColor(RemoteViews views, int viewId, int value) {
        if (value == 0) {
            return;
        }
        views.setTextColor(viewId, value);
    }

    /**
     * Empty or null text returns without touching the view, so a view hidden in the layout stays
     * hidden and any earlier text stays in place.
     */
    public static void setText(RemoteViews views, int viewId, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        views.setTextViewText(viewId, text);

        setVisibility(views, viewId, View.VISIBLE);
    }

    /**
     * The value is passed through RemoteViews to the view method named by methodName. Zero is
     * taken as nothing to set and is skipped along with the visibility change.
     */
    public static void setInt(RemoteViews views, String methodName, int viewId, int value) {
        if (value == 0) {
            return;
        }
        views.setInt(viewId, methodName, value);

        setVisibility(views, viewId, View.VISIBLE);
    }

    public static void setVisibility(RemoteViews views, int viewId, int visibility) {
        views.setViewVisibility(viewId, visibility);
    }

    /**
     * A mutable holder for card fields whose setters return this for chaining, except
     * setBusinessId, which returns nothing. The int fields use 0 to mean unset, and the String
     * fields use null.
     */
    public static class Builder {
        public int layoutId;
        public boolean airportCard;

        public String businessId;
        /**
         * 机票类型
         */
        public String flightType;
        /**
         * 出发时间
         */
        public String originTime;
        /**
         * 到达时间
         */
        public String targetTime;
        /**
         * 终点
         */
        public String targetPlace;
        /**
         * 起点
         */
        public String originPlace;
        /**
         * 航班号
         */
        public String flightCode;
        /**
         * 代表底部第一行
         */
        public int bottomText1;
        /**
         * Literal text for the first bottom line; when it is non-empty it replaces the text from
         * bottomText1.
         */
        public String bottomTextStr1;
        /**
         * 底部标识图标
         */
        public int bottomImg;
        /**
         * 底部第二行
         */
        public String bottomText2;
        /**
         * Zero leaves the bottom-right button as the layout defines it.
         */
        public int rightBottomButton = 0;
        /**
         * 返回航空图标地址信息
         */
        public String airIconUrl;
        /**
         * 跨天信息
         */
        public String targetOverDay;

        public String airlineName;
        /**
         * 登机口
         */
        public String boardingGate;
        /**
         * 航班日期
         */
        public String flightTime;
        public String type;

        public Builder(String type) {
            this.type = type;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setAirportCard(boolean airportCard) {
            this.airportCard = airportCard;
            return this;
        }

        public Builder setFlightType(String flightType) {
            this.flightType = flightType;
            return this;
        }

        public Builder setOriginTime(String originTime) {
            this.originTime = originTime;
            return this;
        }

        public Builder setTargetTime(String targetTime) {
            this.targetTime = targetTime;
            return this;
        }

        public Builder setTargetPlace(String targetPlace) {
            this.targetPlace = targetPlace;
            return this;
        }

        public Builder setOriginPlace(String originPlace) {
            this.originPlace = originPlace;
            return this;
        }

        public Builder setFlightCode(String flightCode) {
            this.flightCode = flightCode;
            return this;
        }

        public Builder setBottomText1(int bottomText1) {
            this.bottomText1 = bottomText1;
            return this;
        }

        public Builder setBottomText2(String bottomText2) {
            this.bottomText2 = bottomText2;
            return this;
        }

        public Builder setBottomTextStr1(String str) {
            this.bottomTextStr1 = str;
            return this;
        }

        public Builder setBottomImg(int bottomImg) {
            this.bottomImg = bottomImg;
            return this;
        }

        public Builder setAirIconUrl(String airIconUrl) {
            this.airIconUrl = airIconUrl;
            return this;
        }

        public Builder setTargetOverDay(String targetOverDay) {
            this.targetOverDay = targetOverDay;
            return this;
        }

        public Builder setAirlineName(String airlineName) {
            this.airlineName = airlineName;
            return this;
        }

        public Builder setBoardingGate(String boardingGate) {
            this.boardingGate = boardingGate;
            return this;
        }

        public Builder setFlightTime(String flightTime) {
            this.flightTime = flightTime;
            return this;
        }

        public Builder setRightBottomButton(int type) {
            this.rightBottomButton = type;
            return this;
        }

        public Builder buildFlightBeanBaseInfo(FlightCardBean bean) {
            String overDay = null;
            int days = CalculateUtil.calculateOverDays(bean.getDepDate(), bean.getArrDate());
            if (days > 0) {
                Context context = ContextUtils.getContext();
                // days is both the quantity and the format argument, so the plural form matches
                // the day count.
                overDay = context.getResources().getQuantityString(R.plurals.flight_remote_over_day_format, days, days);
            }
            // Keeps the first five characters of the planned time, so "08:30:00" becomes "08:30".
            // Values of five characters or fewer, as well as empty or null values, pass through
            // unchanged.
            String originTime;
            if (!TextUtils.isEmpty(bean.getPlanDepTime()) && bean.getPlanDepTime().length() > 5) {
                originTime = bean.getPlanDepTime().substring(0, 5);
            } else {
                originTime = bean.getPlanDepTime();
            }

            String targetTime;
            if (!TextUtils.isEmpty(bean.getPlanArrTime()) && bean.getPlanArrTime().length() > 5) {
                targetTime = bean.getPlanArrTime().substring(0, 5);
            } else {
                targetTime = bean.getPlanArrTime();
            }
            // Called on its own because setBusinessId returns nothing and cannot join the chain
            // below.
            setBusinessId(bean.getBusinessId());
            // For the airport labels, the parts are joined directly and the substring 机场 is
            // removed when the language is Chinese or when the airport or terminal is missing. For
            // example, airport "X机场" with terminal "T2" gives "XT2". Otherwise a space separates
            // the parts, so "Central" and "T2" give "Central T2". Null parts count as empty.
            boolean isChina = LanguageUtil.isChinaLanguage();
            String dep = Optional.ofNullable(bean.getDepAirport()).orElse("");
            String arr = Optional.ofNullable(bean.getArrAirport()).orElse("");
            String depTerm = Optional.ofNullable(bean.getDepTerminal()).orElse("");
            String arrTerm = Optional.ofNullable(bean.getArrTerminal()).orElse("");
            String depAirport = (isChina || TextUtils.isEmpty(dep) || TextUtils.isEmpty(depTerm))
                    ? (dep + depTerm).replace("机场", "") : dep + SPACE_1 + depTerm;
            String arrAirport = (isChina || TextUtils.isEmpty(arr) || TextUtils.isEmpty(arrTerm))
                    ? (arr + arrTerm).replace("机场", "") : arr + SPACE_1 + arrTerm;
            // overDay stays null when calculateOverDays returns zero or less, which makes
            // buildMiddle hide length_day.
            return this.setAirIconUrl(bean.getAirlineLogoUrl())
                    .setFlightCode(bean.getFlightNo())
                    .setTargetOverDay(overDay)
                    .setFlightTime(CalculateUtil.getFormatDate(bean.getDepDate()))
                    .setOriginTime(originTime)
                    .setTargetTime(targetTime)
                    .setOriginPlace(depAirport)
                    .setTargetPlace(arrAirport)
                    .setFlightType(bean.getFlightStatus())
                    .setAirlineName(bean.getAirline())
                    .setBoardingGate(FlightTextFormatUtil.emptyFormat(bean.getGate()));
        }

        /**
         * Subclasses can override this to render a different layout, as the car builder does.
         */
        public RemoteViews buildCard(Context context) {
            return buildCardRemoteView7_0(context, this);
        }

        public RemoteViews buildSmallCard(Context context) {
            return buildSmallCardRemoteView7_0(context, this);
        }

        public String getBusinessId() {
            return businessId;
        }
    }
}
