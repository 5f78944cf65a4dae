package com.hihonor.assistant.retail.business.flight.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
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
 * RemoteViewBuilder for flight.
 *
 */
public class RetailFlightRemoteViewBuilder7 {
    public static final String METHOD_NAME_SET_TEXT = "setText";

    public static final String METHOD_NAME_SET_BACKGROUND_RESOURCE = "setBackgroundResource";

    public static final String TAG = "RemoteViewBuilder";

    public static final String SPACE_1 = " ";

    public static final String SPACE_2 = "  ";

    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm";

    public static final String METHOD_NAME_SET_IMAGE_RESOURCE = "setImageResource";

    /**
     * The flight information from the server will have values such as null|"--"|"待定"|"暂无",
     * which are unified to a uniform value during conversion.
     */
    public static String emptyFormat(String str) {
        // The Chinese placeholders have no case, so equalsIgnoreCase acts as a plain equality test
        // for them.
        if (TextUtils.isEmpty(str) || "--".equals(str) || "null".equalsIgnoreCase(str)
                || "待定".equalsIgnoreCase(str) || "暂无".equalsIgnoreCase(str)) {
            return ContextUtils.getContext().getString(R.string.no_info_reset);
        } else {
            return str;
        }
    }

    /**
     * 构造对象.
     */
    public static class Builder {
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

        public String targetOverDay;

        public boolean isPlaceHasPlan;

        public String checkCounter;

        public String oldTerminal;

        /**
         * This is a string resource id, and 0 means unset. The matching string field is kept
         * separately.
         */
        public int rightTopText;

        /**
         * String Mode Of rightTopText.
         */
        public String sRightTopText;

        public int rightTopSingleText;

        /**
         * String Mode Of rightTopSingleText.
         */
        public String sRightTopSingleText;

        public int rightMiddleImg;

        public boolean isRightMiddleImgLoadCyc;

        /**
         * This holds two millisecond values. getFormatTimeString requires exactly two positive
         * entries and formats only the first.
         */
        public long[] rightMiddleImgLoadCycTime;

        public String rightMiddleText;

        public int rightMiddleTextColor;

        /**
         * This is a string resource id. A value of 0 hides the bottom button area.
         */
        public int rightBottomButton;

        public int rightBottomText;

        /**
         * This is a drawable id. A value of 0 means no image.
         */
        public int rightBottomImg;

        public String[] cardJumpParameter;

        public String buttonJumpParameter;

        public String type;

        public boolean isTerminalChanged;

        public String changeDepartureTime;

        public String changeArriveTime;

        public boolean isTopReminderWithBoarding;

        public String etd;

        public String eta;

        public String estDepDate;

        public String estArrDate;

        public MobileCardInfo card;

        public String boardingStatus;

        public String bottomBigTipText;

        public int bottomBigTip;

        public int bottomSmallTip;

        /**
         * The bottom padding for the small tip, in dp. It is applied only when greater than 0.
         */
        public int bottomSmallMargin;

        /**
         * The text size in dip. A value of 0 keeps the layout's size.
         */
        public int bottomSmallTipTextSize;

        public int bottomBigTipTextSize;

        public int detailInfoLabel1;

        public String detailInfo1;

        public int detailInfoLabel2;

        public String detailInfo2;

        /**
         * This selects the two-detail layout and the detail branch in buildBottomNew.
         */
        public boolean isShowTwoDetail;

        /**
         * Instantiates a new Builder.
         */
        public Builder(String type) {
            this.type = type;
        }

