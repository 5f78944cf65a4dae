/*
 * Turns one flight card's data into an Android RemoteViews card. Builder collects the values,
 * either field by field through its fluent setters or in one pass from a MobileCardInfo through
 * buildFlightBeanBaseInfo, and buildCard hands it to buildCardRemoteView. That method picks a
 * layout from the half-card flag and the card type, sets the cancelled badge, and fills the header
 * (buildTop) and the route area (buildBottomLeft). It then hides the right-side views before
 * filling them. The helpers setText, setInt and setTextColor skip empty, null or zero input, and
 * setText and setInt make a view visible when they write to it, so what a view shows depends on
 * which of them ran. Decisions about status and boarding compare the Builder's strings against
 * fixed Chinese status literals.
 */
package com.hihonor.assistant.retail.business.flight.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.MobileCardInfo;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.UserFlightState;
import com.hihonor.assistant.retail.support.CaculateUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

/**
 * 远程视图Builder
 *
 */
public class RetailFlightRemoteViewBuilder {
    /**
     * Single space that joins a place to its terminal outside Chinese locales, and joins date to
     * time in the estimate checks.
     */
    public static final String SPACE_1 = " ";

    /**
     * Two spaces placed between the flight number and the flight date in the card header.
     */
    public static final String SPACE_2 = "  ";

    public static final String TAG = "RemoteViewBuilder";

    /**
     * pattern date time
     */
    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm";

    /**
     * Method names passed through setInt to RemoteViews.setInt, which calls the named
     * one-int-argument method on the target view when the view is rendered.
     */
    public static final String METHOD_NAME_SET_TEXT = "setText";

    public static final String METHOD_NAME_SET_IMAGE_RESOURCE = "setImageResource";

    public static final String METHOD_NAME_SET_BACKGROUND_RESOURCE = "setBackgroundResource";

    /**
     * Builder
     *
     */
    public static class Builder {
        /**
         * All fields are public and mutable, and every fluent setter only assigns and returns
         * this, so a field can also be written directly without changing behaviour.
         */
        public String airlineName;

        public String boardingGate;

        public boolean isHalfType;

        public String airIconUrl;

        public String cardId;

        public String flightCode;

        public String flightTime;

        public String flightType;

        public boolean isRightHide;

        public String originPlace;

        public String originTime;

        public String targetPlace;

        public String targetTime;

        /**
         * Localized plural text for the number of days the arrival falls after departure. It is
         * null when CaculateUtil reports no positive day count, and an empty value hides the
         * over-day label.
         */
        public String targetOverDay;

        public boolean isPlaceHasPlan;

        public String checkCounter;

        public boolean isTerminalChanged;

        public String oldTerminal;

        /**
         * Right-top text as a string resource id, where 0 means none. The String twin
         * sRightTopText is written to the same view afterwards, so a non-empty string replaces the
         * resource text.
         */
        public int rightTopText;

        public String sRightTopText;

        /**
         * Resource-id text for the single check-in right-top view. It works like rightTopText, and
         * sRightTopSingleText is applied after it to the same view.
         */
        public int rightTopSingleText;

        public String sRightTopSingleText;

        public int rightMiddleImg;

        public boolean isRightMiddleImgLoadCyc;

        /**
         * Millisecond pair read by getFormatTimeString. Only the first entry gives the value; both
         * must be positive for the surplus view to show.
         */
        public long[] rightMiddleImgLoadCycTime;

        public String rightMiddleText;

        /**
         * Color applied to both right-middle text views. 0 keeps the layout's own color because
         * setTextColor ignores zero.
         */
        public int rightMiddleTextColor;

        /**
         * String resource id for the bottom button text, stored together with buttonJumpParameter.
         * 0 means no button is shown.
         */
        public int rightBottomButton;

        public int rightBottomText;

        public int rightBottomImg;

        /**
         * Two entries filled by buildFlightBeanBaseInfo: the card's jump parameter, then its jump
         * page id.
         */
        public String[] cardJumpParameter;

        public String[] buttonJumpParameter;

        /**
         * Compared against UserFlightState type strings to pick the layout, the text slots and
         * which views get which values. buildTop calls type.equals on it, so it must not be null.
         */
        public String type;

        public String changeDepartureTime;

        public String changeArriveTime;

        public String etd;

        public String eta;

        public String estDepDate;

        public String estArrDate;

        public String boardingStatus;

        /**
         * Source card. buildTop and both isShowEst checks read its dates, times and check-in
         * status, so it must be set before buildCard runs.
         */
        public MobileCardInfo card;

        /**
         * Matters only when an estimated time is shown and the user has checked in. When true the
         * checked-in tip shows; when false the top tip is hidden.
         */
        public boolean isTopReminderWithBoarding;

        /**
         * Builder
         *
         * @param type 卡片Type
         */
        public Builder(String type) {
            // Only the type is set here. Every other field keeps its Java default (null, false or
            // 0) until a setter or buildFlightBeanBaseInfo fills it.
            this.type = type;
        }

