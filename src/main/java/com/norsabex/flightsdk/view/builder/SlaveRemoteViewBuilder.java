/*
 * Fills the flight mini-card layout from a Builder and records the click intents the card needs.
 * buildCardRemoteView creates the RemoteViews for the builder's layout and sets the plane image.
 * It then runs buildTopNew, buildMiddleNew and buildBottomNew in that order, each writing its own
 * region, and applies a final visibility pass for cancelled flights. buildBottomNew also stores
 * the card's click intents and image list in their caches, keyed by card id. The setText and
 * setInt helpers skip empty text and zero resource ids and make any view they fill visible, so a
 * view left unset keeps the visibility its layout gives it.
 */
package com.norsabex.flightsdk.view.builder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;

import com.norsabex.flightsdk.R;
import com.norsabex.flightsdk.business.UserFlightState;
import com.norsabex.flightsdk.manager.CardClickIntentCacheManager;
import com.norsabex.flightsdk.manager.CardImageEntityCacheManager;
import com.norsabex.flightsdk.model.CardImageEntity;
import com.norsabex.flightsdk.model.InnerPendingIntent;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.AirlinePlaneImageTool;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 从卡，用于构造miniCard、notification 飞机小卡RemoteView
 */
public class SlaveRemoteViewBuilder {

    public static final String TAG = "SlaveRemoteViewBuilder";

    /**
     * Separator between the flight code and the flight time in the top row.
     */
    public static final String SPACE_1 = " ";

    // setBackgroundResource方法名
    public static final String METHOD_NAME_SET_BACKGROUND_RESOURCE = "setBackgroundResource";

    // setText方法名
    public static final String METHOD_NAME_SET_TEXT = "setText";

    // setImageResource
    public static final String METHOD_NAME_SET_IMAGE_RESOURCE = "setImageResource";

    /**
     * 构造卡片点击Intent
     *
     * @param cardClickAction 点击卡片action
     * @return Intent
     */
    public static Intent setFligtCardOnclickEvent(int viewId, String cardJumpParameter, String cardId,
            String type, String cardClickAction) {
        // Returns null when the jump parameter is missing, and also when building the intent
        // throws IllegalArgumentException.
        if (TextUtils.isEmpty(cardJumpParameter)) {
            LogUtil.err(TAG, "params must has param!");
            return null;
        }
        LogUtil.info(TAG,
                "setOnclickEvent cardId: " + cardId + " FLIGHT_JUMP_PARAM: "
                        + LogUtil.regexUmeMobileAndName(cardJumpParameter));
        // 点击信息写到intent中
        Bundle bundle = new Bundle();
        // Builds the same extras as NotificationRemoteViewBuilder.setNotifyOnclickEvent, but
        // returns the intent to the caller instead of caching it.
        bundle.putString("flight_jump_param", cardJumpParameter);
        bundle.putInt("viewId", viewId);
        bundle.putString("cardId", cardId);
        try {
            Intent clickIntent = new Intent();
            clickIntent.putExtra("isAuth", true);
            clickIntent.setAction(cardClickAction);
            clickIntent.setPackage(ContextUtil.getContext().getPackageName());
            clickIntent.putExtra("businessId", cardId);
            clickIntent.putExtra("userFlightState", type);
            clickIntent.putExtra("business", "flight");
            clickIntent.putExtra("type", type);
            clickIntent.putExtras(bundle);
            return clickIntent;
        } catch (IllegalArgumentException e) {
            LogUtil.err(TAG, "setOnclickEvent fail!");
            return null;
        }
    }

    /**
     * 构造飞机小卡RemoteView
     *
     * @param context      上下文
     * @param builder      数据类
     * @return RemoteViews
     */
    public static RemoteViews buildCardRemoteView(Context context, Builder builder) {
        // A zero layoutId is the field's default when setLayoutId was never called, and it is
        // rejected like a null argument.
        if (context == null || builder == null || builder.layoutId == 0) {
            LogUtil.err(TAG, "buildCardRemoteView params has null!");
            return null;
        }
        RemoteViews cardRemoteViews = new RemoteViews(context.getPackageName(), builder.layoutId);
        // 设置飞机头像
        setInt(cardRemoteViews, METHOD_NAME_SET_IMAGE_RESOURCE, R.id.image,
                AirlinePlaneImageTool.getPlaneByName(builder.flightCode));
        // These three calls fill separate regions; the cancelled-flight block must come after
        // buildBottomNew so that its visibility settings are the last ones applied.
        buildTopNew(cardRemoteViews, builder, context.getResources());
        buildMiddleNew(cardRemoteViews, builder, context.getResources());
        buildBottomNew(cardRemoteViews, builder, context.getResources());
        // For a cancelled flight, the arrival and seatless info blocks are shown and the button is
        // hidden, even when buildBottomNew made it visible by setting its text.
        if (TextUtils.equals(builder.flightType, "取消")) {
            setVisibility(cardRemoteViews, R.id.card_arrive_info_ll, View.VISIBLE);
            setVisibility(cardRemoteViews, R.id.right_info_ll_without_seat, View.VISIBLE);
            setVisibility(cardRemoteViews, R.id.btn, View.GONE);
        }

        return cardRemoteViews;
    }