        /**
         * Build flight bean base info.
         *
         * @param card              the card
         * @param isHalfScreen      the is half screen
         * @return the builder
         */
        public Builder buildFlightBeanBaseInfo(MobileCardInfo card, boolean isHalfScreen) {
            // The cross-day label is built only when arrival falls on a later day than departure.
            // Otherwise it stays null, and setText then leaves the label view as the layout has
            // it.
            int targetOverDays = CaculateUtil.calculateOverDays(card.getDeptDate(), card.getDestDate());
            // The day count is both the quantity and the format argument, so the plural form
            // matches it.
            String targetOverDay = targetOverDays > 0 ? ContextUtils.getContext().getResources().
                    getQuantityString(R.plurals.cross_day, targetOverDays, targetOverDays) : null;
            // Times longer than five characters are cut to the first five, so "08:30:00" becomes
            // "08:30". Null, empty and short values pass through unchanged.
            String originTime = !TextUtils.isEmpty(card.getDeptTime()) && card.getDeptTime().length() > 5
                    ? card.getDeptTime().substring(0, 5) : card.getDeptTime();
            String targetTime = !TextUtils.isEmpty(card.getDestTime()) && card.getDestTime().length() > 5
                    ? card.getDestTime().substring(0, 5) : card.getDestTime();
            String arrivalPrefix = "";
            String departPrefix = "";
            // Both checks test strings that are still empty, so they always pass. The departure
            // and arrival prefixes end up as the airport names, or "" when a name is null.
            if (TextUtils.isEmpty(arrivalPrefix)) {
                departPrefix = Optional.ofNullable(card.getDeptAirportName()).orElse("");
            }
            String departSuffix = "";
            if (TextUtils.isEmpty(departSuffix)) {
                arrivalPrefix = Optional.ofNullable(card.getDestAirportName()).orElse("");
            }
            String departTerminal = Optional.ofNullable(card.getDeptTerminal()).orElse("");
            String arrivalTerminal = Optional.ofNullable(card.getDestTerminal()).orElse("");
            boolean isChina = LanguageUtil.isChinaLanguage();
            // In non-Chinese languages, a space separates the airport name and the terminal when
            // both are present, as in name + " " + "T2". In Chinese they are joined directly. If
            // either part is empty, the other is used alone.
            String originPlace = !isChina && !TextUtils.isEmpty(departPrefix)
                    && !TextUtils.isEmpty(departTerminal) ? departPrefix + SPACE_1 + departTerminal
                    : departPrefix + departTerminal;
            String targetPlace = !isChina && !TextUtils.isEmpty(arrivalPrefix)
                    && !TextUtils.isEmpty(arrivalTerminal) ? arrivalPrefix + SPACE_1 + arrivalTerminal
                    : arrivalPrefix + arrivalTerminal;
            return this.setHalfType(isHalfScreen)
                    .setAirIconUrl(card.getAirlineLogo())
                    .setFlightCode(card.getFlightNo())
                    .setTargetOverDay(targetOverDay)
                    .setFlightTime(CaculateUtil.getFormatDate(card.getFlightDate()))
                    .setOriginTime(originTime)
                    .setTargetTime(targetTime)
                    .setCardId(card.getCardId())
                    .setOriginPlace(originPlace)
                    .setTargetPlace(targetPlace)
                    .setCheckCounter(emptyFormat(card.getCheckinCounter()))
                    .setFlightType(card.getFlightStatus())
                    .setAirlineName(card.getAirlineName())
                    .setBoardingGate(emptyFormat(card.getBoardingGate()))
                    .setCardJumpParameter(new String[]{card.getCardJumpParameter(), card.getCardJumpPageId()})
                    .setChangeDepartureTime(card.getChangeDepartureTime())
                    .setChangeArriveTime(card.getChangeArriveTime())
                    .setBoardingStatus(card.getBoardingStatus())
                    .setEtd(card.getEtd())
                    .setEta(card.getEta())
                    .setEstDepDate(card.getEstDepDate())
                    .setEstArrDate(card.getEstArrDate())
                    .setCard(card);
        }

        /**
         * Build card remote views.
         *
         * @param context the context
         * @return the remote views
         */
        public RemoteViews buildCard(Context context) {
            // Same as calling buildCardRemoteView with this builder. It can return null only when
            // context is null.
            return buildCardRemoteView(context, this);
        }

        /**
         * Set half type builder.
         *
         * @param isHalfType the is half type
         * @return the builder
         */
        public Builder setHalfType(boolean isHalfType) {
            this.isHalfType = isHalfType;
            return this;
        }

        /**
         * Set air icon url builder.
         *
         * @param airIconUrl the air icon url
         * @return the builder
         */
        public Builder setAirIconUrl(String airIconUrl) {
            this.airIconUrl = airIconUrl;
            return this;
        }

        /**
         * Set flight code builder.
         *
         * @param flightCode the flight code
         * @return the builder
         */
        public Builder setFlightCode(String flightCode) {
            this.flightCode = flightCode;
            return this;
        }

        /**
         * Set flight time builder.
         *
         * @param flightTime the flight time
         * @return the builder
         */
        public Builder setFlightTime(String flightTime) {
            this.flightTime = flightTime;
            return this;
        }

        /**
         * Set right hide builder.
         *
         * @param rightHide the right hide
         * @return the builder
         */
        public Builder setRightHide(boolean rightHide) {
            // This flag is only read by equals, hashCode and toString.
            isRightHide = rightHide;
            return this;
        }