        /**
         * buildFlightBeanBaseInfo
         *
         * @param bean 航班卡片信息
         * @param isHalf 是否为半卡
         */
        public Builder buildFlightBeanBaseInfo(MobileCardInfo bean, boolean isHalf) {
            // Only a positive result from calculateOverDays produces a label. The same number
            // serves as the plural quantity and as the format argument; 0 or a negative value
            // leaves overDays null.
            String overDays = null;
            int days = CaculateUtil.calculateOverDays(bean.getDeptDate(), bean.getDestDate());
            if (days > 0) {
                overDays = ContextUtils.getContext().getResources()
                        .getQuantityString(R.plurals.day, days, days);
            }
            // Times longer than five characters keep only their first five, so "08:30:00" becomes
            // "08:30". Shorter or empty values pass through unchanged.
            String originTime = bean.getDeptTime();
            if (!TextUtils.isEmpty(originTime) && originTime.length() > 5) {
                originTime = originTime.substring(0, 5);
            }
            String targetTime = bean.getDestTime();
            if (!TextUtils.isEmpty(targetTime) && targetTime.length() > 5) {
                targetTime = targetTime.substring(0, 5);
            }
            // A null airport name falls back to an empty string, so the terminal concatenation
            // below never produces the text "null".
            String originPlace = "";
            if (TextUtils.isEmpty(originPlace)) {
                originPlace = Optional.ofNullable(bean.getDeptAirportName()).orElse("");
            }
            String targetPlace = "";
            if (TextUtils.isEmpty(targetPlace)) {
                targetPlace = Optional.ofNullable(bean.getDestAirportName()).orElse("");
            }
            // Null terminals also become empty strings, so an empty terminal adds nothing to the
            // place.
            String originTerminal = Optional.ofNullable(bean.getDeptTerminal()).orElse("");
            String targetTerminal = Optional.ofNullable(bean.getDestTerminal()).orElse("");
            boolean isChinaLanguage = LanguageUtil.isChinaLanguage();
            // Outside Chinese locales, when both parts are non-empty, a space separates name and
            // terminal: name "A" with terminal "T2" gives "A T2". Otherwise the parts are joined
            // directly, giving "AT2".
            if (!isChinaLanguage && !TextUtils.isEmpty(originPlace) && !TextUtils
                    .isEmpty(originTerminal)) {
                originPlace = originPlace + SPACE_1 + originTerminal;
            } else {
                originPlace = originPlace + originTerminal;
            }
            if (!isChinaLanguage && !TextUtils.isEmpty(targetPlace) && !TextUtils
                    .isEmpty(targetTerminal)) {
                targetPlace = targetPlace + SPACE_1 + targetTerminal;
            } else {
                targetPlace = targetPlace + targetTerminal;
            }
            // The check-in counter and the boarding gate pass through emptyFormat, so placeholders
            // such as "--" become the default string. The whole card is kept for the estimate
            // checks and for the check-in status read in buildTop.
            return setHalfType(isHalf)
                    .setAirIconUrl(bean.getAirlineLogo())
                    .setFlightCode(bean.getFlightNo())
                    .setTargetOverDay(overDays)
                    .setFlightTime(CaculateUtil.getFormatDate(bean.getFlightDate()))
                    .setOriginTime(originTime)
                    .setTargetTime(targetTime)
                    .setCardId(bean.getCardId())
                    .setOriginPlace(originPlace)
                    .setTargetPlace(targetPlace)
                    .setCheckCounter(emptyFormat(bean.getCheckinCounter()))
                    .setFlightType(bean.getFlightStatus())
                    .setAirlineName(bean.getAirlineName())
                    .setBoardingGate(emptyFormat(bean.getBoardingGate()))
                    .setCardJumpParameter(new String[] {bean.getCardJumpParameter(),
                        bean.getCardJumpPageId()})
                    .setChangeDepartureTime(bean.getChangeDepartureTime())
                    .setChangeArriveTime(bean.getChangeArriveTime())
                    .setBoardingStatus(bean.getBoardingStatus())
                    .setEtd(bean.getEtd())
                    .setEta(bean.getEta())
                    .setEstDepDate(bean.getEstDepDate())
                    .setEstArrDate(bean.getEstArrDate())
                    .setCard(bean);
        }

        public Builder setAirIconUrl(String airIconUrl) {
            this.airIconUrl = airIconUrl;
            return this;
        }

        public Builder setCardId(String cardId) {
            this.cardId = cardId;
            return this;
        }

        public Builder setFlightCode(String flightCode) {
            this.flightCode = flightCode;
            return this;
        }

        public Builder setFlightTime(String flightTime) {
            this.flightTime = flightTime;
            return this;
        }

        public Builder setFlightType(String flightType) {
            this.flightType = flightType;
            return this;
        }

        /**
         * isRightHide
         *
         * @param isRightHide boolean
         */
        public Builder setRightHide(boolean isRightHide) {
            this.isRightHide = isRightHide;
            return this;
        }

        public Builder setOriginPlace(String originPlace) {
            this.originPlace = originPlace;
            return this;
        }

        public Builder setOriginTime(String originTime) {
            this.originTime = originTime;
            return this;
        }

        public Builder setTargetPlace(String targetPlace) {
            this.targetPlace = targetPlace;
            return this;
        }

        public Builder setTargetTime(String targetTime) {
            this.targetTime = targetTime;
            return this;
        }

        public Builder setTargetOverDay(String targetOverDay) {
            this.targetOverDay = targetOverDay;
            return this;
        }

        /**
         * isPlaceHasPlan
         *
         * @param isPlaceHasPlan boolean
         */
        public Builder setPlaceHasPlan(boolean isPlaceHasPlan) {
            this.isPlaceHasPlan = isPlaceHasPlan;
            return this;
        }

        public Builder setCheckCounter(String checkCounter) {
            this.checkCounter = checkCounter;
            return this;
        }

        /**
         * isTerminalChanged
         *
         * @param isTerminalChanged boolean
         */
        public Builder setTerminalChanged(boolean isTerminalChanged) {
            this.isTerminalChanged = isTerminalChanged;
            return this;
        }

        public Builder setOldTerminal(String oldTerminal) {
            this.oldTerminal = oldTerminal;
            return this;
        }

        public Builder setRightTopText(int rightTopText) {
            this.rightTopText = rightTopText;
            return this;
        }

        /**
         * setRightTopText
         *
         * @param rightTopText String
         */
        public Builder setRightTopText(String rightTopText) {
            this.sRightTopText = rightTopText;
            return this;
        }

        /**
         * setRightTopSingleText
         *
         * @param rightTopText int
         */
        public Builder setRightTopSingleText(int rightTopText) {
            this.rightTopSingleText = rightTopText;
            return this;
        }

        /**
         * setRightTopSingleText
         *
         * @param rightTopText String
         */
        public Builder setRightTopSingleText(String rightTopText) {
            this.sRightTopSingleText = rightTopText;
            return this;
        }

        public Builder setRightMiddleImg(int rightMiddleImg) {
            this.rightMiddleImg = rightMiddleImg;
            return this;
        }

        /**
         * isRightMiddleImgLoadCyc
         *
         * @param isRightMiddleImgLoadCyc boolean
         */
        public Builder setRightMiddleImgLoadCyc(boolean isRightMiddleImgLoadCyc) {
            this.isRightMiddleImgLoadCyc = isRightMiddleImgLoadCyc;
            return this;
        }

        public Builder setRightMiddleImgLoadCycTime(long[] rightMiddleImgLoadCycTime) {
            this.rightMiddleImgLoadCycTime = rightMiddleImgLoadCycTime;
            return this;
        }

        public Builder setRightMiddleText(String rightMiddleText) {
            this.rightMiddleText = rightMiddleText;
            return this;
        }