    /**
     * Writes the flight code with the time, then looks for a status tag. A boarding status is used
     * first, but only when the flight type is not 起飞, 返航 or 备降, the state is not
     * ALIGHT_PACKAGE_ROTE and the user is not already seated; otherwise the flight type 失事 or 延误
     * is checked. When a tag applies, the row is rewritten with the flight code alone. For
     * example, flightType 计划 with boarding status 开始登机 shows the start tag and only the code.
     */
    public static void buildTopNew(RemoteViews remoteViews, Builder builder, Resources resources) {
        setText(remoteViews, R.id.card_flight_code_tv, builder.flightCode + SPACE_1 + builder.flightTime);
        boolean topViewShow = false;
        // 普通航班，往返状态登机信息或延误时提示
        MobileCardInfo card = builder.getCard();
        // builder.getCard() must not be null here; once the user has boarded with a seat, this
        // seated test suppresses the boarding tags.
        boolean isUserBoarding = card.getUserBoardingStatus() && !TextUtils.isEmpty(card.getSeatNum());
        if (!"起飞".equals(builder.flightType)
                && !builder.type.equals(UserFlightState.ALIGHT_PACKAGE_ROTE.getType()) && !"返航".equals(
                builder.flightType) && !"备降".equals(builder.flightType) && !isUserBoarding) {
            // A null status becomes empty so the switch cannot throw; any value outside the three
            // cases leaves topViewShow false.
            switch (builder.boardingStatus == null ? "" : builder.boardingStatus) {
                case "开始登机":
                    setText(remoteViews, R.id.board_status_tag_tv, resources.getText(R.string.je_gate_board_start));
                    setInt(remoteViews, METHOD_NAME_SET_BACKGROUND_RESOURCE, R.id.board_status_tag_tv,
                            R.drawable.sdk_flight_board_status_bg);
                    topViewShow = true;
                    break;
                case "结束登机":
                    setText(remoteViews, R.id.board_status_tag_tv, resources.getText(R.string.je_gate_board_end));
                    setInt(remoteViews, METHOD_NAME_SET_BACKGROUND_RESOURCE, R.id.board_status_tag_tv,
                            R.drawable.sdk_flight_end_board_status_bg);
                    topViewShow = true;
                    break;
                case "催促登机":
                    setText(remoteViews, R.id.board_status_tag_tv, resources.getText(R.string.je_gate_board_urge));
                    setInt(remoteViews, METHOD_NAME_SET_BACKGROUND_RESOURCE, R.id.board_status_tag_tv,
                            R.drawable.sdk_flight_urge_board_status_bg);
                    topViewShow = true;
                    break;
            }
        }

        if (!topViewShow) {
            // True for the take-off, take-off-with-card and ALIGHT_PACKAGE_ROTE states; only the
            // delay case reads it.
            boolean isTakeOff =
                    TextUtils.equals(builder.type, UserFlightState.TAKE_OFF.getType()) || TextUtils.equals(
                            builder.type, UserFlightState.TAKE_OFF_WITH_CARD.getType()) || TextUtils.equals(builder.type,
                            UserFlightState.ALIGHT_PACKAGE_ROTE.getType());
            switch (builder.flightType == null ? "" : builder.flightType) {
                case "失事":
                    setText(remoteViews, R.id.board_status_tag_tv,
                            resources.getText(R.string.je_accident));
                    setInt(remoteViews, METHOD_NAME_SET_BACKGROUND_RESOURCE, R.id.board_status_tag_tv,
                            R.drawable.sdk_flight_end_board_status_bg);
                    topViewShow = true;
                    break;
                case "延误":
                    // In a take-off state a delayed flight writes no tag, yet topViewShow still
                    // becomes true, so the time is still dropped from the top row.
                    if (!isTakeOff) {
                        setText(remoteViews, R.id.board_status_tag_tv, resources.getText(R.string.je_delay));
                        setInt(remoteViews, METHOD_NAME_SET_BACKGROUND_RESOURCE, R.id.board_status_tag_tv,
                                R.drawable.sdk_flight_delay_status_bg);
                    }
                    topViewShow = true;
                    break;
            }
        }

        if (topViewShow) {
            setText(remoteViews, R.id.card_flight_code_tv, builder.flightCode);
        }
    }