        /**
         * Set origin place builder.
         *
         * @param originPlace the origin place
         * @return the builder
         */
        public Builder setOriginPlace(String originPlace) {
            this.originPlace = originPlace;
            return this;
        }

        /**
         * Set origin time builder.
         *
         * @param originTime the origin time
         * @return the builder
         */
        public Builder setOriginTime(String originTime) {
            this.originTime = originTime;
            return this;
        }

        /**
         * Set target place builder.
         *
         * @param targetPlace the target place
         * @return the builder
         */
        public Builder setTargetPlace(String targetPlace) {
            this.targetPlace = targetPlace;
            return this;
        }

        /**
         * Set target time builder.
         *
         * @param targetTime the target time
         * @return the builder
         */
        public Builder setTargetTime(String targetTime) {
            this.targetTime = targetTime;
            return this;
        }

        /**
         * Set target over day builder.
         *
         * @param targetOverDay the target over day
         * @return the builder
         */
        public Builder setTargetOverDay(String targetOverDay) {
            this.targetOverDay = targetOverDay;
            return this;
        }

        /**
         * Set place has plan builder.
         *
         * @param placeHasPlan the place has plan
         * @return the builder
         */
        public Builder setPlaceHasPlan(boolean placeHasPlan) {
            isPlaceHasPlan = placeHasPlan;
            return this;
        }

        /**
         * Set check counter builder.
         *
         * @param checkCounter the check counter
         * @return the builder
         */
        public Builder setCheckCounter(String checkCounter) {
            this.checkCounter = checkCounter;
            return this;
        }

        /**
         * Set terminal changed builder.
         *
         * @param terminalChanged the terminal changed
         * @return the builder
         */
        public Builder setTerminalChanged(boolean terminalChanged) {
            this.isTerminalChanged = terminalChanged;
            return this;
        }

        /**
         * Set old terminal builder.
         *
         * @param oldTerminal the old terminal
         * @return the builder
         */
        public Builder setOldTerminal(String oldTerminal) {
            this.oldTerminal = oldTerminal;
            return this;
        }

        /**
         * Set right top text builder.
         *
         * @param rightTopText the right top text
         * @return the builder
         */
        public Builder setRightTopText(int rightTopText) {
            this.rightTopText = rightTopText;
            return this;
        }

        /**
         * Set string mode right top text.And{@param sRightTopText}.
         *
         * @param sRightTopText right top text.
         * @return the builder
         */
        public Builder setRightTopText(String sRightTopText) {
            this.sRightTopText = sRightTopText;
            return this;
        }

        /**
         * Set right top single text builder.
         *
         * @param rightTopSingleText the right top single text
         * @return the builder
         */
        public Builder setRightTopSingleText(int rightTopSingleText) {
            this.rightTopSingleText = rightTopSingleText;
            return this;
        }

        /**
         * Set string mode RightTopSingleText.And{@param sRightTopSingleText}.
         *
         * @param sRightTopSingleText RightTopSingleText.
         * @return the builder
         */
        public Builder setRightTopSingleText(String sRightTopSingleText) {
            this.sRightTopSingleText = sRightTopSingleText;
            return this;
        }

        /**
         * Set right middle img builder.
         *
         * @param rightMiddleImg the right middle img
         * @return the builder
         */
        public Builder setRightMiddleImg(int rightMiddleImg) {
            this.rightMiddleImg = rightMiddleImg;
            return this;
        }

        /**
         * Set right middle img load cyc builder.
         *
         * @param rightMiddleImgLoadCyc the right middle img load cyc
         * @return the builder
         */
        public Builder setRightMiddleImgLoadCyc(boolean rightMiddleImgLoadCyc) {
            isRightMiddleImgLoadCyc = rightMiddleImgLoadCyc;
            return this;
        }

        /**
         * Set right middle img load cyc time builder.
         *
         * @param rightMiddleImgLoadCycTime the right middle img load cyc time
         * @return the builder
         */
        public Builder setRightMiddleImgLoadCycTime(long[] rightMiddleImgLoadCycTime) {
            this.rightMiddleImgLoadCycTime = rightMiddleImgLoadCycTime;
            return this;
        }

        /**
         * Set right middle text builder.
         *
         * @param rightMiddleText the right middle text
         * @return the builder
         */
        public Builder setRightMiddleText(String rightMiddleText) {
            this.rightMiddleText = rightMiddleText;
            return this;
        }

        /**
         * Set right middle text color builder.
         *
         * @param rightMiddleTextColor the right middle text color
         * @return the builder
         */
        public Builder setRightMiddleTextColor(int rightMiddleTextColor) {
            this.rightMiddleTextColor = rightMiddleTextColor;
            return this;
        }

