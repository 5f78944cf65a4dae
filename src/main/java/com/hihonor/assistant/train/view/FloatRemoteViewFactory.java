/*
 * Builds the floating-window views for a train card. The first view is a title whose text depends
 * on the entity type, followed by one info view per non-empty reminder line. getRemindText chooses
 * those lines from the type and the parsed card data, using placeholder strings when the gate or
 * seat is blank. setText writes and shows a view only when its text is non-empty.
 */
package com.hihonor.assistant.train.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainDataParser;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;

public class FloatRemoteViewFactory {
    public static final String TAG = "FloatRemoteViewFactory";

    /**
     * 构造Float RemoteViews
     * @param brainDataEntity BrainDataEntity
     * @return List<RemoteViews>
     */
    public static List<RemoteViews> getFloatRemoteView(BrainDataEntity brainDataEntity) {
        // Uses the application-wide context, so a missing context gives a null result instead of
        // an empty list.
        Context context = ContextUtils.getContext();
        return buildFloatRemoteView(context, brainDataEntity);
    }

    @Nullable
    public static List<RemoteViews> buildFloatRemoteView(Context context,
                                                         BrainDataEntity brainDataEntity) {
        // Only the context is checked here. brainDataEntity must be non-null, because getType is
        // called on it without a check.
        if (context == null) {
            LogUtil.err(TAG, "context or builder is null");
            return null;
        }

        List<RemoteViews> views = new ArrayList<>();
        RemoteViews title = new RemoteViews(ContextUtils.getContext().getPackageName(),
                R.layout.float_title_view);
        String defaultText = ContextUtils.getContext().getString(R.string.train_title);
        // The title reads boarding for checkticketstart, on the way for ontheway, and the generic
        // train title for any other type. The title view is always the first element of the list.
        if ("checkticketstart".equals(brainDataEntity.getType())) {
            setText(title, R.id.title_name, ContextUtils.getContext().getString(R.string.train_boarding));
        } else if ("ontheway".equals(brainDataEntity.getType())) {
            setText(title, R.id.title_name, ContextUtils.getContext().getString(R.string.train_on_the_way));
        } else {
            setText(title, R.id.title_name, defaultText);
        }
        views.add(title);
        // For example, type wait yields a gate line and a seat line, so the list holds three
        // views. Blank entries are skipped so that no empty info rows appear.
        List<String> infos = getRemindText(brainDataEntity);
        if (!infos.isEmpty()) {
            for (String info : infos) {
                if (TextUtils.isEmpty(info)) {
                    continue;
                }
                RemoteViews viewInfo = new RemoteViews(ContextUtils.getContext().getPackageName(),
                        R.layout.float_info_view);
                setText(viewInfo, R.id.info_name, info);
                views.add(viewInfo);
            }
        }
        LogUtil.err(TAG, "views = " + views.size());
        return views;
    }

    public static List<String> getRemindText(BrainDataEntity brainDataEntity) {
        String type = brainDataEntity.getType();
        // The parser is created before the type check, so the data is parsed even when the type is
        // empty.
        TrainDataParser dataParser = TrainDataParser.newTrainDataParser(brainDataEntity.getData());
        List<String> remindText = new ArrayList<>();
        if (TextUtils.isEmpty(type)) {
            LogUtil.info(TAG, "type is empty");
            return remindText;
        }
        switch (type) {
            case "wait":
            case "checkticketstart":
                String exitGate = dataParser.getWicket();
                // Uses the no-gate string when the parsed wicket is empty or null.
                remindText.add(TextUtils.isEmpty(exitGate)
                        ? ContextUtils.getContext().getString(R.string.no_exit_gate) : exitGate);
                String trainSeat = TrainUtil.parseSite(dataParser.getCardSeat());
                // The seat is checked after trimming, so a whitespace-only seat also gets the
                // placeholder. parseSite must not return null here, because its result is
                // dereferenced.
                remindText.add(TextUtils.isEmpty(trainSeat.trim())
                        ? ContextUtils.getContext().getString(R.string.no_seat_number) : trainSeat);
                break;
            case "ontheway": {
                String text = ContextUtils.getContext().getString(R.string.queue_train_arrive_remind);
                remindText.add(text);
                break;
            }
            // Any other type yields an empty list, so the float shows only the title.
            default:
                break;
        }
        return remindText;
    }

    public static void setText(RemoteViews remoteViews, int viewId, CharSequence text) {
        // Null or empty text leaves the view untouched, keeping the text and visibility the layout
        // defines.
        if (!TextUtils.isEmpty(text)) {
            remoteViews.setTextViewText(viewId, text);
            setVisibility(remoteViews, viewId, View.VISIBLE);
        }
    }

    public static void setVisibility(RemoteViews remoteViews, int viewId, int visibility) {
        remoteViews.setViewVisibility(viewId, visibility);
    }
}
