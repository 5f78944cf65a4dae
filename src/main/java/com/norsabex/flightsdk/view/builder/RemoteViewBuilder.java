/*
 * Builds the RemoteViews for a flight card and keeps caches that let a repeat build with unchanged
 * data be skipped. A Builder collects display values, which buildFlightBeanBaseInfo can fill from
 * a MobileCardInfo. buildCard, buildFloat and buildNotification each compare the Builder with the
 * cached state and then either return null, meaning no refresh, or build fresh views and stage the
 * builder in CACHE_TEMP_BUILDER_HASH_MAP. A later cacheInfo call with the same business id moves
 * the staged builder into CACHE_INFO_HASH_MAP and, for widgets, stores its toString in the
 * preference store. buildCardRemoteViewNew fills one layout in top, middle and bottom passes
 * through helpers that skip empty or zero values. The clean methods drop cache entries by surface
 * or by business id.
 */
package com.norsabex.flightsdk.view.builder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.norsabex.flightsdk.R;
import com.norsabex.flightsdk.api.TravelSkyApiImp;
import com.norsabex.flightsdk.business.UserFlightState;
import com.norsabex.flightsdk.manager.CardClickIntentCacheManager;
import com.norsabex.flightsdk.manager.CardImageEntityCacheManager;
import com.norsabex.flightsdk.model.CardImageEntity;
import com.norsabex.flightsdk.model.InnerPendingIntent;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.AirlinePlaneImageTool;
import com.norsabex.flightsdk.utils.CalculateUtil;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.DisplayUtil;
import com.norsabex.flightsdk.utils.LanguageUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;
import com.norsabex.flightsdk.utils.TextFormatUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RemoteViewBuilder {

    //~ Static Fields
    public static final String TAG = "RemoteViewBuilder";

    /**
     * Names of view methods that RemoteViews.setInt calls on the target view with a single int
     * argument; the setInt helper below passes one of these with a resource id.
     */
    public static final String METHOD_NAME_SET_IMAGE_RESOURCE = "setImageResource";
    public static final String METHOD_NAME_SET_BACKGROUND_RESOURCE = "setBackgroundResource";
    public static final String METHOD_NAME_SET_TEXT = "setText";

    /**
     * Committed builder and views for each surface. Widgets use the key
     * "appwidget_cache_builder_<id>_widget", and the other surfaces use "<id>_floatWindow" and
     * "<id>_notification". Build methods compare against these entries to decide whether a refresh
     * is needed. In this class, only cacheInfo puts entries here, and only the clean methods
     * remove them.
     */
    public static final Map<String, CacheInfo> CACHE_INFO_HASH_MAP = new ConcurrentHashMap<>();

    /**
     * Separator between a date and a time when the estimated and scheduled strings are joined for
     * comparison.
     */
    public static final String SPACE_1 = " ";

    public static final String SPACE_2 = SPACE_1 + SPACE_1;

    /**
     * Staging area. A build method puts a freshly built builder here under the same key it looked
     * up in CACHE_INFO_HASH_MAP, and cacheInfo later moves it to that map and removes it from
     * here. A build that returns null stages nothing.
     */
    public static final Map<String, Builder> CACHE_TEMP_BUILDER_HASH_MAP = new HashMap<>();

    //~ Static methods
    public static Intent setFligtCardOnclickEvent(int viewId, String flightParam,
                                                  String businessId, String type,
                                                  String action) {
        // Builds the click intent for the view given by viewId. An empty flightParam yields null,
        // and callers then register no click for that view. The intent is limited to this app's
        // package and carries type under both "userFlightState" and "type". The bundle's
        // "flight_jump_param", "viewId" and "cardId" entries are merged in last as extras.
        if (TextUtils.isEmpty(flightParam)) {
            LogUtil.err(TAG, "params must has param!");
            return null;
        }
        LogUtil.info(TAG, "setOnclickEvent cardId: " + businessId + " FLIGHT_JUMP_PARAM: " + flightParam);
        Bundle bundle = new Bundle();
        bundle.putString("flight_jump_param", flightParam);
        bundle.putInt("viewId", viewId);
        bundle.putString("cardId", businessId);
        Intent intent = null;
        try {
            intent = new Intent();
            intent.putExtra("isAuth", true);
            intent.setAction(action);
            intent.setPackage(ContextUtil.getContext().getPackageName());
            intent.putExtra("businessId", businessId);
            intent.putExtra("userFlightState", type);
            intent.putExtra("business", "flight");
            intent.putExtra("type", type);
            intent.putExtras(bundle);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException while filling the intent is logged and turned into a
            // null result, the same signal as a missing parameter.
            LogUtil.err(TAG, "setOnclickEvent fail!");
            intent = null;
        }
        return intent;
    }

    /**
     * Picks the layout in this order: a non-zero builder.layoutId, then the two-detail layout when
     * isShowTwoDetail is set, otherwise the default card layout. The top, middle and bottom passes
     * all write into this one RemoteViews. The helpers skip empty values, so any view left
     * unwritten keeps what the layout declares. Returns null when context or builder is null.
     */
    public static RemoteViews buildCardRemoteViewNew(Context context, Builder builder) {
        if (context == null || builder == null) {
            String format = String.format("buildCardRemoteView params has null!");
            LogUtil.err(TAG, format);
            return null;
        }
        RemoteViews view = null;
        if (builder.layoutId != 0) {
            //使用开发者自定义布局
            view = new RemoteViews(context.getPackageName(), builder.layoutId);
        } else if (builder.isShowTwoDetail) {
            view = new RemoteViews(context.getPackageName(), R.layout.travel_sdk_widget_info_card_50_new);
        } else {
            view = new RemoteViews(context.getPackageName(), R.layout.travel_sdk_widget_info_card_new);
        }
        // The airline image is looked up from the flight code. A result of 0 is skipped by setInt,
        // which leaves the layout's own image in place.
        int plane = AirlinePlaneImageTool.getPlaneByName(builder.flightCode);
        setInt(view, METHOD_NAME_SET_IMAGE_RESOURCE, R.id.iv_flight_company, plane);
        //top
        buildTopNew(view, builder, context.getResources());
        //middle
        buildMiddleNew(view, builder, context.getResources());
        //bottom
        buildBottomNew(view, builder, context.getResources());

        //添加取消状态处理
        if (TextUtils.equals(builder.flightType, "取消")) {
            // This runs after buildBottomNew, and the order matters. The bottom pass may have made
            // tv_right_button visible through setInt, and this GONE has to come later to win. A
            // cancelled flight shows the divider and the sub-middle block instead of the button.
            setVisibility(view, R.id.view_divline, View.VISIBLE);
            setVisibility(view, R.id.rl_layout_sub_mid, View.VISIBLE);
            setVisibility(view, R.id.tv_right_button, View.GONE);
        }

        return view;
    }

    /**
     * Fills the header. tv_msg gets the flight code plus flightTime, and tv_content gets at most
     * one status chip. builder.getCard() and builder.type are dereferenced directly, so both must
     * be non-null. A boarding-status chip is tried first, and the flight-status chip is tried only
     * when none was written. Last, an estimated-time prompt may switch the header text to the
     * formatted flight date.
     */
    public static void buildTopNew(final RemoteViews view, final Builder builder, Resources resources) {
        setText(view, R.id.tv_msg, builder.flightCode + " " + builder.flightTime);
        MobileCardInfo cardInfo = builder.getCard();
        // The seat counts as shown when the user has boarded and a seat number exists. In that
        // case no boarding chip is drawn.
        boolean isShowSeatNumber = cardInfo.getUserBoardingStatus() && !TextUtils.isEmpty(cardInfo.getSeatNum());
        //处理 登机提示座位信息
        boolean isShowBottom = !"起飞".equals(builder.flightType)
                && !builder.type.equals(UserFlightState.ALIGHT_PACKAGE_ROTE.getType())
                && !"返航".equals(builder.flightType) && !"备降".equals(builder.flightType) && !isShowSeatNumber;
        // isShow records whether a chip was chosen, and isShowToast whether the estimated-time
        // prompt is showing. Both must be true for tv_msg to switch to the date form at the end.
        boolean isShow = false, isShowToast = false;
        // Boarding chips are skipped in these cases: flight status "起飞", "返航" or "备降";
        // ALIGHT_PACKAGE_ROTE cards; and cards where the seat is shown. A null boardingStatus is
        // mapped to "" so that it falls to default.
        if (isShowBottom) {
            boolean isShowBoarding = true;
            switch (builder.boardingStatus == null ? "" : builder.boardingStatus) {
                case "开始登机":
                    setText(view, R.id.tv_content, resources.getText(R.string.flightstatus_start_boarding));
                    setInt(view, METHOD_NAME_SET_BACKGROUND_RESOURCE, R.id.tv_content, R.drawable.flight_bg_green_12dp);
                    break;
                case "催促登机":
                    setText(view, R.id.tv_content, resources.getText(R.string.boardingurgeText));
                    setInt(view, METHOD_NAME_SET_BACKGROUND_RESOURCE, R.id.tv_content, R.drawable.flight_bg_urge_orange_12dp);
                    break;
                case "结束登机":
                    setText(view, R.id.tv_content, resources.getText(R.string.flightstatus_finish_boarding));
                    setInt(view, METHOD_NAME_SET_BACKGROUND_RESOURCE, R.id.tv_content, R.drawable.flight_bg_red_12dp);
                    break;
                default:
                    // An unknown boarding status draws nothing and leaves isShow false, so the
                    // flight-status switch below still runs.
                    isShowBoarding = false;
            }
            isShow = isShowBoarding;
        }

        // Reached when no boarding chip was drawn. isShow is preset to true and only the default
        // branch clears it. So "延误" counts as shown even for the take-off types, where no chip is
        // written.
        if (!isShow) {
            isShow = true;
            // Take-off here means TAKE_OFF, TAKE_OFF_WITH_CARD or ALIGHT_PACKAGE_ROTE. For these
            // types a "延误" status gets no delayed chip.
            boolean isTakeOff = TextUtils.equals(builder.type, UserFlightState.TAKE_OFF.getType())
                    || TextUtils.equals(builder.type, UserFlightState.TAKE_OFF_WITH_CARD.getType())
                    || TextUtils.equals(builder.type, UserFlightState.ALIGHT_PACKAGE_ROTE.getType());
            //处理 失事 延误 状态
            switch (builder.flightType == null ? "" : builder.flightType) {
                case "失事":
                    setText(view, R.id.tv_content, resources.getText(R.string.cancel));
                    setInt(view, METHOD_NAME_SET_BACKGROUND_RESOURCE, R.id.tv_content, R.drawable.flight_bg_red_12dp);
                    break;
                case "延误":
                    if (!isTakeOff) {
                        setText(view, R.id.tv_content, resources.getText(R.string.delayed));
                        setInt(view, METHOD_NAME_SET_BACKGROUND_RESOURCE, R.id.tv_content, R.drawable.flight_bg_delay_orange_12dp);
                    }
                    break;
                default:
                    isShow = false;
            }
        }
        //显示预计时间时的顶部提示
        if (isShowEstDepTime(builder)
                || isShowEstArrTime(builder)) {
            // When either estimated time differs from the schedule, tv_prompt shows one text for a
            // checked-in user with isTopReminderWithBoarding set, and another for a user who is
            // not checked in. A checked-in user without that flag gets the whole rl_top block
            // hidden and no prompt.
            isShowToast = true;
            if (builder.getCard().getUserCheckinStatus() && builder.isTopReminderWithBoarding) {
                setText(view, R.id.tv_prompt, resources.getString(R.string.topboardingtip));
            } else if (!builder.getCard().getUserCheckinStatus()) {
                setText(view, R.id.tv_prompt, resources.getString(R.string.mobiletopboardingtip));
            } else {
                setVisibility(view, R.id.rl_top, View.GONE);
                isShowToast = false;
            }
        }

        if (isShow && isShowToast) {
            // A chip and a prompt are both showing, so the header drops flightTime. It shows the
            // code with the card's flight date formatted by getFormatDate with false; the base
            // info uses true for flightTime.
            setText(view, R.id.tv_msg, builder.flightCode + " " + CalculateUtil.getFormatDate(cardInfo.getFlightDate(), false));
        }
    }

    /**
     * Fills times and places, then overlays the estimates. Scheduled times first go into the main
     * time views. When isShowEstDepTime or isShowEstArrTime holds, three things change: the
     * scheduled time moves to tv_dep_time or tv_airriave_time, etd or eta takes the main view, and
     * the label view gets the same string resource in both cases. Empty values leave the layout
     * defaults, because setText skips them.
     */
    public static void buildMiddleNew(final RemoteViews view, final Builder builder, Resources resources) {
        setText(view, R.id.tv_start_time, builder.originTime);
        setText(view, R.id.tv_landing_time, builder.targetTime);
        setText(view, R.id.tv_landing_date, builder.targetOverDay);
        setText(view, R.id.tv_place, builder.originPlace);
        setText(view, R.id.tv_landing_point, builder.targetPlace);
        // The old terminal is shown only when buildFlightBeanBaseInfo detected a terminal change
        // and the card is not ALIGHT_PACKAGE_ROTE.
        if (builder.isTerminalChanged && !UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(builder.type)) {
            setText(view, R.id.tv_new_airport_terminal, builder.oldTerminal);
        }
        if (isShowEstDepTime(builder)) {
            setText(view, R.id.tv_actual_depture, resources.getText(2131822445));
            setText(view, R.id.tv_dep_time, builder.originTime);
            setText(view, R.id.tv_start_time, builder.etd);
        }

        if (isShowEstArrTime(builder)) {
            setText(view, R.id.tv_actual_landing, resources.getText(2131822445));
            setText(view, R.id.tv_airriave_time, builder.targetTime);
            setText(view, R.id.tv_landing_time, builder.eta);
            // Counts days from the scheduled departure date to the estimated arrival date,
            // replacing the over-day text set from the scheduled arrival. With 0 or fewer days the
            // label is hidden. Otherwise it shows the plural "days" string, with overDays as both
            // the count and the format argument.
            int overDays = CalculateUtil.calculateOverDays(builder.card.getDeptDate(),
                    builder.card.getEstArrDate());
            if (overDays <= 0) {
                setVisibility(view, R.id.tv_landing_date, View.GONE);
            } else {
                // overDays is both the quantity and the format argument, so the plural form
                // matches the day count.
                setText(view, R.id.tv_landing_date, ContextUtil.getContext().getResources().getQuantityString(R.plurals.days, overDays, overDays));
            }
        }
    }

    /**
     * Registers the click targets and fills the bottom row. The card body gets an intent when
     * cardJumpParameter is non-empty, and the button gets one only when rightBottomButton is
     * non-zero. Intents are stored under builder.getCardId(), which after buildCard already
     * carries the "_widget" suffix. The two-detail layout fills two label and value pairs.
     * Otherwise a small tip and a big tip are written into text views whose ids can be overridden.
     */
    public static void buildBottomNew(final RemoteViews view, final Builder builder, Resources resources) {
        List<InnerPendingIntent> innerPendingIntens = new ArrayList<>();

        ArrayList<CardImageEntity> cardImageEntities = new ArrayList<>();

        //点击空白区域
        Intent clickSpceIntent = setFligtCardOnclickEvent(2131297158, builder.cardJumpParameter,
                builder.cardId, builder.type, "com.hihonor.assistant.appwidget.action.ITEM_CLICK");
        // A null intent, from an empty cardJumpParameter, leaves the card body without a click.
        // The same view id constant is used for the intent's "viewId" extra and for the
        // registration, so the two stay matched.
        if (clickSpceIntent != null) {
            innerPendingIntens.add(new InnerPendingIntent(2131297158, 4,
                    clickSpceIntent));
        }

        //添加按钮跳转点击事件
        if (builder.rightBottomButton != 0) {
            String buttonJumpParameter = builder.buttonJumpParameter;
            // For a "取消" flight the button opens the same target as the card body, and its own
            // buttonJumpParameter is ignored.
            if ("取消".equals(builder.flightType)) {
                //是取消跳转
                LogUtil.info(TAG, "cancel flight, button jump detail");
                buttonJumpParameter = builder.cardJumpParameter;
            }

            Intent clickBtnIntent = setFligtCardOnclickEvent(R.id.tv_right_button, buttonJumpParameter,
                    builder.cardId, builder.type, "com.hihonor.assistant.appwidget.action.ITEM_BUTTON");
            if (clickBtnIntent != null) {
                innerPendingIntens.add(new InnerPendingIntent(R.id.tv_right_button, 4,
                        clickBtnIntent));
            }
        }

        // The button text is a string resource id. Zero hides the whole tv_bottom_operate
        // container, not just the button.
        if (builder.rightBottomButton != 0) {
            setInt(view, METHOD_NAME_SET_TEXT, R.id.tv_right_button, builder.rightBottomButton);
        } else {
            setVisibility(view, R.id.tv_bottom_operate, View.GONE);
        }

        if (builder.isShowTwoDetail) {
            setInt(view, METHOD_NAME_SET_TEXT, R.id.tv_hor_back_passenger_need, builder.detailInfoLabel1);
            setText(view, R.id.tv_hor_dual_user_need, builder.detailInfo1);
            setInt(view, METHOD_NAME_SET_TEXT, R.id.tv_hor_back_lounge_need, builder.detailInfoLabel2);
            setText(view, R.id.tv_hor_dual_lounge_need, builder.detailInfo2);
        } else {
            // A zero bottomSmallTipTextId falls back to tv_duration. Both the resource text and
            // the literal text are written to the same view; when both are set, the literal text,
            // written second, is what remains.
            int bottomSmallTipId = builder.bottomSmallTipTextId;
            if (bottomSmallTipId == 0) {
                bottomSmallTipId = R.id.tv_duration;
            }
            setInt(view, METHOD_NAME_SET_TEXT, bottomSmallTipId, builder.bottomSmallTip);
            setText(view, bottomSmallTipId, builder.bottomSmallTipText);
            // bottomSmallMargin is in dp and becomes bottom padding in px. The same call sets the
            // left, top and right padding to 0.
            if (builder.bottomSmallMargin > 0) {
                view.setViewPadding(bottomSmallTipId, 0, 0, 0, DisplayUtil.dp2px(builder.bottomSmallMargin));
            }
            int bottomBigTipId = builder.bottomBigTipTextId;
            if (bottomBigTipId == 0) {
                bottomBigTipId = R.id.tv_duration_large;
            }
            setInt(view, METHOD_NAME_SET_TEXT, bottomBigTipId, builder.bottomBigTip);
            setText(view, bottomBigTipId, builder.bottomBigTipText);
            // For ALIGHT_PACKAGE_ROTE the image goes into iv_transfer. Otherwise it is drawn at
            // the end side of the big tip text (arguments are start, top, end, bottom), with 4dp
            // spacing.
            if (builder.rightBottomImg != 0) {
                if (UserFlightState.ALIGHT_PACKAGE_ROTE.getType().equals(builder.type)) {
                    setInt(view, METHOD_NAME_SET_IMAGE_RESOURCE, R.id.iv_transfer, builder.rightBottomImg);
                } else {
                    view.setTextViewCompoundDrawablesRelative(bottomBigTipId, 0, 0, builder.rightBottomImg, 0);
                    view.setInt(bottomBigTipId, "setCompoundDrawablePadding", DisplayUtil.dp2px(4));
                }
            }
        }

        // The list can be empty, for example with an empty cardJumpParameter and no button.
        CardClickIntentCacheManager.getInstance().setClickIntents(builder.getCardId(), innerPendingIntens);
        CardImageEntityCacheManager.getInstance().setCardImages(builder.getCardId(), cardImageEntities);
    }

    /**
     * Returns a bare number with no unit: the minutes when the span is under an hour, otherwise
     * the rounded hours. It returns "" when getFormatTime rejects the input. For example,
     * 5,400,000 ms gives "2" and 3,000,000 ms gives "50". A caller that needs the unit must call
     * getFormatTime itself.
     */
    public static String getFormatTimeString(long[] timeMills) {
        Pair<Integer, Integer> timePair = getFormatTime(timeMills);
        if (timePair.first == null && timePair.second == null) {
            LogUtil.info(TAG, "timeMills is empty");
            return "";
        }
        if (timePair.second != null) {
            return String.valueOf(timePair.second);
        }
        if (timePair.first != null) {
            return String.valueOf(timePair.first);
        }
        return "";
    }

    /**
     * Returns (hours, null) or (null, minutes) for timeMills[0]. The array must hold exactly two
     * values, both positive, or the result is (null, null). Only the first value feeds the result.
     */
    public static Pair<Integer, Integer> getFormatTime(long[] timeMills) {
        int minute;
        int hour;
        Pair<Integer, Integer> pair = Pair.create(null, null);
        if (timeMills == null || timeMills.length != 2) {
            LogUtil.info(TAG, "timeMills is empty");
            return pair;
        }
        if (timeMills[0] <= 0 || timeMills[1] <= 0) {
            LogUtil.info(TAG, "timeMills is empty");
            return pair;
        }

        float diff = timeMills[0];
        // Hours are first rounded to one decimal with DecimalFormat using English symbols, so
        // parseFloat always sees a dot. For example, 3,570,000 ms is 0.9917 h and formats as
        // "1.0", so it counts as 1 hour rather than 59 minutes. 5,400,000 ms is 1.5 h, which
        // Math.round turns into 2.
        float hourDouble = Float.parseFloat(new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH)).format(diff / (60 * 60 * 1000)));
        if (hourDouble >= 1) {
            hour = Math.round(hourDouble);
            pair = Pair.create(hour, null);
        } else {
            // Minutes are truncated by integer division: 3,000,000 ms gives 50, and 89,999 ms
            // gives 1.
            minute = (int) (timeMills[0] / (60 * 1000));
            pair = Pair.create(null, minute);
        }
        return pair;
    }

    /**
     * The Builder overloads delegate to the card, so the builder's card must be set.
     */
    public static boolean isShowEstDepTime(Builder builder) {
        return isShowEstDepTime(builder.getCard());
    }

    /**
     * True only when the estimated date and etd, joined by one space, are exactly 16 characters,
     * as in "yyyy-MM-dd HH:mm", and differ from the scheduled date and time. A null part becomes
     * "null" in the concatenation. For example, a null estimated date with etd "08:30" gives "null
     * 08:30", 10 characters, so the result is false.
     */
    public static boolean isShowEstDepTime(MobileCardInfo cardInfo) {
        String estDepTimeMobile = cardInfo.getEstDepDate() + SPACE_1 + cardInfo.getEtd();
        String depTimeLandMsg = cardInfo.getDeptDate() + SPACE_1 + cardInfo.getDeptTime();
        boolean isSHow = 16 == estDepTimeMobile.length() && !estDepTimeMobile.equals(depTimeLandMsg);
        LogUtil.info(TAG, "isShowEstDepTime: isShow = [ " + isSHow + " ]");
        return isSHow;
    }

    public static boolean isShowEstArrTime(Builder builder) {
        return isShowEstArrTime(builder.getCard());
    }

    /**
     * Same test for arrival: the estimated arrival date and eta are compared with the scheduled
     * destination date and time.
     */
    public static boolean isShowEstArrTime(MobileCardInfo cardInfo) {
        String estArrTime = cardInfo.getEstArrDate() + SPACE_1 + cardInfo.getEta();
        String arrTimeLand = cardInfo.getDestDate() + SPACE_1 + cardInfo.getDestTime();
        boolean isSHow = 16 == estArrTime.length() && !estArrTime.equals(arrTimeLand);
        LogUtil.info(TAG, "isShowEstArrTimeC: isShow = [ " + isSHow + " ]");
        return isSHow;
    }

    /**
     * A colorId of 0 is skipped, leaving the layout colour. The value goes to
     * RemoteViews.setTextColor as a colour int, not a resource id.
     */
    public static void setTextColor(RemoteViews view, int resid, int colorId) {
        if (colorId != 0) {
            view.setTextColor(resid, colorId);
        }
    }

    /**
     * Writes the text and forces the view visible. Null or empty text does nothing at all, so this
     * helper can neither clear nor hide a view; use setVisibility for that.
     */
    public static void setText(RemoteViews view, int resid, CharSequence charSequence) {
        if (!TextUtils.isEmpty(charSequence)) {
            view.setTextViewText(resid, charSequence);
            setVisibility(view, resid, View.VISIBLE);
        }
    }

    /**
     * Same rule for int-valued calls: 0 is skipped; otherwise the named method is invoked with the
     * value and the view is made visible.
     */
    public static void setInt(RemoteViews view, String methodName, int resid, int imgId) {
        if (imgId != 0) {
            view.setInt(resid, methodName, imgId);
            setVisibility(view, resid, View.VISIBLE);
        }
    }

    public static void setVisibility(RemoteViews view, int resid, int visablity) {
        view.setViewVisibility(resid, visablity);
    }

    /**
     * position must be "widget", "floatWindow", "notification" or "allPosition"; anything else is
     * logged and ignored. "allPosition" clears the in-memory map outright. It then also runs the
     * widget cleanup, to remove preference keys, and the notification cleanup.
     */
    public static void cleanCache(String position) {
        if (TextUtils.isEmpty(position)) {
            LogUtil.err(TAG, "when cleanCache, position is null");
            return;
        }

        if (!TextUtils.equals(position, "widget") && !TextUtils.equals(position, "floatWindow") && !TextUtils.equals(position, "notification") && !TextUtils.equals(position, "allPosition")) {
            LogUtil.err(TAG, "when cleanCache,position:" + position + ",is invalid. we need widget|floatWindow|notification|all");
            return;
        }

        if (CACHE_INFO_HASH_MAP == null) {
            LogUtil.err(TAG, "when cleanCache, CACHE_INFO_HASH_MAP is null");
            return;
        }

        LogUtil.info(TAG, "remove:" + position + ",remoteview, when cleanCache");
        switch (position) {
            case "allPosition":
                CACHE_INFO_HASH_MAP.clear();
                //清除mmkv的缓存
                cleanWidgetCache(null);
                NotificationBuilder.cleanNotificationCache(null);
                break;
            case "widget":
                cleanWidgetCache(null);
                break;
            case "floatWindow":
                // Float entries are found by the "floatWindow" substring in their keys. They are
                // removed through the key-set iterator, which writes through to the concurrent
                // map.
                Set<String> floatWindowKeys = CACHE_INFO_HASH_MAP.keySet();
                if (floatWindowKeys == null) {
                    break;
                }
                Iterator<String> itFloat = floatWindowKeys.iterator();
                while (itFloat.hasNext()) {
                    String key = itFloat.next();
                    if(TextUtils.isEmpty(key)){
                        continue;
                    }
                    if (key.contains(position)) {
                        itFloat.remove();
                    }
                }
                break;
            case "notification":
                NotificationBuilder.cleanNotificationCache(null);
                break;
        }
    }

    /**
     * 清除桌面卡片 缓存的RemoteView对象以及Builder对象
     */
    public static void cleanWidgetCache(@Nullable String businessId) {
        // Removes widget entries from the map and from the preference store by substring match.
        // With business id "X" the key is "appwidget_cache_builder_X_", which also matches the
        // user-delete marker "appwidget_cache_builder_X_floatWindow_user_delete". With a null or
        // empty id the key is "appwidget_cache_builder_", which matches every widget key.
        // Preference keys containing "X_relationship" are removed too; with an empty id that key
        // becomes "_relationship".
        if (TextUtils.isEmpty(businessId)) {
            businessId = "";
        }
        String widlgetKey = String.format("%s_%s", "appwidget_cache_builder",
                TextUtils.isEmpty(businessId) ? "" : businessId + "_");
        Iterator<String> iterator = CACHE_INFO_HASH_MAP.keySet().iterator();
        LogUtil.info(TAG, "cleanWidgetCache:" + LogUtil.regexUmeMobileAndName(widlgetKey));
        while (iterator.hasNext()) {
            String key = iterator.next();
            LogUtil.info(TAG, "in CACHE_INFO_HASH_MAP key is: " + key);
            if (key.contains(widlgetKey)) {
                iterator.remove();
                LogUtil.info(TAG, "CACHE_INFO_HASH_MAP remove key:" + key);
            }
        }

        //清空MMkv缓存
        String[] allKeys = PrefDataManager.getInstance().allKeys();
        // A null or empty key list only logs; the map entries have already been removed above.
        if (allKeys == null || allKeys.length == 0) {
            LogUtil.info(TAG, "MMKV is null,when clear cleanWidgetCache");
        } else {
            String relationKey = String.format("%s_%s", businessId, "relationship");
            for (String mmkvKey : allKeys) {
                if (mmkvKey.contains(widlgetKey) || mmkvKey.contains(relationKey)) {
                    PrefDataManager.getInstance().remove(mmkvKey);
                    LogUtil.info(TAG, "remove APPWIDGET_CACHE_BUILDER mmkv value of key: " + mmkvKey);
                }
            }
        }
    }

    /**
     * Removes only the entry whose key equals businessId exactly, so the caller passes the full
     * map key such as "X_floatWindow", not the bare id. A null or unknown id only logs.
     */
    public static void cleanFloatWindowCache(@Nullable String businessId) {
        LogUtil.info(TAG, "cleanFloatWindowCache:" + businessId);

        if (CACHE_INFO_HASH_MAP != null && businessId != null && CACHE_INFO_HASH_MAP.containsKey(businessId)) {
            CACHE_INFO_HASH_MAP.remove(businessId);
        } else {
            LogUtil.info(TAG, " no FloatWindowCache");
        }
    }

    /**
     * Same exact-key removal for notification entries, for example "X_notification".
     */
    public static void cleanNotificationCache(@Nullable String businessId) {
        LogUtil.info(TAG, "cleanNotificationCache:" + businessId);

        if (CACHE_INFO_HASH_MAP != null && businessId != null && CACHE_INFO_HASH_MAP.containsKey(businessId)) {
            CACHE_INFO_HASH_MAP.remove(businessId);
        } else {
            LogUtil.info(TAG, " no NotificationCache");
        }
    }

    /**
     * Commits a staged build. pageSource picks the key; for id "X" these are
     * "appwidget_cache_builder_X_widget", "X_floatWindow" and "X_notification". The key must match
     * the one the build method staged under, so businessId is the id before the build added its
     * suffix. A staged builder moves into CACHE_INFO_HASH_MAP together with the views. Widget and
     * notification keep only remoteViews.get(0), so the list must be non-empty. With no staged
     * builder, or an unknown pageSource, only an error is logged.
     */
    public static void cacheInfo(@Nullable String businessId, String pageSource, List<RemoteViews> remoteViews) {
        LogUtil.info(TAG, "cacheInfo:" + businessId + "position ：" + pageSource);
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.info(TAG, "cardId is empty");
            return;
        }
        Builder tempBuilder = null;
        String tempBuilderKey = "";
        switch (pageSource) {
            case "widget":
                tempBuilderKey = String.format("%s_%s", "appwidget_cache_builder", businessId + "_widget");
                tempBuilder = CACHE_TEMP_BUILDER_HASH_MAP.get(tempBuilderKey);
                if (tempBuilder != null) {
                    //存入MMKV
                    PrefDataManager.getInstance().encode(tempBuilderKey, tempBuilder.toString());
                    String bussinessIdKey = String.format("%s_%s", "cacheremoteviewbuilder", businessId);
                    PrefDataManager.getInstance().encode(bussinessIdKey, tempBuilder);
                    //存入集合
                    CACHE_INFO_HASH_MAP.put(tempBuilderKey, new CacheInfo(tempBuilder, new ArrayList<RemoteViews>(){{
                        add(remoteViews.get(0));
                    }}));
                }
                break;
            case "floatWindow":
                tempBuilderKey = businessId + "_floatWindow";
                tempBuilder = CACHE_TEMP_BUILDER_HASH_MAP.get(tempBuilderKey);
                if (tempBuilder != null) {
                    CACHE_INFO_HASH_MAP.put(tempBuilderKey, new CacheInfo(tempBuilder, remoteViews));
                }
                break;
            case "notification":
                tempBuilderKey = businessId + "_notification";
                tempBuilder = CACHE_TEMP_BUILDER_HASH_MAP.get(tempBuilderKey);
                if (tempBuilder != null) {
                    CACHE_INFO_HASH_MAP.put(tempBuilderKey, new CacheInfo(tempBuilder, new ArrayList<RemoteViews>(){{
                        add(remoteViews.get(0));
                    }}));
                }
                break;
        }
        if (tempBuilder != null) {
            LogUtil.debug(TAG, "save builder success ,is: " + tempBuilder.toString());
            CACHE_TEMP_BUILDER_HASH_MAP.remove(tempBuilderKey);
            LogUtil.info(TAG, "clear temp cache builder object, key: " + tempBuilderKey);
        } else {
            LogUtil.err(TAG, "fetch builder cache is null");
        }
    }

    /**
     * Records the float builder of a card the user removed. businessId must be the full map key,
     * such as "X_floatWindow", so the marker written is
     * "appwidget_cache_builder_X_floatWindow_user_delete", the key buildFloat checks. Nothing is
     * written when the key has no cache entry.
     */
    public static void builderPersistence(String businessId) {
        CacheInfo cacheInfo = CACHE_INFO_HASH_MAP.get(businessId);
        if (cacheInfo != null) {
            LogUtil.debug(TAG, "persistence user delete, floatBall builder: " + cacheInfo.getBuilder().toString());
            String inputStr = String.format("%s_%s_%s", "appwidget_cache_builder", businessId, "user_delete");
            PrefDataManager.getInstance().encode(inputStr, cacheInfo.getBuilder().toString());
        }
    }

    /**
     * Holds the builder and the views committed under one cache key; both references are stored as
     * given.
     */
    public static class CacheInfo {
        public final Builder builder;
        public final List<RemoteViews> remoteViews;

        public CacheInfo(Builder builder, List<RemoteViews> remoteViews) {
            this.builder = builder;
            this.remoteViews = remoteViews;
        }

        public Builder getBuilder() {
            return builder;
        }

        public List<RemoteViews> getRemoteViews() {
            return remoteViews;
        }
    }

    //~ Inner classes
    public static class Builder implements Parcelable {
        /**
         * Builder is a mutable set of display values for one flight card, with fluent setters. Its
         * equals serves as the in-memory change check and its toString as the persisted one. A new
         * field must go into those, and into both parcel methods, to take part in change
         * detection. A non-zero layoutId replaces the built-in layouts; it is not parcelled, so it
         * reads back as 0.
         */
        @LayoutRes
        public int layoutId;
        public String airlineName;
        public String boardingGate;
        public String cardId;
        public String flightCode;
        public String flightTime;
        /**
         * Holds the card's flight status text, which the view code compares with literals such as
         * "取消", "延误" and "起飞".
         */
        public String flightType;
        public String originPlace;
        public String originTime;
        public String targetPlace;
        public String targetTime;
        public String targetOverDay;
        public String checkCounter;
        /**
         * Set together with oldTerminal by buildFlightBeanBaseInfo.
         */
        public boolean isTerminalChanged;
        public String oldTerminal;
        public boolean isTopReminderWithBoarding;
        /**
         * String resource id for the small tip. bottomSmallTipText is literal text for the same
         * view and wins when both are set. bottomSmallTipTextId overrides the target view, with 0
         * meaning tv_duration.
         */
        public int bottomSmallTip;
        public String bottomSmallTipText;
        public int bottomSmallTipTextId;
        public int bottomSmallMargin;
        /**
         * Same scheme for the big tip, whose default view is tv_duration_large.
         */
        public int bottomBigTip;
        public String bottomBigTipText;
        public int bottomBigTipTextId;
        public int rightMiddleImg;
        public int rightBottomImg;
        /**
         * String resource for the bottom button. 0 means no button and no button click intent.
         */
        public int rightBottomButton;
        public boolean isShowTwoDetail;
        public int detailInfoLabel1;
        public String detailInfo1;
        public int detailInfoLabel2;
        public String detailInfo2;
        public int rightBottomText;
        public String cardJumpParameter;
        public String buttonJumpParameter;
        /**
         * Compared with the UserFlightState types, and must be non-null when the card is built.
         */
        public String type;
        public String changeDepartureTime;
        public String changeArriveTime;
        public String boardingStatus;
        public String etd;
        public String eta;
        private String estDepDate;
        private String estArrDate;
        /**
         * Source card info, read by the header pass and the estimate checks. It is parcelled but
         * is not part of equals or toString.
         */
        private MobileCardInfo card;
        /**
         * Set only through setExtraData. It is not read by the view code here, but it takes part
         * in equals, hashCode, toString and parcelling, so changing it alone forces a rebuild.
         */
        private String extraData;

        /**
         * Only type is set; every other field keeps its Java default (null, 0 or false).
         */
        public Builder(String type) {
            this.type = type;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. A change on either side
         * must be mirrored on the other, or every later field shifts. layoutId is not read.
         */
        public Builder(Parcel in) {
            airlineName = in.readString();
            boardingGate = in.readString();
            cardId = in.readString();
            flightCode = in.readString();
            flightTime = in.readString();
            flightType = in.readString();
            originPlace = in.readString();
            originTime = in.readString();
            targetPlace = in.readString();
            targetTime = in.readString();
            targetOverDay = in.readString();
            checkCounter = in.readString();
            isTerminalChanged = in.readByte() != 0;
            oldTerminal = in.readString();
            isTopReminderWithBoarding = in.readByte() != 0;
            bottomSmallTip = in.readInt();
            bottomSmallTipText = in.readString();
            bottomSmallTipTextId = in.readInt();
            bottomSmallMargin = in.readInt();
            bottomBigTip = in.readInt();
            bottomBigTipText = in.readString();
            bottomBigTipTextId = in.readInt();
            rightMiddleImg = in.readInt();
            rightBottomImg = in.readInt();
            rightBottomButton = in.readInt();
            isShowTwoDetail = in.readByte() != 0;
            detailInfoLabel1 = in.readInt();
            detailInfo1 = in.readString();
            detailInfoLabel2 = in.readInt();
            detailInfo2 = in.readString();
            rightBottomText = in.readInt();
            cardJumpParameter = in.readString();
            buttonJumpParameter = in.readString();
            type = in.readString();
            changeDepartureTime = in.readString();
            changeArriveTime = in.readString();
            boardingStatus = in.readString();
            etd = in.readString();
            eta = in.readString();
            estDepDate = in.readString();
            estArrDate = in.readString();
            card = in.readParcelable(MobileCardInfo.class.getClassLoader());
            extraData = in.readString();
        }

        /**
         * Parcelable factory that delegates to the Parcel constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**
         * 设置公共字段
         */
        public Builder buildFlightBeanBaseInfo(MobileCardInfo token, boolean isSetFlightType) {
            // Fills the common fields from the card info. The over-day text comes from the
            // departure and destination dates as the plural "days" string when the count is
            // positive; otherwise it is null. Times longer than 5 characters are cut to their
            // first five, so "08:30:00" becomes "08:30". The card jump parameter is fixed to
            // "card", and setCard runs last.
            String oveDays = null;

            int overDays = CalculateUtil.calculateOverDays(token.getDeptDate(), token.getDestDate());
            if (overDays > 0) {
                oveDays = ContextUtil.getContext().getResources().getQuantityString(R.plurals.days, overDays, overDays);
            }
            String deptMobileTime = token.getDeptTime();
            if (!TextUtils.isEmpty(deptMobileTime) && deptMobileTime.length() > 5) {
                deptMobileTime = deptMobileTime.substring(0, 5);
            }
            String destMobileTime = token.getDestTime();
            if (!TextUtils.isEmpty(destMobileTime) && destMobileTime.length() > 5) {
                destMobileTime = destMobileTime.substring(0, 5);
            }


            //处理 出发机场和航站楼
            boolean isChinaLanguage = LanguageUtil.getInstance().isChinaLanguage();
            // The assignment inside this call stores the card manager's old terminal into
            // oldTerminal. isTerminalChanged is set when that value is non-empty. An empty result
            // still overwrites oldTerminal.
            setTerminalChanged(!TextUtils.isEmpty(oldTerminal = TravelSkyApiImp.getInstance().getCardManager().getDeptTerminalChange(token)));
            // The airport name follows the language setting. An empty English name falls back to
            // the Chinese name, and then to "".
            String start = isChinaLanguage ? token.getDeptAirportName() : token.getDeptAirPortEnName();
            if (TextUtils.isEmpty(start)) start = Optional.ofNullable(token.getDeptAirportName()).orElse("");
            String end = isChinaLanguage ? token.getDestAirportName() : token.getDestAirPortEnName();
            if (TextUtils.isEmpty(end)) end = Optional.ofNullable(token.getDestAirportName()).orElse("");
            String deptTerm = Optional.ofNullable(token.getDeptTerminal()).orElse("");
            String destTerm = Optional.ofNullable(token.getDestTerminal()).orElse("");
            //处理英语航站楼空格问题
            String deptStr;
            String destStr;
            // In a non-Chinese locale with both a name and a terminal present, they are joined
            // with a space ("Name T2"). Every other case concatenates them directly and removes
            // "机场"; for example, "X机场" + "T2" becomes "XT2".
            if (!isChinaLanguage && !TextUtils.isEmpty(start) && !TextUtils.isEmpty(deptTerm)) {
                deptStr = start + " " + deptTerm;
            } else {
                deptStr = (start + deptTerm).replace("机场", "");
            }
            if (!isChinaLanguage && !TextUtils.isEmpty(end) && !TextUtils.isEmpty(destTerm)) {
                destStr = end + " " + destTerm;
            } else {
                destStr = (end + destTerm).replace("机场", "");
            }

            setFlightCode(token.getFlightNo()).setTargetOverDay(oveDays).setFlightTime(CalculateUtil.getFormatDate(token.getFlightDate(), true))
                    .setOriginTime(deptMobileTime).setTargetTime(destMobileTime).setCardId(token.getCardId())
                    .setOriginPlace(deptStr).setTargetPlace(destStr)
                    .setCheckCounter(TextFormatUtil.emptyFormat(token.getCheckinCounter()))
                    .setFlightType(token.getFlightStatus())
                    .setAirlineName(token.getAirlineName())
                    .setBoardingGate(TextFormatUtil.emptyFormat(token.getBoardingGate())).setCardJumpParameter("card")
                    .setChangeDepartureTime(token.getChangeDepartureTime())
                    .setChangeArriveTime(token.getChangeArriveTime())
                    .setBoardingStatus(token.getBoardingStatus())
                    .setEtd(token.getEtd())
                    .setEta(token.getEta())
                    .setEstDepDate(token.getEstDepDate())
                    .setEstArrDate(token.getEstArrDate());
            setCard(token);
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in the order the Parcel constructor reads them, leaving out layoutId.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(airlineName);
            dest.writeString(boardingGate);
            dest.writeString(cardId);
            dest.writeString(flightCode);
            dest.writeString(flightTime);
            dest.writeString(flightType);
            dest.writeString(originPlace);
            dest.writeString(originTime);
            dest.writeString(targetPlace);
            dest.writeString(targetTime);
            dest.writeString(targetOverDay);
            dest.writeString(checkCounter);
            dest.writeByte((byte) (isTerminalChanged ? 1 : 0));
            dest.writeString(oldTerminal);
            dest.writeByte((byte) (isTopReminderWithBoarding ? 1 : 0));
            dest.writeInt(bottomSmallTip);
            dest.writeString(bottomSmallTipText);
            dest.writeInt(bottomSmallTipTextId);
            dest.writeInt(bottomSmallMargin);
            dest.writeInt(bottomBigTip);
            dest.writeString(bottomBigTipText);
            dest.writeInt(bottomBigTipTextId);
            dest.writeInt(rightMiddleImg);
            dest.writeInt(rightBottomImg);
            dest.writeInt(rightBottomButton);
            dest.writeByte((byte) (isShowTwoDetail ? 1 : 0));
            dest.writeInt(detailInfoLabel1);
            dest.writeString(detailInfo1);
            dest.writeInt(detailInfoLabel2);
            dest.writeString(detailInfo2);
            dest.writeInt(rightBottomText);
            dest.writeString(cardJumpParameter);
            dest.writeString(buttonJumpParameter);
            dest.writeString(type);
            dest.writeString(changeDepartureTime);
            dest.writeString(changeArriveTime);
            dest.writeString(boardingStatus);
            dest.writeString(etd);
            dest.writeString(eta);
            dest.writeString(estDepDate);
            dest.writeString(estArrDate);
            // The card is written as a nested parcelable, with the caller's flags passed through.
            dest.writeParcelable(card, flags);
            dest.writeString(extraData);
        }

        public String getBoardingStatus() {
            return boardingStatus;
        }

        public String getCardId() {
            return cardId;
        }

        public MobileCardInfo getCard() {
            return card;
        }

        public String getEstDepDate() {
            return estDepDate;
        }

        public String getEstArrDate() {
            return estArrDate;
        }

        public String getEtd() {
            return etd;
        }

        public String getEta() {
            return eta;
        }

        public Builder setLayoutId(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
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

        public Builder setFlightType(@Nullable String flightType) {
            this.flightType = flightType;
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

        public Builder setTargetOverDay(@Nullable String targetOverDay) {
            this.targetOverDay = targetOverDay;
            return this;
        }

        public Builder setCheckCounter(@Nullable String checkCounter) {
            this.checkCounter = checkCounter;
            return this;
        }

        public Builder setTerminalChanged(boolean terminalChanged) {
            isTerminalChanged = terminalChanged;
            return this;
        }

        public Builder setOldTerminal(@Nullable String oldTerminal) {
            this.oldTerminal = oldTerminal;
            return this;
        }

        public Builder setTopReminderWithBoarding(boolean topReminderWithBoarding) {
            isTopReminderWithBoarding = topReminderWithBoarding;
            return this;
        }

        public Builder setBottomSmallTip(@StringRes int bottomSmallTip) {
            this.bottomSmallTip = bottomSmallTip;
            return this;
        }

        /**
         * This String overload stores literal text in bottomSmallTipText. The int overload above
         * sets the resource id instead, and Java picks between them by argument type.
         */
        public Builder setBottomSmallTip(@Nullable String bottomSmallTipText) {
            this.bottomSmallTipText = bottomSmallTipText;
            return this;
        }

        public Builder useBottomSmallTipTextId(@IdRes int textViewId) {
            this.bottomSmallTipTextId = textViewId;
            return this;
        }

        /**
         * The value is in dp; buildBottomNew converts it to px bottom padding when it is positive.
         */
        public Builder setBottomSmallMarginBottom(int bottomSmallMarginBottom) {
            this.bottomSmallMargin = bottomSmallMarginBottom;
            return this;
        }

        public Builder setBottomBigTip(@StringRes int bottomBigTip) {
            this.bottomBigTip = bottomBigTip;
            return this;
        }

        public Builder setBottomBigTipText(@Nullable String bottomBigTipText) {
            this.bottomBigTipText = bottomBigTipText;
            return this;
        }

        public Builder useBottomBigTipTextId(@IdRes int textViewId) {
            this.bottomBigTipTextId = textViewId;
            return this;
        }

        public Builder setRightMiddleImg(@DrawableRes int rightMiddleImg) {
            this.rightMiddleImg = rightMiddleImg;
            return this;
        }

        public Builder setRightBottomImg(@DrawableRes int rightBottomImg) {
            this.rightBottomImg = rightBottomImg;
            return this;
        }

        /**
         * Sets the button text resource and its jump parameter together. The parameter goes into
         * the button's click intent unless the flight status is "取消".
         */
        public Builder setRightBottomButton(@StringRes int rightBottomButton, @NonNull String parameter) {
            this.buttonJumpParameter = parameter;
            this.rightBottomButton = rightBottomButton;
            return this;
        }

        public Builder setShowTwoDetail(boolean showTwoDetail) {
            isShowTwoDetail = showTwoDetail;
            return this;
        }

        public Builder setDetailInfoLabel1(@StringRes int detailInfoLabel1) {
            this.detailInfoLabel1 = detailInfoLabel1;
            return this;
        }

        public Builder setDetailInfo1(@Nullable String detailInfo1) {
            this.detailInfo1 = detailInfo1;
            return this;
        }

        public Builder setDetailInfoLabel2(@StringRes int detailInfoLabel2) {
            this.detailInfoLabel2 = detailInfoLabel2;
            return this;
        }

        public Builder setDetailInfo2(@Nullable String detailInfo2) {
            this.detailInfo2 = detailInfo2;
            return this;
        }

        public Builder setRightBottomText(@StringRes int rightBottomText) {
            this.rightBottomText = rightBottomText;
            return this;
        }

        /**
         * 设置卡片跳转参数 必传
         */
        public Builder setCardJumpParameter(@Nullable String cardJumpParameter) {
            // An empty value leaves the card body without a click intent, since
            // setFligtCardOnclickEvent then returns null.
            this.cardJumpParameter = cardJumpParameter;
            return this;
        }

        public Builder setCard(@NonNull MobileCardInfo mobileCardInfo) {
            this.card = mobileCardInfo;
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

        public Builder setBoardingStatus(String boardingStatus) {
            this.boardingStatus = boardingStatus;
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

        public Builder setEstDepDate(String estDepDate) {
            this.estDepDate = estDepDate;
            return this;
        }

        public Builder setEstArrDate(String estArrDate) {
            this.estArrDate = estArrDate;
            return this;
        }

        public Builder setExtraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        /**
         * 构建Card视图
         */
        public RemoteViews buildCard(Context context) {
            // Builds the widget view unless nothing has changed. It first appends "_widget" to
            // cardId, so each call on the same instance adds another suffix. The cache key is
            // "appwidget_cache_builder_" plus the new cardId. Null is returned in three cases: the
            // committed builder is equal, both the old and new status are "取消", or this toString
            // matches the persisted fingerprint. Otherwise the views are built and this builder is
            // staged for cacheInfo.
            setCardId(this.getCardId() + "_widget");
            String tempBuilderKey = String.format("%s_%s", "appwidget_cache_builder", cardId);

            CacheInfo cacheInfo = CACHE_INFO_HASH_MAP.get(tempBuilderKey);
            if (cacheInfo != null) {
                if (cacheInfo.getBuilder().equals(this)) {
                    return null;
                }
            }
            Builder cacheInfoBuilder = cacheInfo != null ? cacheInfo.getBuilder() : null;
            if (cacheInfoBuilder != null) {
                // Once the committed builder and this one are both "取消", the card is not refreshed
                // even if other fields changed.
                if (TextUtils.equals(cacheInfoBuilder.flightType, "取消") && TextUtils.equals(this.flightType, "取消")) {
                    LogUtil.info(TAG, "Flight has cancel,no refresh");
                    return null;
                }
            }
            // The persisted fingerprint is checked even when the memory map has no entry, as after
            // a process restart. toString also covers fields that equals skips, such as
            // buttonJumpParameter.
            String cacheBuilderJson = PrefDataManager.getInstance().decodeString(tempBuilderKey);
            if (TextUtils.equals(this.toString(), cacheBuilderJson)) {
                LogUtil.debug(TAG, "repeat card ! builder is " + this.toString());
                return null;
            } else {
                RemoteViews remoteViews = buildCardRemoteViewNew(context, this);
                CACHE_TEMP_BUILDER_HASH_MAP.put(tempBuilderKey, this);
                return remoteViews;
            }
        }

        /**
         * 构建悬浮窗视图  返回空则表示无数据或者缓存不变无需刷新
         */
        public List<RemoteViews> buildFloat(Context context, MobileCardInfo cardInfo) {
            // Builds the float-window views unless nothing has changed. The key is cardId plus
            // "_floatWindow", and it is also stored back into cardId. A FloatRemoteViewBuilder
            // wraps this builder and the card, and that wrapper, not this instance, is compared
            // and staged.
            String tempBuilderKey = this.getCardId() + "_floatWindow";
            setCardId(tempBuilderKey);

            CacheInfo cacheInfo = CACHE_INFO_HASH_MAP.get(tempBuilderKey);

            FloatRemoteViewBuilder tempBuilder = new FloatRemoteViewBuilder(this, cardInfo);
            boolean needBuilder = false;
            if (cacheInfo != null) {//有缓存
                if (cacheInfo.getBuilder().equals(tempBuilder)) {
                    LogUtil.info(TAG, "has memory cache float ball and same");
                    needBuilder = false;
                } else {
                    needBuilder = true;
                }
            } else {
                //内存需要重建,判断持久化数据中是否有用户已删除
                String inputStr = String.format("%s_%s_%s", "appwidget_cache_builder", tempBuilderKey, "user_delete");
                // With no memory entry, a user-delete marker written by builderPersistence
                // suppresses the rebuild while its text equals the wrapper's toString. Once the
                // data differs, the marker is deleted and the float is built again.
                String userDeleteBuilderJson = PrefDataManager.getInstance().decodeString(inputStr);
                if (!TextUtils.isEmpty(userDeleteBuilderJson)) {
                    if (userDeleteBuilderJson.equals(tempBuilder.toString())) {
                        needBuilder = false;
                        LogUtil.info(TAG, "has user delete persistence float ball and same");
                    } else {
                        PrefDataManager.getInstance().remove(inputStr);
                        needBuilder = true;
                    }
                } else {
                    needBuilder = true;
                }
            }

            // A null return means no refresh. The wrapper is staged only when views were built.
            List<RemoteViews> floatRemoteView = null;
            if (needBuilder) {
                floatRemoteView = tempBuilder.buildFloatRemoteView(context, cardInfo);
                CACHE_TEMP_BUILDER_HASH_MAP.put(tempBuilderKey, tempBuilder);
            }
            return floatRemoteView;
        }

        /**
         * 构建通知视图
         */
        public List<RemoteViews> buildNotification(Context context, MobileCardInfo cardInfo) {
            // Same flow for notifications, with a NotificationRemoteViewBuilder and the key cardId
            // plus "_notification". There is no persisted check, so with no memory entry it always
            // builds.
            String tempBuilderKey = this.getCardId() + "_notification";
            setCardId(tempBuilderKey);

            CacheInfo cacheInfo = CACHE_INFO_HASH_MAP.get(tempBuilderKey);
            NotificationRemoteViewBuilder tempBuilder = new NotificationRemoteViewBuilder(this, cardInfo);
            if (cacheInfo != null) {//有缓存
                if (cacheInfo.getBuilder().equals(tempBuilder)) {
                    LogUtil.info(TAG, "has cache notification");
                    return null;
                }
            }
            List<RemoteViews> remoteViews = tempBuilder.buildNotificationRemoteView(context, cardInfo);
            CACHE_TEMP_BUILDER_HASH_MAP.put(tempBuilderKey, tempBuilder);
            return remoteViews;
        }

        /**
         * Compares the display fields, the tip and button resource ids, etd, eta and extraData. It
         * skips layoutId, isTopReminderWithBoarding, the tip view ids and margin, isShowTwoDetail,
         * the detail labels, rightBottomText, both jump parameters and card; changing only these
         * does not count as a change in the memory check. The getClass test makes this return
         * false for an object of any other runtime class.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Builder builder = (Builder) o;
            return isTerminalChanged == builder.isTerminalChanged
                    && bottomSmallTip == builder.bottomSmallTip
                    && bottomBigTip == builder.bottomBigTip
                    && rightMiddleImg == builder.rightMiddleImg
                    && rightBottomButton == builder.rightBottomButton
                    && rightBottomImg == builder.rightBottomImg
                    && Objects.equals(airlineName, builder.airlineName)
                    && Objects.equals(boardingGate, builder.boardingGate)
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
                    && Objects.equals(bottomSmallTipText, builder.bottomSmallTipText)
                    && Objects.equals(bottomBigTipText, builder.bottomBigTipText)
                    && Objects.equals(type, builder.type)
                    && Objects.equals(detailInfo1, builder.detailInfo1)
                    && Objects.equals(detailInfo2, builder.detailInfo2)
                    && Objects.equals(changeDepartureTime, builder.changeDepartureTime)
                    && Objects.equals(changeArriveTime, builder.changeArriveTime)
                    && Objects.equals(etd, builder.etd)
                    && Objects.equals(eta, builder.eta)
                    && Objects.equals(estDepDate, builder.estDepDate)
                    && Objects.equals(estArrDate, builder.estArrDate)
                    && Objects.equals(extraData, builder.extraData)
                    && Objects.equals(boardingStatus, builder.boardingStatus);
        }

        /**
         * Hashes the same fields that equals compares, which keeps the two consistent. The final
         * multiplication by 31 does not affect that.
         */
        @Override
        public int hashCode() {
            int result = Objects.hash(airlineName, boardingGate, cardId, flightCode, flightTime,
                    flightType, originPlace, originTime, targetPlace, targetTime,
                    targetOverDay, checkCounter, isTerminalChanged, oldTerminal, bottomSmallTip,
                    bottomSmallTipText, rightMiddleImg, bottomBigTip, bottomBigTipText, rightBottomButton,
                    rightBottomImg,
                    type, changeDepartureTime, changeArriveTime, boardingStatus, detailInfo1,
                    detailInfo2, estDepDate, estArrDate, extraData, etd, eta);
            return 31 * result;
        }

        /**
         * Used as the persisted fingerprint by cacheInfo and buildCard, and as the user-delete
         * marker text, so its output format is part of the stored data. Changing the format makes
         * every stored fingerprint mismatch once, and each card then rebuilds once. It covers
         * every field except layoutId and card.
         */
        @Override
        public String toString() {
            return "Builder{" +
                    "airlineName='" + airlineName + '\'' +
                    ", boardingGate='" + boardingGate + '\'' +
                    ", cardId='" + cardId + '\'' +
                    ", flightCode='" + flightCode + '\'' +
                    ", flightTime='" + flightTime + '\'' +
                    ", flightType='" + flightType + '\'' +
                    ", originPlace='" + originPlace + '\'' +
                    ", originTime='" + originTime + '\'' +
                    ", targetPlace='" + targetPlace + '\'' +
                    ", targetTime='" + targetTime + '\'' +
                    ", targetOverDay='" + targetOverDay + '\'' +
                    ", checkCounter='" + checkCounter + '\'' +
                    ", isTerminalChanged=" + isTerminalChanged +
                    ", oldTerminal='" + oldTerminal + '\'' +
                    ", isTopReminderWithBoarding=" + isTopReminderWithBoarding +
                    ", bottomSmallTip=" + bottomSmallTip +
                    ", bottomSmallTipText='" + bottomSmallTipText + '\'' +
                    ", bottomSmallTipTextId=" + bottomSmallTipTextId +
                    ", bottomSmallMargin=" + bottomSmallMargin +
                    ", bottomBigTip=" + bottomBigTip +
                    ", bottomBigTipText='" + bottomBigTipText + '\'' +
                    ", bottomBigTipTextId=" + bottomBigTipTextId +
                    ", rightMiddleImg=" + rightMiddleImg +
                    ", rightBottomImg=" + rightBottomImg +
                    ", rightBottomButton=" + rightBottomButton +
                    ", isShowTwoDetail=" + isShowTwoDetail +
                    ", detailInfoLabel1=" + detailInfoLabel1 +
                    ", detailInfo1='" + detailInfo1 + '\'' +
                    ", detailInfoLabel2=" + detailInfoLabel2 +
                    ", detailInfo2='" + detailInfo2 + '\'' +
                    ", rightBottomText=" + rightBottomText +
                    ", cardJumpParameter='" + cardJumpParameter + '\'' +
                    ", buttonJumpParameter='" + buttonJumpParameter + '\'' +
                    ", type='" + type + '\'' +
                    ", changeDepartureTime='" + changeDepartureTime + '\'' +
                    ", changeArriveTime='" + changeArriveTime + '\'' +
                    ", boardingStatus='" + boardingStatus + '\'' +
                    ", etd='" + etd + '\'' +
                    ", eta='" + eta + '\'' +
                    ", estDepDate='" + estDepDate + '\'' +
                    ", extraData='" + extraData + '\'' +
                    ", estArrDate='" + estArrDate + '\'' +
                    '}';
        }
    }
}