        /**
         * Set right bottom button builder.
         *
         * @param rightBottomButton the right bottom button
         * @param mJumpParameter    the button jump parameter
         * @return the builder
         */
        public Builder setRightBottomButton(int rightBottomButton, String mJumpParameter) {
            // The jump parameter is stored alongside the button label id. A label id of 0 hides
            // the button area even when a jump parameter is set.
            this.buttonJumpParameter = mJumpParameter;
            this.rightBottomButton = rightBottomButton;
            return this;
        }

        /**
         * Set right bottom text builder.
         *
         * @param rightBottomText the right bottom text
         * @return the builder
         */
        public Builder setRightBottomText(int rightBottomText) {
            this.rightBottomText = rightBottomText;
            return this;
        }

        /**
         * Set right bottom img builder.
         *
         * @param rightBottomImg the right bottom img
         * @return the builder
         */
        public Builder setRightBottomImg(int rightBottomImg) {
            this.rightBottomImg = rightBottomImg;
            return this;
        }

        /**
         * Set card id builder.
         *
         * @param cardId the card id
         * @return the builder
         */
        public Builder setCardId(String cardId) {
            this.cardId = cardId;
            return this;
        }

        /**
         * Set card jump parameter builder.
         *
         * @param cardJumpParameter the card jump parameter
         * @return the builder
         */
        public Builder setCardJumpParameter(String[] cardJumpParameter) {
            this.cardJumpParameter = cardJumpParameter;
            return this;
        }

        /**
         * Sets boarding gate.
         *
         * @param boardingGate the boarding gate
         * @return the boarding gate
         */
        public Builder setBoardingGate(String boardingGate) {
            this.boardingGate = boardingGate;
            return this;
        }

        /**
         * Sets airline name.
         *
         * @param airlineName the airline name
         * @return the airline name
         */
        public Builder setAirlineName(String airlineName) {
            this.airlineName = airlineName;
            return this;
        }

        /**
         * Sets flight type.
         *
         * @param flightType the flight type
         * @return the flight type
         */
        public Builder setFlightType(String flightType) {
            this.flightType = flightType;
            return this;
        }

        /**
         * Sets change departure time.
         *
         * @param changeDepartureTime the change departure time
         * @return the change departure time
         */
        public Builder setChangeDepartureTime(String changeDepartureTime) {
            this.changeDepartureTime = changeDepartureTime;
            return this;
        }

        /**
         * Sets change arrive time.
         *
         * @param changeArriveTime the change arrive time
         * @return the change arrive time
         */
        public Builder setChangeArriveTime(String changeArriveTime) {
            this.changeArriveTime = changeArriveTime;
            return this;
        }

        /**
         * Sets boarding status.
         *
         * @param boardingStatus the boarding status
         * @return the boarding status
         */
        public Builder setBoardingStatus(String boardingStatus) {
            this.boardingStatus = boardingStatus;
            return this;
        }

        /**
         * Sets etd.
         *
         * @param etd the etd
         * @return the etd
         */
        public Builder setEtd(String etd) {
            this.etd = etd;
            return this;
        }

        /**
         * Sets eta.
         *
         * @param eta the eta
         * @return the eta
         */
        public Builder setEta(String eta) {
            this.eta = eta;
            return this;
        }

        /**
         * Sets est dep date.
         *
         * @param estDepDate the est dep date
         * @return the est dep date
         */
        public Builder setEstDepDate(String estDepDate) {
            this.estDepDate = estDepDate;
            return this;
        }

        /**
         * Sets est arr date.
         *
         * @param estArrDate the est arr date
         * @return the est arr date
         */
        public Builder setEstArrDate(String estArrDate) {
            this.estArrDate = estArrDate;
            return this;
        }

        /**
         * Set top reminder with boarding builder.
         *
         * @param isReminder the is reminder
         * @return the builder
         */
        public Builder setTopReminderWithBoarding(boolean isReminder) {
            this.isTopReminderWithBoarding = isReminder;
            return this;
        }

        /**
         * Sets card.
         *
         * @param card the card
         * @return the card
         */
        public Builder setCard(MobileCardInfo card) {
            this.card = card;
            return this;
        }


        public MobileCardInfo getCard() {
            return card;
        }


        public String getEtd() {
            return etd;
        }


        public String getEta() {
            return eta;
        }


        public String getEstDepDate() {
            return estDepDate;
        }


        public String getEstArrDate() {
            return estArrDate;
        }


