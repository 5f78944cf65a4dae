/*
 * Places the update widget through Robolectric's shadow widget manager, which inflates the given
 * layout. It then checks the rendered button text and looks for the broadcast that the click
 * leaves behind. The click broadcast is picked out by its action from all broadcasts the
 * application recorded, so other broadcasts sent during setup do not disturb the check.
 */
package com.hihonor.assistant.permission.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetProvider;
import com.hihonor.assistant.permission.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The update widget placed on the home screen offers the update; tapping it sends the update card's click to the
 * assistant's widget provider (business "permission").
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateWidgetProviderTest {
    @Test
    public void updateWidgetOffersTheUpdateAndSendsItsClick() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider for the given layout and returns the new widget id, which
        // is then used to fetch the rendered view.
        int id = widgets.createWidget(UpdateWidgetProvider.class, R.layout.update_widget_layout);

        View view = widgets.getViewFor(id);
        assertEquals(app.getString(R.string.update_now),
                ((TextView) view.findViewById(R.id.update_button)).getText().toString());
        // The click goes to the surrounding layout, not to the button whose text was just checked.
        view.findViewById(R.id.update_update_layout).performClick();

        // orElse(null) lets the assertNotNull below report a missing broadcast as an assertion
        // failure, rather than the stream throwing.
        Intent click = shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "com.hihonor.assistant.appwidget.action.ITEM_CLICK".equals(intent.getAction()))
                .findFirst().orElse(null);
        assertNotNull(click);
        // The broadcast must name the assistant's provider class explicitly as its component and
        // carry the update card's business id as a string extra.
        assertEquals(AssistantAppWidgetProvider.class.getName(), click.getComponent().getClassName());
        assertEquals("yoyo_update_cardstack_launcher", click.getStringExtra("businessId"));
    }
}
