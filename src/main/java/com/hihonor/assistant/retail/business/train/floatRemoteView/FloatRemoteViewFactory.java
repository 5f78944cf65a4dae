/*
 * Builds the list of RemoteViews for a small floating window that describes the user's current
 * train state. getFloatRemoteView takes the Builder held by the state and passes it to
 * buildFloatRemoteView. That method puts a title layout first, then adds one reminder layout for
 * each string getRemindText returns for the state. setText writes and shows only non-empty text,
 * so an empty reminder leaves its layout's text view as the layout defines it.
 */
package com.hihonor.assistant.retail.business.train.floatRemoteView;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.hihonor.assistant.retail.business.train.builder.RemoteViewBuilder;
import com.hihonor.assistant.retail.business.train.state.UserTrainState;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FloatRemoteViewFactory {

    public static final String TAG = "FloatRemoteViewFactory";


    /**
     * 获取小V浮窗
     */
    public static List<RemoteViews> getFloatRemoteView(UserTrainState userTrainState) {
        // The state object supplies the ticket data; a state without a Builder makes
        // buildFloatRemoteView return null.
        RemoteViewBuilder.Builder remoteTrainTor = userTrainState.getBuilder();
        return buildFloatRemoteView(ContextUtils.getContext(), remoteTrainTor, userTrainState);
    }

    @Nullable
    public static List<RemoteViews> buildFloatRemoteView(Context context, RemoteViewBuilder.Builder remoteTrainTor, UserTrainState userTrainState) {
        // A null context or builder returns null, not an empty list, so callers must check for
        // null.
        if (context == null || remoteTrainTor == null) {
            LogUtil.error(TAG, "context or builder is null");
            return null;
        }

        List<RemoteViews> views = new ArrayList<>();
        //设置主update view（浮窗标题布局）
        RemoteViews updateFloatRemoteViews = new RemoteViews(context.getPackageName(), 2131493709);
        String defaultText = ContextUtils.getContext().getString(2131823070);
        // The title picks one of three strings: one for TRAIN_ON_THE_WAY, one for
        // CHECK_TICKET_START, and the default for every other state.
        if (userTrainState.equals(UserTrainState.TRAIN_ON_THE_WAY)) {
            setText(updateFloatRemoteViews, 2131299082, ContextUtils.getContext().getString(2131823029));
        } else if (userTrainState.equals(UserTrainState.CHECK_TICKET_START)) {
            setText(updateFloatRemoteViews, 2131299082, ContextUtils.getContext().getString(2131823110));
        } else {
            setText(updateFloatRemoteViews, 2131299082, defaultText);
        }
        views.add(updateFloatRemoteViews);

        //设置订阅remind view，每条提醒文案一个布局
        List<String> reminders = getRemindText(userTrainState, remoteTrainTor);
        // Example: CHECK_TICKET_START with an empty gate yields two reminders, so the returned
        // list holds three views, the title plus two reminder layouts.
        if (!reminders.isEmpty()) {
            for (String reminder : reminders) {
                RemoteViews femindRemoteViews = new RemoteViews(context.getPackageName(), 2131493710);
                setText(femindRemoteViews, 2131299236, reminder);
                views.add(femindRemoteViews);
            }
        }

        LogUtil.error(TAG, "views = " + views.size());
        return views;
    }


    /**
     * 订阅remind文案描述
     */
    public static List<String> getRemindText(UserTrainState userTrainState, RemoteViewBuilder.Builder trainBuilder) {
        List<String> sublist = new ArrayList<>();
        String gate = trainBuilder.getTicketGate();
        Context context = ContextUtils.getContext();
        // Each listed state maps to a fixed reminder list; any other state yields an empty list,
        // which leaves only the title view.
        switch (userTrainState) {
            case CHECK_TICKET_START:
                sublist.add(context.getString(2131823184));
                // An empty gate falls back to a fixed string, so this second entry is never empty.
                sublist.add(TextUtils.isEmpty(gate) ? context.getString(2131823096) : gate);
                break;
            case COMING_TRAIN_STATION:
                sublist.add(context.getString(2131823028));
                sublist.add(trainBuilder.getArrivalStationName());
                break;
            case TRAIN_ON_THE_WAY:
                sublist.add(context.getString(2131823055));
                break;
            case WAIT:
                // The gate is added as-is, so a null or empty gate still adds a reminder layout,
                // but that layout receives no text.
                sublist.add(gate);
                break;
            default:
                break;
        }
        return sublist;
    }

    public static void setText(RemoteViews remoteViews, int textViewId, CharSequence text) {
        // Empty or null text leaves the view's text and visibility as the layout defines them.
        if (!TextUtils.isEmpty(text)) {
            remoteViews.setTextViewText(textViewId, text);
            setVisibility(remoteViews, textViewId, View.VISIBLE);
        }
    }

    public static void setVisibility(RemoteViews remoteViews, int textViewId, int visibilityState) {
        remoteViews.setViewVisibility(textViewId, visibilityState);
    }
}