        public String getCardId() {
            return cardId;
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


        public String getAirlineName() {
            return airlineName;
        }

        /**
         * Set bottom big tip text builder.
         *
         * @param bottomBigTipText the bottom big tip text
         * @return the builder
         */
        public Builder setBottomBigTipText(String bottomBigTipText) {
            this.bottomBigTipText = bottomBigTipText;
            return this;
        }

        /**
         * Set bottom big tip builder.
         *
         * @param bottomBigTip the bottom big tip
         * @return the builder
         */
        public Builder setBottomBigTip(int bottomBigTip) {
            this.bottomBigTip = bottomBigTip;
            return this;
        }

        /**
         * Set bottom small tip builder.
         *
         * @param bottomSmallTip the bottom small tip
         * @return the builder
         */
        public Builder setBottomSmallTip(int bottomSmallTip) {
            this.bottomSmallTip = bottomSmallTip;
            return this;
        }

        /**
         * Set bottom small margin builder.
         *
         * @param bottomSmallMargin the bottom small margin
         * @return the builder
         */
        public Builder setBottomSmallMarginBottom(int bottomSmallMargin) {
            this.bottomSmallMargin = bottomSmallMargin;
            return this;
        }

        /**
         * Set bottom small tip text size builder.
         *
         * @param bottomSmallTipTextSize the bottom small tip text size
         * @return the builder
         */
        public Builder setBottomSmallTipTextSize(int bottomSmallTipTextSize) {
            this.bottomSmallTipTextSize = bottomSmallTipTextSize;
            return this;
        }

        /**
         * Set bottom big tip text size builder.
         *
         * @param bottomBigTipTextSize the bottom big tip text size
         * @return the builder
         */
        public Builder setBottomBigTipTextSize(int bottomBigTipTextSize) {
            this.bottomBigTipTextSize = bottomBigTipTextSize;
            return this;
        }

        /**
         * Sets detail info label 1.
         *
         * @param detailInfoLabel1 the detail info label 1
         * @return the detail info label 1
         */
        public Builder setDetailInfoLabel1(int detailInfoLabel1) {
            this.detailInfoLabel1 = detailInfoLabel1;
            return this;
        }

        /**
         * Sets detail info 1.
         *
         * @param detailInfo1 the detail info 1
         * @return the detail info 1
         */
        public Builder setDetailInfo1(String detailInfo1) {
            this.detailInfo1 = detailInfo1;
            return this;
        }

        /**
         * Sets detail info label 2.
         *
         * @param detailInfoLabel2 the detail info label 2
         * @return the detail info label 2
         */
        public Builder setDetailInfoLabel2(int detailInfoLabel2) {
            this.detailInfoLabel2 = detailInfoLabel2;
            return this;
        }

        /**
         * Sets detail info 2.
         *
         * @param detailInfo2 the detail info 2
         * @return the detail info 2
         */
        public Builder setDetailInfo2(String detailInfo2) {
            this.detailInfo2 = detailInfo2;
            return this;
        }

        /**
         * Sets is show two detail.
         *
         * @param isShowTwoDetail the is show two detail
         * @return the is show two detail
         */
        public Builder setShowTwoDetail(boolean isShowTwoDetail) {
            this.isShowTwoDetail = isShowTwoDetail;
            return this;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            Builder builder = (Builder) object;
            // Only the listed fields take part in equality. The card, cardJumpParameter,
            // buttonJumpParameter, isTopReminderWithBoarding, rightTopSingleText,
            // sRightTopSingleText and all bottom and detail fields are ignored. Two builders that
            // differ only in those fields are equal.
            return isHalfType == builder.isHalfType && isRightHide == builder.isRightHide &&
                    isPlaceHasPlan == builder.isPlaceHasPlan && isTerminalChanged ==
                    builder.isTerminalChanged && rightTopText == builder.rightTopText
                    && rightMiddleImg == builder.rightMiddleImg && isRightMiddleImgLoadCyc
                    == builder.isRightMiddleImgLoadCyc && rightMiddleTextColor ==
                    builder.rightMiddleTextColor && rightBottomButton == builder.rightBottomButton
                    && rightBottomText == builder.rightBottomText && rightBottomImg ==
                    builder.rightBottomImg && Objects.equals(airlineName, builder.airlineName)
                    && Objects.equals(boardingGate, builder.boardingGate) && Objects.equals(
                    airIconUrl, builder.airIconUrl) && Objects.equals(cardId, builder.cardId)
                    && Objects.equals(flightCode, builder.flightCode) && Objects.equals
                    (flightTime, builder.flightTime) && Objects.equals(flightType, builder.flightType)
                    && Objects.equals(originPlace, builder.originPlace) && Objects.equals
                    (originTime, builder.originTime) && Objects.equals(targetPlace, builder.targetPlace)
                    && Objects.equals(targetTime, builder.targetTime) && Objects.equals
                    (targetOverDay, builder.targetOverDay) && Objects.equals(checkCounter,
                    builder.checkCounter) && Objects.equals(oldTerminal, builder.oldTerminal)
                    && Objects.equals(sRightTopText, builder.sRightTopText) &&
                    Arrays.equals(rightMiddleImgLoadCycTime, builder.rightMiddleImgLoadCycTime)
                    && TextUtils.equals(getFormatTimeString(rightMiddleImgLoadCycTime),
                    getFormatTimeString(builder.rightMiddleImgLoadCycTime)) && Objects.equals
                    (rightMiddleText, builder.rightMiddleText) && Objects.equals(type, builder.type)
                    && Objects.equals(changeDepartureTime, builder.changeDepartureTime)
                    && Objects.equals(changeArriveTime, builder.changeArriveTime)
                    && Objects.equals(etd, builder.etd) && Objects.equals(eta, builder.eta)
                    && Objects.equals(estDepDate, builder.estDepDate) && Objects.equals(estArrDate,
                    builder.estArrDate) && Objects.equals(boardingStatus, builder.boardingStatus);
        }

        @Override
        public int hashCode() {
            // Every field hashed here is also compared in equals, so equal builders produce equal
            // hashes. A field added here must also be added to equals. The cycle-time array is
            // hashed through its formatted string, which equals also compares.
            return Objects.hash(airlineName, boardingGate, isHalfType, airIconUrl, cardId,
                    flightCode, flightTime, flightType, isRightHide, originPlace, originTime,
                    targetPlace, targetTime, targetOverDay, isPlaceHasPlan, checkCounter,
                    isTerminalChanged, oldTerminal, rightTopText, sRightTopText, rightMiddleImg,
                    isRightMiddleImgLoadCyc, rightMiddleText, rightMiddleTextColor,
                    rightBottomButton, rightBottomText, rightBottomImg, type, changeDepartureTime,
                    changeArriveTime, boardingStatus) * 31 + getFormatTimeString(rightMiddleImgLoadCycTime).hashCode();
        }

        @Override
        public String toString() {
            return "Builder{" + "airlineName='" + airlineName + '\''
                    + ", boardingGate='" + boardingGate + '\'' + ", isHalfType=" + isHalfType
                    + ", airIconUrl='" + airIconUrl + '\'' + ", cardId='" + cardId + '\'' + ", flightCode='" + flightCode + '\''
                    + ", flightTime='" + flightTime + '\'' + ", flightType='" + flightType + '\'' + ", isRightHide=" + isRightHide
                    + ", originPlace='" + originPlace + '\'' + ", originTime='" + originTime + '\''
                    + ", targetPlace='" + targetPlace + '\'' + ", targetTime='" + targetTime + '\''
                    + ", targetOverDay='" + targetOverDay + '\'' + ", isPlaceHasPlan=" + isPlaceHasPlan
                    + ", checkCounter='" + checkCounter + '\'' + ", isTerminalChanged=" + isTerminalChanged
                    + ", oldTerminal='" + oldTerminal + '\'' + ", rightTopText=" + rightTopText
                    + ", sRightTopText='" + sRightTopText + '\'' + ", rightMiddleImg=" + rightMiddleImg
                    + ", isRightMiddleImgLoadCyc=" + isRightMiddleImgLoadCyc + ", rightMiddleImgLoadCycTime="
                    + getFormatTimeString(rightMiddleImgLoadCycTime) + ", rightMiddleText='" + rightMiddleText
                    + '\'' + ", rightMiddleTextColor=" + rightMiddleTextColor + ", rightBottomButton=" + rightBottomButton
                    + ", rightBottomText=" + rightBottomText + ", rightBottomImg=" + rightBottomImg
                    + ", cardJumpParameter=" + Arrays.toString(cardJumpParameter) + ", buttonJumpParameter=" + buttonJumpParameter
                    + ", type='" + type + '\'' + ", changeDepartureTime='" + changeDepartureTime + '\'' + ", changeArriveTime='"
                    + changeArriveTime + '\'' + ", etd='" + etd + '\'' + ", eta='" + eta + '\'' + ", estDepDate='" + estDepDate
                    + '\'' + ", estArrDate='" + estArrDate + '\'' + ", boardingStatus='" + boardingStatus + '\'' + '}';
        }
    }