        public Builder setRightMiddleTextColor(int rightMiddleTextColor) {
            this.rightMiddleTextColor = rightMiddleTextColor;
            return this;
        }

        /**
         * Stores the button text resource id together with its jump parameters. A 0 id means
         * buildCardRemoteView shows no bottom button.
         */
        public Builder setRightBottomButton(int rightBottomButton, String[] buttonJumpParameter) {
            this.buttonJumpParameter = buttonJumpParameter;
            this.rightBottomButton = rightBottomButton;
            return this;
        }

        public Builder setRightBottomText(int rightBottomText) {
            this.rightBottomText = rightBottomText;
            return this;
        }

        public Builder setRightBottomImg(int rightBottomImg) {
            this.rightBottomImg = rightBottomImg;
            return this;
        }

        /**
         * cardJumpParameter
         *
         * @param cardJumpParameter String[]
         */
        public Builder setCardJumpParameter(String[] cardJumpParameter) {
            this.cardJumpParameter = cardJumpParameter;
            return this;
        }

        public Builder setChangeDepartureTime(String changeDepartureTime) {
            this.changeDepartureTime = changeDepartureTime;
            return this;
        }

        public Builder setChangeArriveTime(String changeArriveTime) {
            this.changeArriveTime = changeArriveTime;
            return this;
        }

