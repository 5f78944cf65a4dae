/*
 * Turns a filled Builder into a card RemoteViews and builds click Intents for flight cards.
 * buildCardRemoteView creates the views from layoutId and sets the plane image and two extra views
 * for one flight-type value. It then fills three regions: top (flight code, time and a status
 * badge), middle (time, place, terminal and estimated times) and bottom (button, detail labels,
 * image). Writes go through setText and setInt, which skip empty text or a zero value and make the
 * target visible. A field left unset therefore keeps the layout's own default.
 */
package com.hihonor.assistant.retail.business.flight.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.MobileCardInfo;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.UserFlightState;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * builder mode to create remote view
 */

public class SlaveRemoteViewBuilder {
    /**
     * Only the length of this pattern (16) is used, to test that an estimated date-time string is
     * complete.
     */
    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm";
    public static final String SPACE_1 = " ";
    public static final String METHOD_NAME_SET_TEXT = "setText";
    public static final String METHOD_NAME_SET_IMAGE_RESOURCE = "setImageResource";
    public static final String METHOD_NAME_SET_BACKGROUND_RESOURCE = "setBackgroundResource";
    public static final String TAG = "SlaveRemoteViewBuilder";

    /**
     * Returns null when oper is empty. The bundle stores oper under "flight_jump_param", which
     * RetailFlightWidget.handleClickEvent parses as JSON. cardId is sent both as "businessId" and
     * "cardId", and targetType as both "userFlightState" and "type".
     */
    @Nullable
    public static Intent setFligtCardOnclickEvent(int id, String oper, String cardId, String targetType,
        String action) {
        Intent intent = null;
        if (TextUtils.isEmpty(oper)) {
            LogUtil.error(TAG, "params must has param!");
            return null;
        }
        LogUtil.info(TAG, "setOnclickEvent cardId: " + cardId);
        final Bundle pendingBundle = new Bundle();
        pendingBundle.putString("flight_jump_param", oper);
        pendingBundle.putInt("viewId", id);
        pendingBundle.putString("cardId", cardId);
        try {
            intent = new Intent();
            intent.putExtra("isAuth", true);
            intent.setAction(action);
            intent.setPackage(ContextUtils.getContext().getPackageName());
            intent.putExtra("businessId", cardId);
            intent.putExtra("userFlightState", targetType);
            intent.putExtra("business", "flight");
            intent.putExtra("type", targetType);
            // The bundle is merged last, after the single extras added above.
            intent.putExtras(pendingBundle);
            return intent;
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "setOnclickEvent fail!");
            return null;
        }
    }

    @Nullable
    public static RemoteViews buildCardRemoteView(Context context, Builder builder) {
        // A layoutId of 0 is the int field's default and means setLayoutId was never called, so no
        // RemoteViews is created.
        if (context == null || builder == null || builder.layoutId == 0) {
            LogUtil.error(TAG, "buildCardRemoteView params has null!");
            return null;
        }
        RemoteViews currentRemoteView = new RemoteViews(context.getPackageName(), builder.layoutId);
        String shortName = builder.flightCode;
        // The plane image is chosen from the flight code. If the lookup gives 0, setInt leaves the
        // view as the layout defines it.
        setInt(currentRemoteView, METHOD_NAME_SET_IMAGE_RESOURCE, 2131297729,
            AirlinePlaneImageTool.getPlaneByName(shortName));
        if (TextUtils.equals(builder.flightType, "\u53d6\u6d88")) {
            setVisibility(currentRemoteView, 2131296373, View.VISIBLE);
            setVisibility(currentRemoteView, 2131296376, View.VISIBLE);
        }
        // The top region runs first because it may overwrite title view 2131298825. The middle and
        // bottom regions write their own views.
        buildTopNew(currentRemoteView, builder, context.getResources());
        buildMiddleNew(currentRemoteView, builder, context.getResources());
        buildBottomNew(currentRemoteView, builder, context.getResources());
        return currentRemoteView;
    }

    public static void buildTopNew(RemoteViews currentRemoteView, Builder builder, Resources resources) {
        String from = builder.flightCode;
        String flightTime = builder.flightTime;
        String flightState = builder.flightType;
        // For example, flight code "AB123" and time "08:30" give the title "AB123 08:30".
        String targetText = from + SPACE_1 + flightTime;
        setText(currentRemoteView, 2131298825, targetText);
        MobileCardInfo card = builder.getCard();
        boolean userBoardingStatus = card.getUserBoardingStatus();
        // A boarding user with a seat number suppresses the boarding-status badge below.
        boolean hasSeatNumHotZone = userBoardingStatus && !TextUtils.isEmpty(card.getSeatNum());
        // The badge is considered only when flightType is none of the three excluded literals, the
        // state is not ALIGHT_PACKAGE_ROTE and there is no seat hot zone.
        boolean needBoardingStatus = (!"\u8d77\u98de".equals(flightState)
            && !builder.type.equals(UserFlightState.ALIGHT_PACKAGE_ROTE.getType())
            && !"\u8fd4\u822a".equals(flightState)
            && !"\u5907\u964d".equals(flightState)) && !hasSeatNumHotZone;

        boolean canShowHotZone = false;
        if (needBoardingStatus) {
            String boardingStatus = builder.boardingStatus;
            // A null status is replaced with "" because switching on a null String throws
            // NullPointerException.
            if (boardingStatus == null) {
                boardingStatus = "";
            }
            // Each of the three recognised statuses sets text and a background on badge view
            // 2131296375. Only the first also sets a background on view 2131296377.
            switch (boardingStatus) {
                case "\u5f00\u59cb\u767b\u673a":
                    setInt(currentRemoteView, "setBackgroundResource", 2131296377,
                        2131234806);
                    setText(currentRemoteView, 2131296375,
                        resources.getText(2131821249));
                    setInt(currentRemoteView, "setBackgroundResource", 2131296375,
                        2131234801);
                    canShowHotZone = true;
                    break;
                case "\u7ed3\u675f\u767b\u673a":
                    setText(currentRemoteView, 2131296375,
                        resources.getText(2131822463));
                    setInt(currentRemoteView, "setBackgroundResource", 2131296375,
                        2131234802);
                    canShowHotZone = true;
                    break;
                case "\u50ac\u4fc3\u767b\u673a":
                    setText(currentRemoteView, 2131296375,
                        resources.getText(2131821255));
                    setInt(currentRemoteView, "setBackgroundResource", 2131296375,
                        2131234803);

                    canShowHotZone = true;
                    break;
                default:
                    break;
            }
        }
        // The delay and flight-type fallback runs only when no boarding badge was set. For the
        // delay case, take-off states skip the badge text but still set isDelayOrLost.
        boolean isDelayOrLost = false;
        if (!canShowHotZone) {
            boolean isTakeOff = TextUtils.equals(builder.type, UserFlightState.TAKE_OFF.getType())
                || TextUtils.equals(builder.type, UserFlightState.TAKE_OFF_WITH_CARD.getType())
                || TextUtils.equals(builder.type, UserFlightState.ALIGHT_PACKAGE_ROTE.getType());
            // A null flightType is mapped to "" so the switch cannot throw.
            switch (builder.flightType != null ? builder.flightType : "") {
                case "\u5ef6\u8bef":
                    if (!isTakeOff) {
                        setText(currentRemoteView, 2131296375,
                            resources.getText(2131822462));
                        setInt(currentRemoteView, "setBackgroundResource",
                            2131296375, 2131234804);
                    }
                    isDelayOrLost = true;
                    break;
                case "\u5931\u4e8b":
                    setText(currentRemoteView, 2131296375,
                        resources.getText(2131822466));
                    setInt(currentRemoteView, "setBackgroundResource",
                        2131296375, 2131234802);
                    isDelayOrLost = true;
                    break;
                default:
                    break;
            }
        }
        // When a badge is shown, the title is cut to the flight code alone. For example, "AB123
        // 08:30" becomes "AB123".
        if (canShowHotZone || isDelayOrLost) {
            setText(currentRemoteView, 2131298825, from);
        }
    }

    public static void buildMiddleNew(RemoteViews currentRemoteView, Builder builder, Resources resources) {
        // The arrival side is shown when flightType equals the same literal tested first in
        // buildTopNew, or when the state is ALIGHT_PACKAGE_ROTE. Otherwise the departure side is
        // shown.
        boolean isBackParty = false;
        if ("\u8d77\u98de".equals(builder.flightType) || UserFlightState.ALIGHT_PACKAGE_ROTE.getType()
            .equals(builder.type)) {
            setText(currentRemoteView, 2131299206,
                builder.targetTime);
            setText(currentRemoteView, 2131299135,
                builder.targetPlace);
            isBackParty = true;
        } else {
            setText(currentRemoteView, 2131299206,
                builder.originTime);
            setText(currentRemoteView, 2131299135,
                builder.originPlace);
        }
        // The old terminal is shown only when the terminal changed, and never for
        // ALIGHT_PACKAGE_ROTE.
        if (builder.isTerminalChanged && !UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(builder.type)) {
            setText(currentRemoteView, 2131299168,
                builder.oldTerminal);
        }
        // Arrival cards test the estimated arrival time; departure cards test the estimated
        // departure time.
        boolean isShowEstTime = isBackParty ? isShowEstArrTime(builder) :
            isShowEstDepTime(builder);
        // When an estimate is shown, a label is set and builder.originTime moves to view
        // 2131299179. The main time view 2131299206 is then overwritten with eta or etd.
        if (isShowEstTime) {
            setText(currentRemoteView, 2131299178,
                resources.getText(2131822445));
            setText(currentRemoteView, 2131299179, builder.originTime);
            setText(currentRemoteView, 2131299206,
                isBackParty ? builder.eta : builder.etd);
        }
    }

    public static boolean isShowEstDepTime(Builder builder) {
        // A 10-character date, a space and a 5-character time total 16, matching the pattern
        // length. An empty etd gives 11, which hides the estimate. An estimate equal to the card's
        // scheduled departure date-time is also hidden.
        String estDepDateTime = builder.getEstDepDate() + SPACE_1 + builder.getEtd();
        String cardDepDateTime = builder.getCard().getDeptDate() + SPACE_1 + builder.getCard().getDeptTime();
        boolean isShow = (PATTERN_DATE_TIME.length() == estDepDateTime.length())
            && (!estDepDateTime.equals(cardDepDateTime)
            && !UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(builder.type));
        LogUtil.info(TAG, "isShowEstDepTime: isShow = [ " + isShow + " ]");
        return isShow;
    }

    public static boolean isShowEstArrTime(Builder builder) {
        // Same test as isShowEstDepTime, using the estimated arrival date and eta against the
        // card's destination date and time.
        String estArrDateTime = builder.getEstArrDate() + SPACE_1 + builder.getEta();
        String cardArrDateTime = builder.getCard().getDestDate() + SPACE_1 + builder.getCard().getDestTime();
        boolean isShow = (PATTERN_DATE_TIME.length() == estArrDateTime.length())
            && (!estArrDateTime.equals(cardArrDateTime)
            && !UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(builder.type));
        LogUtil.info(TAG, "isShowEstArrTime: isShow = [ " + isShow + " ]");
        return isShow;
    }

    public static void buildBottomNew(RemoteViews currentRemoteView, Builder builder, Resources resources) {
        // RemoteViews.setInt with "setText" and an int sets text from a string resource id. A zero
        // id is skipped.
        setInt(currentRemoteView, "setText", 2131296551, builder.rightBottomButton);
        setInt(currentRemoteView, "setText", 2131299047, builder.detailInfoLabel1);
        // The label and the detail text share a view. The label is applied first, so non-empty
        // detail text replaces it and empty detail text leaves the label.
        setText(currentRemoteView, 2131299047, builder.detailInfo1);
        setInt(currentRemoteView, "setText", 2131299050, builder.detailInfoLabel2);
        setText(currentRemoteView, 2131299050, builder.detailInfo2);
        setInt(currentRemoteView, "setImageResource", 2131297711,
            builder.rightBottomImg);
    }

    /**
     * Null or empty text is ignored rather than hiding the view, so the layout's default text and
     * visibility remain.
     */
    public static void setText(RemoteViews views, int resId, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            views.setTextViewText(resId, text);
            setVisibility(views, resId, View.VISIBLE);
        }
    }

    /**
     * Zero is treated as unset, so that call is skipped entirely.
     */
    public static void setInt(RemoteViews views, String methodName, int resId, int target) {
        if (target != 0) {
            views.setInt(resId, methodName, target);
            setVisibility(views, resId, View.VISIBLE);
        }
    }

    public static void setVisibility(RemoteViews views, int viewId, int visibility) {
        views.setViewVisibility(viewId, visibility);
    }

    /**
     * Adds the layout id to the inherited builder. The id stays 0 until setLayoutId is called, and
     * buildCardRemoteView rejects 0.
     */
    public static class Builder extends RetailFlightRemoteViewBuilder7.Builder {
        @LayoutRes
        public int layoutId;

        public Builder(String type) {
            super(type);
        }

        public Builder setLayoutId(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * Delegates to buildCardRemoteView. The result is null when the context is null or no
         * layout id was set.
         */
        @Override
        public RemoteViews buildCard(Context context) {
            return SlaveRemoteViewBuilder.buildCardRemoteView(context, this);
        }
    }

}