    /**
     * Build card remote views.
     *
     * @param context the context
     * @return the remote views
     */
    @Nullable
    public static RemoteViews buildCardRemoteView(Context context, Builder builder) {
        // Returns null when either argument is null, so callers must handle a missing view.
        if (context == null || builder == null) {
            LogUtil.error(TAG, "buildCardRemoteView params has null!");
            return null;
        }
        int layoutId;
        // isShowTwoDetail decides the layout: flight_widget_7 when two detail rows are shown,
        // flight_widget_7_f otherwise.
        if (builder.isShowTwoDetail) {
            layoutId = R.layout.flight_widget_7;
        } else {
            layoutId = R.layout.flight_widget_7_f;
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                layoutId);

        // The plane image is chosen from the flight code. If the lookup yields 0, setInt skips it
        // and the layout image stays.
        setInt(remoteViews, METHOD_NAME_SET_IMAGE_RESOURCE, R.id.flight_logo_img,
                AirlinePlaneImageTool.getPlaneByName(builder.flightCode));

        // This is an exact match on the status string. It only switches these views on and never
        // hides them, so for other statuses they keep the visibility from the layout.
        if (TextUtils.equals(builder.flightType, "取消")) {
            setVisibility(remoteViews, R.id.flight_layout_middle_colon_small, View.VISIBLE);
            setVisibility(remoteViews, R.id.flight_right_arrow0, View.VISIBLE);
        }
        buildTopNew(remoteViews, builder, context.getResources());
        buildMiddleNew(remoteViews, builder, context.getResources());
        buildBottomNew(remoteViews, builder, context.getResources());
        return remoteViews;
    }