        /**
         * isHalfType
         *
         * @param isHalfRemote boolean
         */
        public Builder setHalfType(boolean isHalfRemote) {
            this.isHalfType = isHalfRemote;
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

        public Builder setEtd(String etd) {
            this.etd = etd;
            return this;
        }

        public Builder setEta(String eta) {
            this.eta = eta;
            return this;
        }

        public Builder setTopReminderWithBoarding(boolean isTopReminderWithBoarding) {
            this.isTopReminderWithBoarding = isTopReminderWithBoarding;
            return this;
        }

        public Builder setEstDepDate(String estDepDate) {
            this.estDepDate = estDepDate;
            return this;
        }

        public Builder setEstArrDate(String estArrDate) {
            this.estArrDate = estArrDate;
            return this;
        }

        public Builder setBoardingStatus(String boardingStatus) {
            this.boardingStatus = boardingStatus;
            return this;
        }

        /**
         * setCard
         *
         * @param card MobileCardInfo
         */
        public Builder setCard(MobileCardInfo card) {
            this.card = card;
            return this;
        }

        public String getAirlineName() {
            return airlineName;
        }

        public String getEta() {
            return eta;
        }

        public String getEtd() {
            return etd;
        }

        public String getEstDepDate() {
            return estDepDate;
        }

        public String getEstArrDate() {
            return estArrDate;
        }

        public String getChangeDepartureTime() {
            return changeDepartureTime;
        }

        public String getChangeArriveTime() {
            return changeArriveTime;
        }

        public String getBoardingStatus() {
            return boardingStatus;
        }

        public MobileCardInfo getCard() {
            return card;
        }

        public String getCardId() {
            return cardId;
        }

        /**
         * buildRemoteView
         *
         * @param context Context
         */
        public RemoteViews buildCard(Context context) {
            // Delegates to the static builder and passes on its result, which is null when context
            // is null.
            return RetailFlightRemoteViewBuilder.buildCardRemoteView(context, this);
        }

        /**
         * Equality covers the display fields but ignores rightTopSingleText, sRightTopSingleText,
         * both jump-parameter arrays and card. The time array is compared both element by element
         * and by its formatted string.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            Builder builder = (Builder) obj;
            return isHalfType == builder.isHalfType
                    && isRightHide == builder.isRightHide
                    && isPlaceHasPlan == builder.isPlaceHasPlan
                    && isTerminalChanged == builder.isTerminalChanged && rightTopText
                    == builder.rightTopText && rightMiddleImg == builder.rightMiddleImg
                    && isRightMiddleImgLoadCyc == builder.isRightMiddleImgLoadCyc
                    && rightMiddleTextColor == builder.rightMiddleTextColor && rightBottomButton
                    == builder.rightBottomButton && rightBottomText == builder.rightBottomText
                    && rightBottomImg == builder.rightBottomImg
                    && Objects.equals(airlineName, builder.airlineName)
                    && Objects.equals(boardingGate, builder.boardingGate)
                    && Objects.equals(airIconUrl, builder.airIconUrl)
                    && Objects.equals(cardId, builder.cardId)
                    && Objects.equals(flightCode, builder.flightCode)
                    && Objects.equals(flightTime, builder.flightTime)
                    && Objects.equals(flightType, builder.flightType)
                    && Objects.equals(originPlace, builder.originPlace)
                    && Objects.equals(originTime, builder.originTime)
                    && Objects.equals(targetPlace, builder.targetPlace)
                    && Objects.equals(targetTime, builder.targetTime)
                    && Objects.equals(targetOverDay, builder.targetOverDay)
                    && Objects.equals(checkCounter, builder.checkCounter)
                    && Objects.equals(oldTerminal, builder.oldTerminal)
                    && Objects.equals(sRightTopText, builder.sRightTopText)
                    && Arrays.equals(rightMiddleImgLoadCycTime, builder.rightMiddleImgLoadCycTime)
                    && TextUtils.equals(getFormatTimeString(rightMiddleImgLoadCycTime),
                    getFormatTimeString(builder.rightMiddleImgLoadCycTime))
                    && Objects.equals(rightMiddleText, builder.rightMiddleText)
                    && Objects.equals(type, builder.type)
                    && Objects.equals(changeDepartureTime, builder.changeDepartureTime)
                    && Objects.equals(changeArriveTime, builder.changeArriveTime)
                    && Objects.equals(etd, builder.etd)
                    && Objects.equals(eta, builder.eta)
                    && Objects.equals(estDepDate, builder.estDepDate)
                    && Objects.equals(estArrDate, builder.estArrDate)
                    && Objects.equals(boardingStatus, builder.boardingStatus);
        }

        @Override
        public int hashCode() {
            // Hashes only fields that equals also compares, plus the formatted time string, so
            // equal builders always hash equally. etd, eta and the two estimate dates take part in
            // equals but not in the hash.
            return Objects
                    .hash(airlineName, boardingGate, isHalfType, airIconUrl, cardId, flightCode,
                            flightTime, flightType, isRightHide, originPlace, originTime,
                            targetPlace, targetTime, targetOverDay, isPlaceHasPlan, checkCounter,
                            isTerminalChanged, oldTerminal, rightTopText, sRightTopText,
                            rightMiddleImg, isRightMiddleImgLoadCyc, rightMiddleText,
                            rightMiddleTextColor, rightBottomButton, rightBottomText, rightBottomImg,
                            type, changeDepartureTime, changeArriveTime, boardingStatus)
                    * 31 + RetailFlightRemoteViewBuilder.getFormatTimeString(rightMiddleImgLoadCycTime).hashCode();
        }

        @Override
        public String toString() {
            // Prints the time array through getFormatTimeString, so an invalid pair shows as an
            // empty value. The jump arrays are printed through Arrays.toString.
            return "Builder{"
                    + "airlineName='" + airlineName + '\''
                    + ", boardingGate='" + boardingGate + '\''
                    + ", isHalfType=" + isHalfType
                    + ", airIconUrl='" + airIconUrl + '\''
                    + ", cardId='" + cardId + '\''
                    + ", flightCode='" + flightCode + '\''
                    + ", flightTime='" + flightTime + '\''
                    + ", flightType='" + flightType + '\''
                    + ", isRightHide=" + isRightHide
                    + ", originPlace='" + originPlace + '\''
                    + ", originTime='" + originTime + '\''
                    + ", targetPlace='" + targetPlace + '\''
                    + ", targetTime='" + targetTime + '\''
                    + ", targetOverDay='" + targetOverDay + '\''
                    + ", isPlaceHasPlan=" + isPlaceHasPlan
                    + ", checkCounter='" + checkCounter + '\''
                    + ", isTerminalChanged=" + isTerminalChanged
                    + ", oldTerminal='" + oldTerminal + '\''
                    + ", rightTopText=" + rightTopText
                    + ", sRightTopText='" + sRightTopText + '\''
                    + ", rightMiddleImg=" + rightMiddleImg
                    + ", isRightMiddleImgLoadCyc=" + isRightMiddleImgLoadCyc
                    + ", rightMiddleImgLoadCycTime=" + getFormatTimeString(rightMiddleImgLoadCycTime)
                    + ", rightMiddleText='" + rightMiddleText + '\''
                    + ", rightMiddleTextColor=" + rightMiddleTextColor
                    + ", rightBottomButton=" + rightBottomButton
                    + ", rightBottomText=" + rightBottomText
                    + ", rightBottomImg=" + rightBottomImg
                    + ", cardJumpParameter=" + Arrays.toString(cardJumpParameter)
                    + ", buttonJumpParameter=" + Arrays.toString(buttonJumpParameter)
                    + ", type='" + type + '\''
                    + ", changeDepartureTime='" + changeDepartureTime + '\''
                    + ", changeArriveTime='" + changeArriveTime + '\''
                    + ", etd='" + etd + '\''
                    + ", eta='" + eta + '\''
                    + ", estDepDate='" + estDepDate + '\''
                    + ", estArrDate='" + estArrDate + '\''
                    + ", boardingStatus='" + boardingStatus + '\''
                    + '}';
        }
    }

    /**
     * Logs and returns null when context or builder is null. Otherwise it always returns a view,
     * even when isRightHide ends the rendering early.
     */
    @Nullable
    public static RemoteViews buildCardRemoteView(Context context, Builder builder) {
        if (context == null || builder == null) {
            LogUtil.error(TAG, "buildCardRemoteView params has null!");
            return null;
        }
        RemoteViews contentView;
        // Half cards of type SUGGEST_GO, EXPECT_ARRIVAL or CKI_WILL_OPEN use the booked mini
        // layout, and other half cards use the ongoing mini layout. Full cards always use
        // retail_flight_card.
        if (builder.isHalfType) {
            if (UserFlightState.SUGGEST_GO.getType().equals(builder.type)
                    || UserFlightState.EXPECT_ARRIVAL.getType().equals(builder.type)
                    || UserFlightState.CKI_WILL_OPEN.getType().equals(builder.type)) {
                contentView =
                        new RemoteViews(context.getPackageName(), R.layout.flight_card_mini_booked);
            } else {
                contentView =
                        new RemoteViews(context.getPackageName(), R.layout.flight_card_mini_ongoing);
            }
        } else {
            contentView =
                    new RemoteViews(context.getPackageName(), R.layout.retail_flight_card);
        }
        // The cancelled badge is set both ways: visible for the status literal "取消" and gone for
        // any other status, so its state never depends on the layout default.
        if ("取消".equals(builder.flightType)) {
            //设置角标可见
            setVisibility(contentView, R.id.tv_cancelled, View.VISIBLE);
            setVisibility(contentView, R.id.civ_cancelled, View.VISIBLE);
        } else {
            setVisibility(contentView, R.id.tv_cancelled, View.GONE);
            setVisibility(contentView, R.id.civ_cancelled, View.GONE);
        }
        //上部
        buildTop(contentView, builder, context.getResources());
        //中部
        //左信息-起飞航站楼，值机柜台
        buildBottomLeft(context, contentView, builder);
        // 默认设为不可见
        setVisibility(contentView, R.id.tv_right_top, View.INVISIBLE);

        //right_middle tv
        setVisibility(contentView, R.id.tv_right_middle, View.INVISIBLE);
        // These resets run before any right-side write. The helpers only make a view visible when
        // they write non-empty or non-zero data, so every right-side view left untouched stays
        // hidden.
        setVisibility(contentView, R.id.tv_right_middle_for_booked, View.INVISIBLE);
        setVisibility(contentView, R.id.tv_middle_for_flight_base, View.INVISIBLE);
        //right_middle img
        setVisibility(contentView, R.id.iv_right_middle_img, View.INVISIBLE);
        setVisibility(contentView, R.id.civ_right_middle_for_book,
                View.INVISIBLE);
        setVisibility(contentView, R.id.tv_surplus, View.INVISIBLE);

        //下部
        setVisibility(contentView, R.id.rl_central_bottom_button1, View.GONE);
        // The bottom buttons and the bottom text and image start gone. They reappear only through
        // setInt, when their resource id is non-zero.
        setVisibility(contentView, R.id.rl_central_bottom_button2, View.GONE);
        setVisibility(contentView, R.id.right_bottom_or_surplus, View.GONE);
        setVisibility(contentView, R.id.right_bottom, View.GONE);

        // With isRightHide both right columns are removed and none of the right-side fields are
        // applied. The header and the route area are already filled at this point.
        if (builder.isRightHide) {
            contentView.setViewVisibility(R.id.ll_ongoing_right, View.GONE);
            contentView.setViewVisibility(R.id.ll_ongoing_right_for_booked, View.GONE);
            return contentView;
        }

        //设置右部上方文本（整体可见）
        setInt(contentView, METHOD_NAME_SET_TEXT, R.id.tv_right_top,
                builder.rightTopText);
        // The String form is written after the int form to the same view, so a non-empty string
        // replaces the resource text.
        setText(contentView, R.id.tv_right_top, builder.sRightTopText);
        setInt(contentView, METHOD_NAME_SET_TEXT, R.id.tv_right_top_for_checkin_single,
                builder.rightTopSingleText);
        setText(contentView, R.id.tv_right_top_for_checkin_single, builder.sRightTopSingleText);

        // The surplus marker needs the flag plus exactly two positive values, the same test
        // getFormatTimeString uses. Because of short-circuiting the array is read only when the
        // flag is true, so setting the flag requires a non-null array.
        boolean showSurplusDraw =
                builder.isRightMiddleImgLoadCyc
                        && builder.rightMiddleImgLoadCycTime.length == 2
                        && builder.rightMiddleImgLoadCycTime[0] > 0
                        && builder.rightMiddleImgLoadCycTime[1] > 0;

        if (showSurplusDraw) {
            setVisibility(contentView, R.id.civ_right_middle_for_book, View.VISIBLE);
        }

        // Booked and expected-arrival types use the booked middle slot. For other types, the
        // default placeholder text produced by emptyFormat goes to the base slot and any other
        // text goes to tv_right_middle. A null rightMiddleText fails the placeholder match and
        // reaches tv_right_middle, where setText ignores it.
        if (UserFlightState.CKI_OPEN_PLAN.getType().equals(builder.type)
                || UserFlightState.SUGGEST_GO.getType().equals(builder.type)
                || UserFlightState.SUGGEST_GO_WITH_CKI.getType().equals(builder.type)
                || UserFlightState.SUGGEST_GO_WITH_CARD.getType().equals(builder.type)
                || UserFlightState.EXPECT_ARRIVAL.getType().equals(builder.type)
                || UserFlightState.EXPECT_ARRIVAL_WITH_CKI.getType().equals(builder.type)
                || UserFlightState.EXPECT_ARRIVAL_WITH_CARD.getType().equals(builder.type)) {
            //如果是预订或预计到达，要显示tv_right_middle_for_booked（整体可见）
            setText(contentView, R.id.tv_right_middle_for_booked, builder.rightMiddleText);
        } else if (context.getString(R.string.string_default).equalsIgnoreCase(
                builder.rightMiddleText)) {
            //内容为默认占位文本时显示tv_middle_for_flight_base
            setText(contentView, R.id.tv_middle_for_flight_base, builder.rightMiddleText);
        } else {
            //其余情况显示tv_right_middle
            setText(contentView, R.id.tv_right_middle, builder.rightMiddleText);
        }
        // The color goes to both candidate views whichever one received the text. A 0 color leaves
        // the layout color.
        setTextColor(contentView, R.id.tv_right_middle, builder.rightMiddleTextColor);
        setTextColor(contentView, R.id.tv_right_middle_for_booked,
                builder.rightMiddleTextColor);
        // CKI_WILL_CLOSE puts the button text on the second button and swaps the right column for
        // the button column. Other types use the first button. A cancelled flight only adds a log
        // line here and keeps the same button.
        if (0 != builder.rightBottomButton) {
            if ("取消".equals(builder.flightType)) {
                //取消的航班，按钮跳转详情
                LogUtil.info(TAG, "cancel flight, button jump detail");
            }
            if (UserFlightState.CKI_WILL_CLOSE.getType().equals(builder.type)) {
                setInt(contentView, METHOD_NAME_SET_TEXT, R.id.rl_central_bottom_button2,
                        builder.rightBottomButton);
                setVisibility(contentView, R.id.ll_ongoing_right, View.INVISIBLE);
                setVisibility(contentView, R.id.ll_ongoing_right_button, View.VISIBLE);
            } else {
                setInt(contentView, METHOD_NAME_SET_TEXT, R.id.rl_central_bottom_button1,
                        builder.rightBottomButton);
            }
        }
        if (0 != builder.rightMiddleImg) {
            setInt(contentView, METHOD_NAME_SET_IMAGE_RESOURCE, R.id.iv_right_middle_img,
                    builder.rightMiddleImg);
        }
        // The bottom text and image go through setInt, so a zero id leaves them in the GONE state
        // set above.
        setInt(contentView, METHOD_NAME_SET_TEXT, R.id.right_bottom,
                builder.rightBottomText);
        setInt(contentView, METHOD_NAME_SET_IMAGE_RESOURCE, R.id.right_bottom_or_surplus,
                builder.rightBottomImg);
        return contentView;
    }

    /**
     * Fills the route area: places, scheduled times, the over-day label and, when they differ from
     * the schedule, the estimated times. For ALIGHT_PACKAGE_ROTE the ids swap roles: origin place
     * goes to tv_after_point, origin time to tv_per_or_etd_because_estimate, destination place to
     * tv_des_time and destination time to tv_des_place.
     */
    public static void buildBottomLeft(Context context, RemoteViews contentView, Builder bean) {
        // 半卡显示起始地点，整卡显示值机柜台
        if (bean.isHalfType) {
            // 航站楼变更时显示原航站楼
            if (bean.isTerminalChanged && !UserFlightState.ALIGHT_PACKAGE_ROTE.getType()
                    .equals(bean.type)) {
                // Terminal-change styling applies to half cards of any type except
                // ALIGHT_PACKAGE_ROTE. The old terminal shows in tv_start_place2, and the origin
                // slot gets the lighter text color.
                setTextColor(contentView, R.id.tv_per_or_etd_because_estimate,
                        context.getColor(R.color.lightTextColor88));
                setVisibility(contentView, R.id.tv_start_place2, View.VISIBLE);
                setText(contentView, R.id.tv_start_place2, bean.oldTerminal);
            }
            // 起始地点对应的id
            int originPlaceId = R.id.tv_per_or_etd_because_estimate;
            if (UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(bean.type)) {
                originPlaceId = R.id.tv_after_point;
            }
            setFlightPlace(contentView, originPlaceId, bean.originPlace);
        } else {
            // Full cards write the check-in counter here and do not write the origin place in this
            // method.
            setText(contentView, R.id.checkin_counter, bean.checkCounter);
        }
        // 终点地点
        int endPlaceId = R.id.tv_des_place;
        if (UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(bean.type)) {
            endPlaceId = R.id.tv_des_time;
        }
        setFlightPlace(contentView, endPlaceId, bean.targetPlace);
        // 起飞时间
        int afterPointId = R.id.tv_after_point;
        if (UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(bean.type)) {
            afterPointId = R.id.tv_per_or_etd_because_estimate;
        }
        // A scheduled time gets the delayed color when a changed time exists and the type is not
        // ALIGHT_PACKAGE_ROTE. Otherwise it gets the normal first text color.
        setFlightTime(contentView, afterPointId, bean.originTime,
                !TextUtils.isEmpty(bean.changeDepartureTime)
                        && !UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(bean.type));
        int desTimeId = R.id.tv_des_time;
        if (UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(bean.type)) {
            desTimeId = R.id.tv_des_place;
        }
        setFlightTime(contentView, desTimeId, bean.targetTime,
                !TextUtils.isEmpty(bean.changeArriveTime)
                        && !UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(bean.type));
        // 渲染右侧隔了几天
        if (TextUtils.isEmpty(bean.targetOverDay) || isShowEstArrTime((bean))) {
            // The over-day label hides when there is no label or when the estimated arrival is
            // shown, because that estimate replaces the scheduled arrival time.
            setVisibility(contentView, R.id.tv_over_day, View.GONE);
        } else {
            setText(contentView, R.id.tv_over_day, bean.targetOverDay);
            setVisibility(contentView, R.id.tv_over_day, View.VISIBLE);
        }

        // 根据是否有计划地点切换布局
        if (bean.isPlaceHasPlan) {
            // This step only turns views on; the other pair is not hidden here. For types other
            // than ALIGHT_PACKAGE_ROTE, the block below sets tv_per_or_etd_layout and
            // tv_arr_con_layout again.
            contentView
                    .setViewVisibility(R.id.tv_per_or_etd_because_estimate_layout, View.VISIBLE);
            contentView.setViewVisibility(R.id.tv_des_place_layout, View.VISIBLE);
        } else {
            contentView.setViewVisibility(R.id.tv_arr_con_layout, View.VISIBLE);
            contentView.setViewVisibility(R.id.tv_per_or_etd_layout, View.VISIBLE);
        }

        // For these types the scheduled and estimated layouts exclude each other. When an estimate
        // is shown, the rl_ layout is visible and the tv_ layout gone, and the reverse when it is
        // not.
        if (!UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(bean.type)) {
            // 预计起飞时间
            setVisibility(contentView, R.id.rl_per_or_etd_layout,
                    isShowEstDepTime(bean) ? View.VISIBLE : View.GONE);
            setVisibility(contentView, R.id.tv_per_or_etd_layout,
                    isShowEstDepTime(bean) ? View.GONE : View.VISIBLE);
            // 预计到达时间
            setVisibility(contentView, R.id.rl_arr_con_layout,
                    isShowEstArrTime(bean) ? View.VISIBLE : View.GONE);
            setVisibility(contentView, R.id.tv_arr_con_layout,
                    isShowEstArrTime(bean) ? View.GONE : View.VISIBLE);
        }

        // isShowEstDepTime is false for ALIGHT_PACKAGE_ROTE, so etd always lands in tv_after_point
        // here and overwrites the scheduled time written above. The scheduled originTime then
        // moves to tv_per_or_etd_for_wait_item_time. Half and full cards get their label in
        // different views.
        if (isShowEstDepTime(bean)) {
            int time = R.id.tv_per_or_etd_because_estimate;
            if (!UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(bean.type)) {
                time = R.id.tv_after_point;
            }
            setFlightTime(contentView, time, bean.etd,
                    !TextUtils.isEmpty(bean.changeDepartureTime) && !UserFlightState.ALIGHT_PACKAGE_ROTE
                            .getType().equals(bean.type));
            if (bean.isHalfType) {
                setText(contentView, R.id.rl_per_or_etd_layout,
                        context.getResources().getString(R.string.estimate_takeoff_time));
            } else {
                setText(contentView, R.id.tv_per_or_etd_for_wait,
                        context.getResources().getString(R.string.estimate_takeoff_time_for_wait));
            }
            setText(contentView, R.id.tv_per_or_etd_for_wait_item_time, bean.originTime);
        }
        // 预计到达时间
        if (isShowEstArrTime(bean)) {
            // Arrival follows the same pattern: eta replaces the scheduled time in tv_des_time,
            // and targetTime moves to the wait-item view. Half and full cards both use
            // estimate_arrive_time_for_wait, but in different views.
            int time = R.id.tv_des_place;
            if (!UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(bean.type)) {
                time = R.id.tv_des_time;
            }
            setFlightTime(contentView, time, bean.eta,
                    !TextUtils.isEmpty(bean.changeArriveTime) && !UserFlightState.ALIGHT_PACKAGE_ROTE
                            .getType().equals(bean.type));
            if (bean.isHalfType) {
                setText(contentView, R.id.rl_arr_con_layout,
                        context.getResources().getString(R.string.estimate_arrive_time_for_wait));
            } else {
                setText(contentView, R.id.tv_arr_con_for_wait,
                        context.getResources()
                                .getString(R.string.estimate_arrive_time_for_wait));
            }
            setText(contentView, R.id.tv_arr_con_for_wait_item_time, bean.targetTime);
        }
    }

    /**
     * The color is set before the text, and both colors come from the application context. An
     * empty value leaves the old text in place but still recolors the view.
     */
    public static void setFlightTime(RemoteViews contentView, int valueId, String value,
            boolean isTimeChanged) {
        if (isTimeChanged) {
            setTextColor(contentView, valueId,
                    ContextUtils.getContext().getColor(R.color.delayedTextColor));
        } else {
            setTextColor(contentView, valueId,
                    ContextUtils.getContext().getColor(R.color.firstTextColor));
        }
        setText(contentView, valueId, value);
    }

    /**
     * Thin wrapper over setText, so an empty place leaves the view's current text and visibility
     * as they are.
     */
    public static void setFlightPlace(RemoteViews contentView, int valueId, String value) {
        setText(contentView, valueId, value);
    }

    /**
     * The size is read as dp through COMPLEX_UNIT_DIP.
     */
    public static void setTextSize(RemoteViews contentView, int valueId, float size) {
        contentView.setTextViewTextSize(valueId, TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * Fills the header: flight number and date, the status badge, the boarding flags and the top
     * reminder. bean.type must be non-null because of type.equals, and bean.card must be set
     * because the estimate checks and the reminder read it.
     */
    public static void buildTop(RemoteViews contentView, Builder bean, Resources res) {
        // The header is written only when both the flight code and the date are present. Otherwise
        // the layout's default text stays.
        if (!TextUtils.isEmpty(bean.flightCode) && !TextUtils.isEmpty(bean.flightTime)) {
            contentView.setTextViewText(R.id.flight_code_and_date_base, bean.flightCode + SPACE_2
                    + bean.flightTime);
        }

        // 未起飞、非返航、非备降时才显示登机状态
        boolean isBoardableType = !"起飞".equals(bean.flightType) && !bean.type
                .equals(UserFlightState.ALIGHT_PACKAGE_ROTE.getType()) && !"返航".equals(
                bean.flightType) && !"备降".equals(bean.flightType);

        //航班状态
        if (!TextUtils.isEmpty(bean.flightType)) {
            // The planned status "计划" leaves the badge untouched. For other statuses the badge is
            // hidden when boarding has started on a boardable status, or when a takeoff-type card
            // is delayed; otherwise setFlightType styles it.
            if (!TextUtils.equals(bean.flightType, "计划")) {
                // 是否为起飞类卡片
                boolean isTakeOffTypes = TextUtils.equals(bean.type, UserFlightState.TAKE_OFF.getType())
                        || TextUtils.equals(bean.type,
                        UserFlightState.TAKE_OFF_WITH_CARD.getType()) || TextUtils.equals(bean.type,
                        UserFlightState.ALIGHT_PACKAGE_ROTE.getType());
                // 是否为延误
                boolean isDelayed = "延误".equals(bean.flightType);
                // Boardable means the status is not takeoff, return or diversion and the type is
                // not ALIGHT_PACKAGE_ROTE. Only then can the boarding-started view replace the
                // badge.
                if (("开始登机".equals(bean.boardingStatus) && isBoardableType) || (
                        isTakeOffTypes && isDelayed)) {
                    setVisibility(contentView, R.id.boarding_and_flight_status, View.GONE);
                } else {
                    setFlightType(contentView, R.id.boarding_and_flight_status, bean.flightType, res);
                }
            }
        }
        //登机开始
        setVisibility(contentView, R.id.boarding_start, "开始登机".equals(bean.boardingStatus)
                && isBoardableType ? View.VISIBLE : View.GONE);
        //登机结束
        setVisibility(contentView, R.id.boarding_end, "结束登机".equals(bean.boardingStatus)
                && isBoardableType ? View.VISIBLE : View.GONE);
        // When an estimate is shown, the reminder frame replaces the plain top frame. Checked in
        // with isTopReminderWithBoarding gives the checked-in tip, and not checked in gives the
        // reminder tip. Checked in without the flag hides the tip and switches back to the plain
        // frame. With no estimate, neither frame is touched here.
        if (isShowEstDepTime(bean) || isShowEstArrTime(bean)) {
            showCardTopReminderBg(contentView, true);
            if (bean.getCard().getUserCheckinStatus() && bean.isTopReminderWithBoarding) {
                setText(contentView, R.id.top_of_card_tip,
                        res.getString(R.string.flight_status_tip_has_checked));
            } else if (!bean.getCard().getUserCheckinStatus()) {
                setText(contentView, R.id.top_of_card_tip,
                        res.getString(R.string.flight_status_tip_remind_checked));
            } else {
                setVisibility(contentView, R.id.top_of_card_tip, View.GONE);
                showCardTopReminderBg(contentView, false);
            }
        }
    }

    /**
     * The two top frames are always set to opposite states, so exactly one of them is visible
     * after each call.
     */
    public static void showCardTopReminderBg(RemoteViews contentView, boolean isShow) {
        setVisibility(contentView, R.id.top_of_card_tip_frame,
                isShow ? View.VISIBLE : View.GONE);
        setVisibility(contentView, R.id.top_not_of_card_tip_frame,
                isShow ? View.GONE : View.VISIBLE);
    }

    // 是否显示预计起飞时间
    public static boolean isShowEstDepTime(Builder bean) {
        // Builds "date time" from estDepDate and etd and needs exactly 16 characters, the length
        // of PATTERN_DATE_TIME. A null part becomes "null": a null date with an "HH:mm" time gives
        // 10 characters and fails. The estimate shows only if it differs from the card's raw
        // deptDate and deptTime, not from the trimmed originTime, and the type is not
        // ALIGHT_PACKAGE_ROTE.
        String estDepDate = bean.getEstDepDate() + SPACE_1 + bean.getEtd();
        String deptDate = bean.getCard().getDeptDate() + SPACE_1 + bean.getCard().getDeptTime();
        boolean isShow = 16 == estDepDate.length() && !estDepDate.equals(
                deptDate) && !UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(bean.type);
        LogUtil.info(TAG, "isShowEstDepTime: isShow = [ " + isShow + " ]");
        return isShow;
    }

    // 是否显示预计到达时间
    public static boolean isShowEstArrTime(Builder bean) {
        // Mirrors the departure check, using estArrDate and eta against the card's raw destDate
        // and destTime.
        String estArrDate = bean.getEstArrDate() + SPACE_1 + bean.getEta();
        String destDate = bean.getCard().getDestDate() + SPACE_1 + bean.getCard().getDestTime();
        boolean isShow = 16 == estArrDate.length() && !estArrDate.equals(
                destDate) && !UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(bean.type);
        LogUtil.info(TAG, "isShowEstArrTime: isShow = [ " + isShow + " ]");
        return isShow;
    }

    /**
     * drawSurplusHours
     *
     * @param context 上下文对象
     */
    public static void drawSurplusHours(Context context, RemoteViews remoteViews,
            long[] timeMills) {
        // Reads timeMills[0] without checks, so the array must be non-null with at least one
        // element. If getFormatTimeString rejects the pair, the number part is empty and the 24dp
        // span covers nothing.
        float hoursFloat = timeMills[0] / (float) (60 * 60 * 1000);

        // 确保小数点后只留一位
        float hours =
                Float.parseFloat(new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH))
                .format(hoursFloat));

        // The first numberLength characters get 24dp and the rest 12dp. This marks the number only
        // when the formatted resource string starts with it.
        AbsoluteSizeSpan textStyle = new AbsoluteSizeSpan(DisplayUtil.dp2px(12));
        AbsoluteSizeSpan numberStyle = new AbsoluteSizeSpan(DisplayUtil.dp2px(24));

        // Hours wording is used when the rounded value is at least 1 and minutes wording
        // otherwise, matching the unit getFormatTimeString chose.
        String time = getFormatTimeString(timeMills);
        int numberLength = time.length();
        String textContent =
                hours >= 1 ? context.getResources().getString(R.string.string_surplus_hours, time)
                        : context.getResources()
                                .getString(R.string.string_surplus_minutes, time);

        SpannableStringBuilder spanText = new SpannableStringBuilder(textContent);
        spanText.setSpan(numberStyle, 0, numberLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(textStyle, numberLength, spanText.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The color threshold uses the rounded hours. For example, 17,856,000 ms is 4.96 h, which
        // rounds to 5.0 and so gets the surplus color.
        setText(remoteViews, R.id.tv_surplus, spanText);
        // 按剩余是否满5小时区分颜色
        if (hours >= 5) {
            remoteViews.setTextColor(R.id.tv_surplus,
                    context.getColor(R.color.surplusTextColor));
        } else {
            remoteViews.setTextColor(R.id.tv_surplus,
                    context.getColor(R.color.lightTextColor88));
        }
    }

    /**
     * getFormatTimeString
     *
     * @param timeMills 时间戳
     */
    public static String getFormatTimeString(long[] timeMills) {
        // Returns "" when the array is null, does not hold exactly two entries, or has an entry of
        // zero or less. Only the first entry gives the value; the second only gates it.
        String time;
        if (null == timeMills || timeMills.length != 2 || (timeMills[0] <= 0
                || timeMills[1] <= 0)) {
            LogUtil.info(TAG, "timeMills is empty");
            return "";
        }
        // Converts milliseconds to hours as a float. The ENGLISH symbols keep '.' as the decimal
        // separator, so Float.parseFloat can read the result in any locale, and DecimalFormat's
        // default half-even rounding keeps one decimal.
        float hoursFloat = timeMills[0] / (float) (60 * 60 * 1000);

        // 确保小数点后只留一位
        float hours =
                Float.parseFloat(new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH))
                .format(hoursFloat));
        // 7,200,000 ms gives 2.0, shown as "2", and 5,400,000 gives "1.5". 3,540,000 (59 minutes)
        // rounds to 1.0 and shows "1" as hours. 1,800,000 gives 0.5, so it falls to minutes and
        // shows "30".
        if (hours >= 1) {
            time = 0 == hours % 1 ? String.valueOf((int) hours) : String.valueOf(hours);
        } else {
            // 毫秒转分钟
            time = String.valueOf((int) (timeMills[0] / 60000));
        }
        return time;
    }

    /**
     * Styles the badge for the warning, delayed and lost literals with a text color, a background
     * drawable and localized text. Any other status, cancelled included, leaves the view
     * unchanged. value must be non-null, because a switch on a null String throws.
     */
    public static void setFlightType(RemoteViews contentView, int valueId, String value,
            Resources res) {
        switch (value) {
            case "预警":
                setTextColor(contentView, valueId,
                        ContextUtils.getContext().getColor(R.color.warningTextColor));
                setInt(contentView, METHOD_NAME_SET_BACKGROUND_RESOURCE, valueId,
                        R.drawable.bg_flight_warning);
                setText(contentView, valueId, res.getString(R.string.flight_remote_warning));
                break;
            case "延误":
                setTextColor(contentView, valueId,
                        ContextUtils.getContext().getColor(R.color.delayedTextColor));
                setInt(contentView, METHOD_NAME_SET_BACKGROUND_RESOURCE, valueId,
                        R.drawable.bg_flight_delayed);
                setText(contentView, valueId, res.getString(R.string.flight_remote_delayed));
                break;
            case "失事":
                setTextColor(contentView, valueId,
                        ContextUtils.getContext().getColor(R.color.lostTextColor));
                setInt(contentView, METHOD_NAME_SET_BACKGROUND_RESOURCE, valueId,
                        R.drawable.bg_flight_lost);
                setText(contentView, valueId, res.getString(R.string.flight_remote_lost));
                break;
            default:
                break;
        }
    }

    /**
     * A color of 0, which is fully transparent black, counts as unset, so it can never be applied
     * through this helper.
     */
    public static void setTextColor(RemoteViews contentView, int valueId, int color) {
        if (0 != color) {
            contentView.setTextColor(valueId, color);
        }
    }

    /**
     * Empty or null text is a no-op and does not hide the view. Non-empty text always forces the
     * view visible, overriding the INVISIBLE defaults set in buildCardRemoteView.
     */
    public static void setText(RemoteViews contentView, int valueId, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            contentView.setTextViewText(valueId, text);
            setVisibility(contentView, valueId, View.VISIBLE);
        }
    }

    /**
     * A value of 0 counts as no resource and is skipped. Any other value is applied by method name
     * and makes the view visible.
     */
    public static void setInt(RemoteViews contentView, String methodName, int valueId, int value) {
        if (0 != value) {
            contentView.setInt(valueId, methodName, value);
            setVisibility(contentView, valueId, View.VISIBLE);
        }
    }

    public static void setVisibility(RemoteViews contentView, int valueId, int visibility) {
        contentView.setViewVisibility(valueId, visibility);
    }

    /**
     * Maps empty, "--", "null" in any case, "待定" and "暂无" to the default placeholder string, and
     * returns any other value as given. buildCardRemoteView tests rightMiddleText against that
     * same placeholder.
     */
    public static String emptyFormat(String source) {
        return TextUtils.isEmpty(source) || "--".equals(source) || "null".equalsIgnoreCase(source)
                || "待定".equalsIgnoreCase(source) || "暂无".equalsIgnoreCase(source) ? ContextUtils
                .getContext().getString(R.string.string_default) : source;
    }
}
