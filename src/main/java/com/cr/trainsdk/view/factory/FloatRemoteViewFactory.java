/*
 * Builds the RemoteViews list for a floating card from a train state: a title view chosen by
 * state, followed by one child view per reminder line. getFloatRemoteView takes the builder held
 * by the state and the app context. buildFloatRemoteView picks the title and compares the reminder
 * lines from getRemindText with the copy cached in SDKMmkvUtil under the card id. A null result
 * means either missing inputs or unchanged reminder text, so callers cannot tell the two apart
 * from the result.
 */
package com.cr.trainsdk.view.factory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.cr.trainsdk.R;
import com.cr.trainsdk.model.state.UserTrainState;
import com.cr.trainsdk.utils.CommonUtil;
import com.cr.trainsdk.utils.ContextUtil;
import com.cr.trainsdk.utils.LogUtil;
import com.cr.trainsdk.utils.SDKMmkvUtil;
import com.cr.trainsdk.view.builder.RemoteViewBuilder;

import java.util.ArrayList;
import java.util.List;

public class FloatRemoteViewFactory {
    public static final String TAG = "FloatRemoteViewFactory";

    /**
     * UserTrainState is switched on by its constants, so the builder comes from the enum constant
     * itself and is shared by every caller using that state.
     */
    public static List<RemoteViews> getFloatRemoteView(UserTrainState userTrainState) {
        RemoteViewBuilder.Builder builder = userTrainState.getBuilder();
        return buildFloatRemoteView(ContextUtil.getContext(), builder, userTrainState);
    }

    public static List<RemoteViews> buildFloatRemoteView(
            Context context, RemoteViewBuilder.Builder builder, UserTrainState state) {
        if (context == null || builder == null) {
            LogUtil.error(TAG, "context or builder is null");
            return null;
        }
        List<RemoteViews> views = new ArrayList<>();
        RemoteViews firstView =
                new RemoteViews(context.getPackageName(), R.layout.widget_card_remote_view);
        // Fallback title for every state other than the two handled below; it is read through
        // ContextUtil's context rather than the context parameter.
        String now = ContextUtil.getContext().getString(R.string.train_real_now_msg);
        if (state.equals(UserTrainState.TRAIN_ON_THE_WAY)) {
            // 乘车中
            setText(
                    firstView,
                    R.id.train_remote_text_title,
                    ContextUtil.getContext().getString(R.string.train_enjoy_msg));
        } else if (state.equals(UserTrainState.CHECK_TICKET_START)) {
            // 验票开始
            setText(
                    firstView,
                    R.id.train_remote_text_title,
                    ContextUtil.getContext().getString(R.string.train_check_remote_msg));
        } else {
            setText(firstView, R.id.train_remote_text_title, now);
        }
        views.add(firstView);
        List<String> textList = getRemindText(state, builder);
        // The cache key is the card id plus a fixed suffix, and the value is List.toString of the
        // lines; for example, lines A3 and 5-12 are stored as [A3, 5-12]. An equal value means
        // nothing changed, and the title view already built is dropped.
        String cacheText =
                SDKMmkvUtil.getInstance().decodeString(builder.getCardId() + "_floatWindowRemindText");
        if (!TextUtils.isEmpty(cacheText) && cacheText.equals(textList.toString())) {
            LogUtil.info(TAG, "remind text is same");
            return null;
        }
        // An empty list, as for states outside the switch in getRemindText, writes no cache entry
        // and returns only the title view.
        if (!textList.isEmpty()) {
            for (String text : textList) {
                RemoteViews childView =
                        new RemoteViews(context.getPackageName(),
                                R.layout.widget_card_remote_view_remind_child);
                setText(childView, R.id.train_remote_text_message, text);
                views.add(childView);
            }

            SDKMmkvUtil.getInstance()
                    .encode(builder.getCardId() + "_floatWindowRemindText", textList.toString());
        }
        LogUtil.error(TAG, "views = " + views.size());
        return views;
    }

    /**
     * WAIT and CHECK_TICKET_START give two lines, gate and seats, each replaced by a string
     * resource when blank. COMING_TRAIN_STATION gives an approach message and the arrival station
     * name, TRAIN_ON_THE_WAY gives one thank-you line, and any other state gives an empty list.
     */
    public static List<String> getRemindText(
            UserTrainState userTrainState, RemoteViewBuilder.Builder builder) {
        List<String> textList = new ArrayList<>();
        String ticketGate = builder.getTicketGate();
        Context context = ContextUtil.getContext();
        switch (userTrainState) {
            case WAIT:
            case CHECK_TICKET_START:
                textList.add(
                        TextUtils.isEmpty(ticketGate) ? context.getString(R.string.train_ticket_msg) : ticketGate);
                String trainSeats = builder.getTrainSeats();
                textList.add(
                        CommonUtil.isTextEmpty(trainSeats)
                                ? ContextUtil.getContext().getString(R.string.train_seat_msg)
                                : trainSeats);
                break;
            case COMING_TRAIN_STATION:
                textList.add(context.getString(R.string.train_approach_msg));
                textList.add(builder.getArrivalStationName());
                break;
            case TRAIN_ON_THE_WAY:
                textList.add(context.getString(R.string.train_thank_msg));
                break;
            default:
                break;
        }
        return textList;
    }

    /**
     * Empty or null text leaves the view untouched, so its inflated text and visibility stay as
     * they were; otherwise the view is also forced visible.
     */
    public static void setText(RemoteViews views, int viewId, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        views.setTextViewText(viewId, text);
        setVisibility(views, viewId, View.VISIBLE);
    }

    public static void setVisibility(RemoteViews views, int viewId, int visibility) {
        views.setViewVisibility(viewId, visibility);
    }
}