    /**
     * The flight code and the formatted flight date are joined by one space on the top line.
     */
    public static void buildTopNew(RemoteViews remoteViews, Builder builder,
                                   Resources resources) {
        setText(remoteViews, R.id.flight_info1, builder.flightCode + SPACE_1
                + builder.flightTime);
    }

    public static void buildMiddleNew(RemoteViews remoteViews, Builder builder,
                                      Resources resources) {
        setText(remoteViews, R.id.flight_time_info0, builder.originTime);
        setText(remoteViews, R.id.flight_time_info1, builder.targetTime);
        setText(remoteViews, R.id.flight_time_info2, builder.targetOverDay);
        setText(remoteViews, R.id.flight_place_name0, builder.originPlace);
        setText(remoteViews, R.id.flight_place_name2, builder.targetPlace);
        //换登不展示旧航站楼
        if (builder.isTerminalChanged && !UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(builder.type)) {
            setText(remoteViews, R.id.flight_terminal_name0, builder.oldTerminal);
        }
    }

    public static void buildBottomNew(RemoteViews remoteViews, Builder builder,
                                      Resources resources) {
        // A resource id of 0 hides the whole button area, not just its label.
        if (builder.rightBottomButton != 0) {
            setInt(remoteViews, METHOD_NAME_SET_TEXT, R.id.flight_card_bottom_btn_new,
                    builder.rightBottomButton);
        } else {
            setVisibility(remoteViews, R.id.flight_card_area_bottom_btn_new, View.GONE);
        }
        // This branch uses the same flag that picked the layout in buildCardRemoteView, so the ids
        // it touches match the layout that was inflated. The two checks must stay in step.
        if (builder.isShowTwoDetail) {
            setInt(remoteViews, METHOD_NAME_SET_TEXT, R.id.info_detail_label_0,
                    builder.detailInfoLabel1);
            // Labels are string resource ids and values are plain strings. Either one is skipped
            // when it is 0 or empty.
            setText(remoteViews, R.id.info_detail_text_0, builder.detailInfo1);
            setInt(remoteViews, METHOD_NAME_SET_TEXT, R.id.info_detail_label_1,
                    builder.detailInfoLabel2);
            setText(remoteViews, R.id.info_detail_text_1, builder.detailInfo2);
        } else {
            if (builder.bottomSmallMargin > 0) {
                // This sets only the bottom padding and sets the other three sides to 0. The
                // margin is in dp and is converted to pixels. A value of 0 or less leaves the
                // layout padding untouched.
                remoteViews.setViewPadding(R.id.checkin_info_small_tip_f, 0, 0, 0,
                        DisplayUtil.dp2px(builder.bottomSmallMargin));
            }
            // Sizes are in dip units. A value of 0 keeps the text size set in the layout.
            if (builder.bottomSmallTipTextSize != 0) {
                remoteViews.setTextViewTextSize(R.id.checkin_info_small_tip_f,
                        TypedValue.COMPLEX_UNIT_DIP, builder.bottomSmallTipTextSize);
            }
            // The resource-id text is set first, and a non-empty bottomBigTipText set below
            // replaces it. Swapping these two calls would let the resource text win.
            setInt(remoteViews, METHOD_NAME_SET_TEXT, R.id.checkin_info_big_tip_f,
                    builder.bottomBigTip);
            setInt(remoteViews, METHOD_NAME_SET_TEXT, R.id.checkin_info_small_tip_f,
                    builder.bottomSmallTip);
            // bottomBigTipText is set after the resource id above, so a non-empty value here
            // replaces that text.
            setText(remoteViews, R.id.checkin_info_big_tip_f, builder.bottomBigTipText);

            if (builder.bottomBigTipTextSize != 0) {
                remoteViews.setTextViewTextSize(R.id.checkin_info_big_tip_f,
                        TypedValue.COMPLEX_UNIT_DIP, builder.bottomBigTipTextSize);
            }

            // A value of 0 means no image. For the alight type the image goes into its own
            // ImageView. Otherwise it is drawn at the end of the big tip text as a relative
            // compound drawable, with 4 dp of spacing.
            if (builder.rightBottomImg != 0) {
                if (UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(builder.type)) {
                    setInt(remoteViews, METHOD_NAME_SET_IMAGE_RESOURCE,
                            R.id.checkin_info_big_tip_img_right_f, builder.rightBottomImg);
                } else {
                    // The relative variant puts the drawable at the end, so it follows the text
                    // direction and moves to the left side in RTL layouts.
                    remoteViews.setTextViewCompoundDrawablesRelative(R.id.checkin_info_big_tip_f, 0, 0,
                            builder.rightBottomImg, 0);
                    remoteViews.setInt(R.id.checkin_info_big_tip_f, "setCompoundDrawablePadding",
                            DisplayUtil.dp2px(4));
                }
            }
        }
    }

