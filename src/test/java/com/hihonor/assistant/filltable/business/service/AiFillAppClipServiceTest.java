/*
 * Two scenarios drive AiFillAppClipService as the system would. In the first, a clip obtained from
 * onBindAppClip receives a CALL_AIFILL_SERVICE perform with session 42. A startService entity sent
 * through the fill-table plugin then makes the clip's callback fire once with that session. In the
 * second, a person with a phone number is saved and an input-method package is installed, and its
 * authorization screen grants full name and phone. A fresh clip then answers, in turn, a phone-box
 * ability query and that package's authorized-info query. FusionAuth's test verification flag is
 * reset after each test.
 */
package com.hihonor.assistant.filltable.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.hihonor.android.appclip.AppClipBase;
import com.hihonor.android.coauth.fusion.FusionAuth;
import com.hihonor.android.appclip.AppClipInfo;
import com.hihonor.android.appclip.AppClipIntent;
import com.hihonor.android.appclip.PerformCallback;
import com.hihonor.android.appclip.PerformResult;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.filltable.business.FillTablePlugin;
import com.hihonor.assistant.filltable.business.FillTablePluginEntry;
import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.filltable.business.bean.UserInfo;
import com.hihonor.assistant.filltable.settings.model.UserRepository;
import com.hihonor.assistant.filltable.settings.activity.FillTableAuthorizedDetailActivity;
import com.hihonor.assistant.filltable.widget.LeftTextCheckBox;
import com.hihonor.assistant.filltable.widget.MultiCheckBox;

import org.junit.After;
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
import java.util.function.BooleanSupplier;

