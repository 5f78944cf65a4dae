package com.hihonor.assistant.filltable.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.hihonor.android.appclip.AppClipBase;
import com.hihonor.android.appclip.AppClipInfo;
import com.hihonor.android.appclip.AppClipIntent;
import com.hihonor.android.appclip.PerformCallback;
import com.hihonor.android.appclip.PerformResult;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.filltable.business.FillTablePlugin;
import com.hihonor.assistant.filltable.business.FillTablePluginEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The system's autofill binds the AI fill clip service and asks it to fill a form (CALL_AIFILL_SERVICE with
 * its session); when the engine then starts the fill service ("startService" to the fill-table plugin), the
 * system is told that the service started for that session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class AiFillAppClipServiceTest {
    @Test
    public void engineStartTellsTheSystemForItsSession() {
        Context context = RuntimeEnvironment.getApplication();
        AiFillAppClipService service = Robolectric.setupService(AiFillAppClipService.class);
        AppClipBase clip = service.onBindAppClip(new AppClipInfo(), new AppClipIntent());
        List<PerformResult> results = new ArrayList<>();
        Bundle params = new Bundle();
        params.putString("ACTION", "CALL_AIFILL_SERVICE");
        params.putString("CALLING_PKG", "com.example.shop");
        params.putString("SESSIONID", "42");
        assertNotNull(clip.onPerform(params, 1, new PerformCallback() {
            @Override
            public void onPerform(PerformResult result) {
                results.add(result);
            }
        }));

        FillTablePlugin plugin = (FillTablePlugin) new FillTablePluginEntry().loadPlugin(context);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("FillTable");
        entity.setAction("startService");
        entity.setData(new JsonObject());
        plugin.handleBrainData(Collections.singletonList(entity));
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        Bundle extras = ReflectionHelpers.getField(results.get(0), "extras");
        assertEquals("10201", extras.getString("resultCode"));
        assertEquals("42", extras.getString("SESSIONID"));
    }
}
