/*
 * Drives the fill-table plugin end to end under Robolectric. One engine record with business
 * FillTable, action modelDownload and modelType 5 goes to handleBrainData, and the main looper is
 * run so the activity start the plugin queues takes place. The captured intent is then used to
 * build EmptyActivity itself. The test passes only if the intent targets EmptyActivity and the
 * built activity stays open with a SnackBarShower as its shower.
 */
package com.hihonor.assistant.filltable.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.filltable.business.FillTablePlugin;
import com.hihonor.assistant.filltable.business.FillTablePluginEntry;
import com.hihonor.assistant.filltable.dialog.shower.SnackBarShower;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The engine reports that the fill model can't be downloaded for lack of disk space (model type 5): the
 * fill-table plugin opens the transparent EmptyActivity, which hosts the "no space" snack bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class EmptyActivityTest {
    @Test
    public void noSpaceReportOpensTheSnackBarHost() {
        Application app = RuntimeEnvironment.getApplication();
        // The cast assumes the entry builds a FillTablePlugin; any other plugin type fails here
        // with a ClassCastException.
        FillTablePlugin plugin = (FillTablePlugin) new FillTablePluginEntry().loadPlugin(app);
        JsonObject data = new JsonObject();
        data.addProperty("modelType", 5);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("FillTable");
        entity.setAction("modelDownload");
        entity.setData(data);

        plugin.handleBrainData(Collections.singletonList(entity));
        // Runs the tasks queued on the paused main looper; without it the activity start may still
        // be pending and getNextStartedActivity returns null.
        ShadowLooper.idleMainLooper();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EmptyActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent so EmptyActivity sees the same extras the plugin put in
        // it.
        EmptyActivity activity = Robolectric.buildActivity(EmptyActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertTrue(activity.iShower instanceof SnackBarShower);
    }
}