/**
 * The system's autofill binds the AI fill clip service and asks it to fill a form (CALL_AIFILL_SERVICE with
 * its session); when the engine then starts the fill service ("startService" to the fill-table plugin), the
 * system is told that the service started for that session. The form requests are answered from what the user
 * saved: a phone box can be filled once a phone number is saved, and an input method that the user let use the name
 * and phone number (on its authorization screen) gets them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class AiFillAppClipServiceTest {
    @After
    public void tearDown() {
        // The second test turns user verification on for the authorization screen. Resetting it
        // here keeps the flag from carrying into later tests.
        FusionAuth.setUserVerifiedForTest(false);
    }

    @Test
    public void engineStartTellsTheSystemForItsSession() {
        Context context = RuntimeEnvironment.getApplication();
        AiFillAppClipService service = Robolectric.setupService(AiFillAppClipService.class);
        // The clip is taken straight from the service's onBindAppClip rather than through a real
        // bind. An empty AppClipInfo and AppClipIntent are all it is given.
        AppClipBase clip = service.onBindAppClip(new AppClipInfo(), new AppClipIntent());
        List<PerformResult> results = new ArrayList<>();
        Bundle params = new Bundle();
        params.putString("ACTION", "CALL_AIFILL_SERVICE");
        params.putString("CALLING_PKG", "com.example.shop");
        params.putString("SESSIONID", "42");
        // onPerform must return non-null at once. The answer for this session comes later, through
        // the callback, not from the return value.
        assertNotNull(clip.onPerform(params, 1, new PerformCallback() {
            @Override
            public void onPerform(PerformResult result) {
                results.add(result);
            }
        }));

        // The plugin is loaded after the clip call, so session 42 is already pending when the
        // start arrives.
        FillTablePlugin plugin = (FillTablePlugin) new FillTablePluginEntry().loadPlugin(context);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("FillTable");
        entity.setAction("startService");
        entity.setData(new JsonObject());
        plugin.handleBrainData(Collections.singletonList(entity));
        // Idling the main looper runs the start handling, after which exactly one callback must
        // have arrived.
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        // The extras of PerformResult are read by reflection through their field name.
        Bundle extras = ReflectionHelpers.getField(results.get(0), "extras");
        assertEquals("10201", extras.getString("resultCode"));
        assertEquals("42", extras.getString("SESSIONID"));
    }

    @Test
    public void formRequestsAreAnsweredWithTheSavedPerson() throws InterruptedException {
        UserInfo dave = new UserInfo("u1", "Dave");
        dave.setPhone(new ArrayList<>(Collections.singletonList("13800000004")));
        // Saving runs on its own thread and is joined. The repository call stays off the main
        // thread yet is finished before the screen opens.
        Thread saving = new Thread(() -> UserRepository.getInstance().addUserInfo(dave));
        saving.start();
        saving.join();
        PackageInfo inputMethod = new PackageInfo();
        inputMethod.packageName = "com.baidu.input_hihonor";
        // Installing the package with a version code makes it known to the package manager for the
        // authorization screen and for the clip's query from that package.
        inputMethod.setLongVersionCode(9767L);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(inputMethod);
        // This is set before the screen is built, so the screen treats the user as verified when
        // the grant is confirmed.
        FusionAuth.setUserVerifiedForTest(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillTableAuthorizedDetailActivity.class)
            .putExtra("id", "com.baidu.input_hihonor");
        FillTableAuthorizedDetailActivity screen =
            Robolectric.buildActivity(FillTableAuthorizedDetailActivity.class, intent).setup().get();
        // The screen's first authorization query is answered before the user picks the items.
        Thread.sleep(300);
        // The sleep gives the screen's background query time to finish, and the idle then delivers
        // its result on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // Items are found by tag, using the same type names as the data (FullName, PhoneNo). Each
        // checkbox is clicked once to select it.
        MultiCheckBox items = screen.findViewById(R.id.multi_checkbox);
        ((LeftTextCheckBox) items.findViewWithTag("FullName")).cbCheck.performClick();
        ((LeftTextCheckBox) items.findViewWithTag("PhoneNo")).cbCheck.performClick();
        screen.findViewById(R.id.btn_positive).performClick();
        // Waits until the first entry of the status list reports the package as authorized, so the
        // grant is stored before any clip query.
        waitFor(() -> screen.authorizedModel.getAuthorizeStatusLiveData().getValue().get(0).isAuthorized);

        // A newly set-up service gives a fresh clip, which can only answer from what the
        // repository and the grant stored.
        AppClipBase clip = Robolectric.setupService(AiFillAppClipService.class)
            .onBindAppClip(new AppClipInfo(), new AppClipIntent());
        List<Bundle> answers = new ArrayList<>();
        PerformCallback callback = new PerformCallback() {
            @Override
            public void onPerform(PerformResult result) {
                answers.add(ReflectionHelpers.getField(result, "extras"));
            }
        };
        // The ability query asks whether a PhoneNo box in the calling app can be filled. It is
        // awaited before the next request is sent.
        Bundle ability = new Bundle();
        ability.putString("ACTION", "QUERY_AIFILL_ABILITY");
        ability.putString("CALLING_PKG", "com.example.shop");
        ability.putString("EDIT_TYPE", "PhoneNo");
        clip.onPerform(ability, 1, callback);
        waitFor(() -> answers.size() == 1);
        // This query comes from the input-method package granted above and goes through the same
        // callback, as the second answer.
        Bundle authorized = new Bundle();
        authorized.putString("ACTION", "QUERY_AUTHORIZED_INFO");
        authorized.putString("CALLING_PKG", "com.baidu.input_hihonor");
        clip.onPerform(authorized, 2, callback);
        waitFor(() -> answers.size() == 2);

        // The answers are in request order because each one was awaited before the next was sent.
        assertEquals("10101", answers.get(0).getString("resultCode"));
        assertNotNull(answers.get(0).getString("SESSIONID"));
        assertEquals("10301", answers.get(1).getString("resultCode"));
        String profiles = answers.get(1).getString("profiles");
        // The profiles string must carry both items granted on the screen, the saved name and the
        // saved phone number.
        assertTrue(profiles.contains("Dave") && profiles.contains("13800000004"));
    }

    /**
     * Polls up to 50 times, sleeping 100 ms and idling the main looper each round, about 5 s in
     * all. It then asserts the condition, so a timeout fails the test rather than passing
     * silently.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