    /**
     * The main time and place show the departure side unless the flight type is 起飞 or the state is
     * ALIGHT_PACKAGE_ROTE, when they show arrival. isArrival records which side was chosen, so the
     * estimate check and the overwrite below use the matching pair. For example, on the departure
     * side with an estimate shown, depart_time_tv becomes etd and the scheduled originTime moves
     * to arrive_info_tv.
     */
    public static void buildMiddleNew(RemoteViews remoteViews, Builder builder, Resources resources) {
        boolean isArrival = true;
        if (!"起飞".equals(builder.flightType) && !UserFlightState.ALIGHT_PACKAGE_ROTE.getType()
                .equals(builder.type)) {
            setText(remoteViews, R.id.depart_time_tv, builder.originTime);
            setText(remoteViews, R.id.depart_place_tv, builder.originPlace);
            isArrival = false;
        } else {
            setText(remoteViews, R.id.depart_time_tv, builder.targetTime);
            setText(remoteViews, R.id.depart_place_tv, builder.targetPlace);
        }

        // The old terminal is shown only when the terminal changed, and never in the
        // ALIGHT_PACKAGE_ROTE state.
        if (builder.isTerminalChanged && !UserFlightState.ALIGHT_PACKAGE_ROTE.getType()
                .equals(builder.type)) {
            setText(remoteViews, R.id.depart_terminal_tv,
                    builder.oldTerminal);
        }

        boolean isShowEst = isArrival ? RemoteViewBuilder.isShowEstArrTime(builder)
                : RemoteViewBuilder.isShowEstDepTime(builder);
        if (isShowEst) {
            setText(remoteViews, R.id.est_tip_tv, resources.getText(R.string.je_new_est_arr));
            setText(remoteViews, R.id.arrive_info_tv, isArrival ? builder.targetTime : builder.originTime);
            // Replaces the time set above with the estimate; setText skips empty text, so a null
            // eta or etd leaves the scheduled time in place.
            setText(remoteViews, R.id.depart_time_tv, isArrival ? builder.eta : builder.etd);
        }

        // Acts only when the flag is true; a false flag leaves both blocks at the visibility their
        // layout gives them.
        if (builder.isHideAirportInfo) {
            setVisibility(remoteViews, R.id.card_dept_info_l, View.GONE);
            setVisibility(remoteViews, R.id.card_dept_and_arr_info_l_without_seat, View.VISIBLE);
        }
    }

    /**
     * Builds the click intents for the whole card and for the button, fills the button text, the
     * bottom items and the perk image, then writes the intent list and an image list under the
     * card id. Nothing is added to the image list in this method, and both cache writes run on
     * every call.
     */
    public static void buildBottomNew(RemoteViews remoteViews, Builder builder, Resources resources) {
        List<InnerPendingIntent> mInnerPendingIntentList = new ArrayList<>();
        List<CardImageEntity> mImageEntity = new ArrayList<CardImageEntity>();
        Intent clickIntent;
        // 飞机小卡点击
        clickIntent = setFligtCardOnclickEvent(R.id.card_container_ll, builder.cardJumpParameter,
                builder.cardId,
                builder.type, "com.hihonor.assistant.appwidget.action.ITEM_CLICK");
        // The card-wide click is always added, with 4 as the second InnerPendingIntent argument,
        // where the notification path uses 2.
        mInnerPendingIntentList.add(new InnerPendingIntent(R.id.card_container_ll,
                4, clickIntent));

        // 按钮文案不同需要设置不同的点击事件
        if (builder.rightBottomButton != 0) {
            String jumpParam = builder.buttonJumpParameter;
            // A cancelled flight's button reuses cardJumpParameter, so it opens the same target as
            // tapping the card.
            if ("取消".equals(builder.flightType)) {
                // 取消航班点击进详情页
                LogUtil.info(TAG, "cancel flight, button jump detail");
                jumpParam = builder.cardJumpParameter;
            }
            clickIntent = setFligtCardOnclickEvent(R.id.btn, jumpParam, builder.cardId, builder.type,
                    "com.hihonor.assistant.appwidget.action.ITEM_BUTTON");
            mInnerPendingIntentList.add(
                    new InnerPendingIntent(R.id.btn, 4, clickIntent));
        } else {
            // 没有按钮，删除按钮占位
            setVisibility(remoteViews, R.id.btn, View.GONE);
            // Shows the placeholder view in place of the hidden button.
            setVisibility(remoteViews, R.id.btn_place_holder, View.VISIBLE);
        }
        // RemoteViews calls TextView.setText(int) here, so rightBottomButton is a string resource
        // id; setInt skips zero, so a card with no button keeps the button hidden.
        setInt(remoteViews, METHOD_NAME_SET_TEXT, R.id.btn, builder.rightBottomButton);

        // 底部item信息
        int layoutDetailInfoViewId =
                builder.getLabel1ViewId() != 0 ? builder.getLabel1ViewId() : R.id.bottom_flight_info_tv;
        // The first label resource goes to the chosen label view (label1ViewId when set, otherwise
        // bottom_flight_info_tv) and also to detail_info_label_tv. detailInfo1 then replaces the
        // chosen view's text when it is non-empty. For example, with label1ViewId 0 and an empty
        // detailInfo1, bottom_flight_info_tv keeps the label text.
        setInt(remoteViews, METHOD_NAME_SET_TEXT, layoutDetailInfoViewId, builder.detailInfoLabel1);
        setInt(remoteViews, METHOD_NAME_SET_TEXT, R.id.detail_info_label_tv, builder.detailInfoLabel1);
        setText(remoteViews, layoutDetailInfoViewId, builder.detailInfo1);
        // The second item follows the same pattern: the label resource is written first, and
        // detailInfo2 replaces it when it is non-empty.
        setInt(remoteViews, METHOD_NAME_SET_TEXT, R.id.bottom_info_describe_tv,
                builder.detailInfoLabel2);
        setText(remoteViews, R.id.bottom_info_describe_tv, builder.detailInfo2);

        // 右下角权益
        setInt(remoteViews, METHOD_NAME_SET_IMAGE_RESOURCE, R.id.right_bottom_img,
                builder.rightBottomImg);

        // Both caches are keyed by the card id, so each build records this card's current intents
        // and images.
        CardClickIntentCacheManager.getInstance().setClickIntents(builder.getCardId(), mInnerPendingIntentList);
        CardImageEntityCacheManager.getInstance().setCardImages(builder.getCardId(), mImageEntity);
    }