    public static void setTextColor(RemoteViews remoteViews, int id, int color) {
        // A color of 0 counts as unset, so fully transparent black can never be applied through
        // this method.
        if (color != 0) {
            remoteViews.setTextColor(id, color);
        }
    }

    /**
     * Null or empty text leaves the view unchanged: no text is set and its visibility is not
     * touched. A non-empty text also forces the view visible.
     */
    public static void setText(RemoteViews remoteViews, int id, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            remoteViews.setTextViewText(id, text);
            setVisibility(remoteViews, id, View.VISIBLE);
        }
    }

    /**
     * A resource id of 0 means unset, so nothing is applied and visibility is left alone. This
     * lets unset int fields of the builder fall back to the layout.
     */
    public static void setInt(RemoteViews remoteViews, String methodName, int id, int resId) {
        if (resId != 0) {
            remoteViews.setInt(id, methodName, resId);
            setVisibility(remoteViews, id, View.VISIBLE);
        }
    }


    /**
     * Applies visibility unconditionally, unlike setText and setInt, which skip empty input.
     */
    public static void setVisibility(RemoteViews remoteViews, int id, int visibility) {
        remoteViews.setViewVisibility(id, visibility);
    }


    /**
     * Gets format time string.
     *
     * @param timeMills the time mills
     * @return the format time string
     */
    public static String getFormatTimeString(long[] timeMills) {
        if (timeMills == null || timeMills.length != 2
                || timeMills[0] <= 0 || timeMills[1] <= 0) {
            LogUtil.info(TAG, "timeMills is empty");
            return "";
        }
        // Locale.ENGLISH fixes the decimal separator as '.', so the Float.parseFloat call below
        // can read the formatted value back whatever the device locale is.
        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        // Only timeMills[0] feeds the result; timeMills[1] is only checked to be positive. The
        // division converts milliseconds to hours as a float, and the "0.0" pattern rounds it to
        // one decimal place with DecimalFormat's default half-even rounding.
        String hoursStr = df.format((float) timeMills[0] / (60 * 60 * 1000));
        float hours = Float.parseFloat(hoursStr);
        if (hours >= 1) {
            if (0f == hours % 1) {
                return String.valueOf((int) hours);
            } else {
                return String.valueOf(hours);
            }
        } else {
            // Integer division truncates, so 119999 ms gives "1". Values under one minute give
            // "0".
            return String.valueOf((int) (timeMills[0] / (60 * 1000)));
        }
    }
}
