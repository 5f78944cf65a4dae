/*
 * Builds the car-screen flight card as RemoteViews from a Builder's flight fields.
 * Builder.buildCard overrides the base card builder, so any CarLifeBuilder.Builder renders through
 * buildCardRemoteView. That method inflates one fixed layout, sets the airline logo, shows the
 * cancelled marker for a cancelled flight, and fills the top, middle and bottom text. The setText
 * and setInt helpers skip empty text or zero values, which leaves those views as the layout
 * declares them, and they make each view they fill visible.
 */
package com.hihonor.assistant.flight.business.factory;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.norsabex.flightsdk.utils.AirlinePlaneImageTool;

public class CarLifeBuilder {
    public static final String TAG = "CarLifeRemoteViewBuilder";

    public static final String METHOD_NAME_SET_TEXT = "setText";
    public static final String METHOD_NAME_SET_IMAGE_RESOURCE = "setImageResource";

    public static final String SPACE_1 = " ";

    public CarLifeBuilder() {
    }

    public static RemoteViews buildCardRemoteView(Context context, Builder builder) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.carlife_card_remote_layout);

        setInt(views, METHOD_NAME_SET_IMAGE_RESOURCE, R.id.airlineLogoIV,
                AirlinePlaneImageTool.getPlaneByName(builder.flightCode));

        // The marker is only ever made visible here; for other flight types it keeps the
        // visibility the layout gives it.
        if (TextUtils.equals(builder.flightType, FlightViewBuilder.FlightType.CANCEL)) {
            setVisibility(views, R.id.containsView, View.VISIBLE);
        }
        buildTop(views, builder, context.getResources()); // 顶部
        buildMiddle(views, builder, context.getResources()); // 中部
        setText(views, R.id.carlife_bottom_text, builder.bottomText); // 底部
        return views;
    }

    public static void buildMiddle(RemoteViews views, Builder builder, Resources res) {
        setText(views, R.id.flight_time, builder.originTime);
        setText(views, R.id.carlife_from_place, builder.originPlace);
    }

    public static void buildTop(RemoteViews views, Builder builder, Resources res) {
        // The joined text always contains the space, so setText's emptiness check never skips this
        // view.
        setText(views, R.id.flightTV, builder.flightCode + SPACE_1 + builder.flightTime);
    }

    public static void setText(RemoteViews views, int viewId, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        views.setTextViewText(viewId, text);

        setVisibility(views, viewId, View.VISIBLE);
    }

    public static void setInt(RemoteViews views, String methodName, int viewId, int value) {
        // A zero value is treated as nothing to set, so neither the value nor the view's
        // visibility changes.
        if (value == 0) {
            return;
        }
        views.setInt(viewId, methodName, value);

        setVisibility(views, viewId, View.VISIBLE);
    }

    public static void setVisibility(RemoteViews views, int viewId, int visibility) {
        views.setViewVisibility(viewId, visibility);
    }

    public static class Builder extends FlightViewBuilder.Builder {
        public String bottomText;

        public Builder(String type) {
            super(type);
        }

        public Builder setBottomText(String bottomText) {
            this.bottomText = bottomText;
            return this;
        }

        /**
         * Because of this override, a CarLifeBuilder.Builder held as a FlightViewBuilder.Builder
         * still renders the car layout instead of the phone layout.
         */
        @Override
        public RemoteViews buildCard(Context context) {
            return buildCardRemoteView(context, this);
        }
    }
}