    /**
     * 设置文字内容
     *
     * @param remoteViews      RemoteViews
     * @param layoutId       组件ID
     * @param content 文字内容
     */
    public static void setText(RemoteViews remoteViews, int layoutId, CharSequence content) {
        // Null or empty text is skipped entirely, leaving the view's earlier text and visibility
        // unchanged; any non-empty text also forces the view visible.
        if (!TextUtils.isEmpty(content)) {
            remoteViews.setTextViewText(layoutId, content);
            setVisibility(remoteViews, layoutId, View.VISIBLE);
        }
    }

    /**
     * 设置组件int或背景
     *
     * @param remoteViews      RemoteViews
     * @param methodName       方法名
     * @param layoutId         组件ID
     * @param resourceId       资源ID
     */
    public static void setInt(RemoteViews remoteViews, String methodName, int layoutId, int resourceId) {
        // A zero resource id means the value is not set and is skipped; a non-zero id follows the
        // same visibility rule as setText.
        if (resourceId != 0) {
            remoteViews.setInt(layoutId, methodName, resourceId);
            setVisibility(remoteViews, layoutId, View.VISIBLE);
        }
    }

    /**
     * 设置元素显示隐藏属性
     *
     * @param remoteViews    RemoteViews
     * @param layoutId       组件ID
     * @param visibleType    是否可见，
     */
    public static void setVisibility(RemoteViews remoteViews, int layoutId, int visibleType) {
        remoteViews.setViewVisibility(layoutId, visibleType);
    }

    /**
     * 飞机小卡及通知栏数据构造类
     */
    public static class Builder extends RemoteViewBuilder.Builder {
        /**
         * 布局
         */
        @LayoutRes
        public int layoutId;

        /**
         * Alternate view for the first bottom item; zero means bottom_flight_info_tv is used.
         */
        public int label1ViewId;

        /**
         * 是否隐藏机场信息
         */
        public boolean isHideAirportInfo;

        public Builder(String type) {
            super(type);
        }

        /**
         * Returns this Builder type, so chained calls can still reach this class's own setters.
         */
        @Override
        public Builder setLayoutId(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * Delegates to the static builder, so its null-context and zero-layout checks apply and
         * may return null.
         */
        @Override
        public RemoteViews buildCard(Context context) {
            return SlaveRemoteViewBuilder.buildCardRemoteView(context, this);
        }

        public int getLabel1ViewId() {
            return label1ViewId;
        }

        public Builder setLabel1ViewId(int label1ViewId) {
            this.label1ViewId = label1ViewId;
            return this;
        }

        public Builder setHideAirportInfo(boolean hideAirportInfo) {
            isHideAirportInfo = hideAirportInfo;
            return this;
        }

        public boolean isHideAirportInfo() {
            return isHideAirportInfo;
        }
    }

}
