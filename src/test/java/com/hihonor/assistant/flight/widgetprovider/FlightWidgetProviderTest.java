/*
 * Checks that both home-screen flight widget providers, driven by an ACTION_APPWIDGET_UPDATE
 * broadcast instead of a direct onUpdate call, draw a view whose tap target starts
 * FlightWidgetJumpActivity. Each provider is told only its own widget id, and one loop then checks
 * both drawn views with the same assertions.
 */
package com.hihonor.assistant.flight.widgetprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.flight.FlightWidgetJumpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The launcher's update broadcast draws the two home-screen flight widgets (large and small); a tap on either
 * opens the flight jump screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FlightWidgetProviderTest {
    @Test
    public void updatedFlightWidgetsOpenTheJumpScreenOnTap() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager shadowManager = shadowOf(AppWidgetManager.getInstance(app));
        // The shadow widget manager binds each new id to its provider class and inflates the given
        // layout, so getViewFor later returns the views the provider's RemoteViews were applied
        // to.
        int large = shadowManager.createWidget(FlightWidgetProvider.class, R.layout.flight_widget_layout);
        int small = shadowManager.createWidget(FlightWidgetSmallProvider.class, R.layout.flight_widget_small_layout);

        // Going through onReceive uses AppWidgetProvider's own dispatch from the update action and
        // the id extra to onUpdate.
        new FlightWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{large}));
        new FlightWidgetSmallProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{small}));

        for (int widgetId : new int[]{large, small}) {
            View root = shadowManager.getViewFor(widgetId);
            View tapTarget = root.findViewById(R.id.ll_flight_widget);
            assertNotNull(tapTarget);
            // The click fires the intent set on the tap target; Robolectric records the started
            // activity instead of launching it, and getNextStartedActivity takes it off that
            // record, so each round reads the intent of its own click.
            tapTarget.performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertNotNull(opened);
            assertEquals(FlightWidgetJumpActivity.class.getName(), opened.getComponent().getClassName());
        }
    }
}
