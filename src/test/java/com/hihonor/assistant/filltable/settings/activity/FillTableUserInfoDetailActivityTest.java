/*
 * Saves one person off the main thread and finds that person's row in the people list. It opens
 * the detail screen with action 0 and the row's extra as the id. The detail's rows must include
 * the name and the phone number. Choosing the menu item R.id.me must then mark the first cached
 * user in BrainDataCache as myself. waitFor polls a condition with 100 ms sleeps and main looper
 * idles, at most 50 times, and fails the test if the condition is still false.
 */
package com.hihonor.assistant.filltable.settings.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.filltable.business.bean.UserInfo;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.filltable.settings.model.BrainDataCache;
import com.hihonor.assistant.filltable.settings.model.UserRepository;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A saved person's row in the people list opens their detail screen, which shows the values the engine keeps for
 * them; marking them as "myself" there is kept by the engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FillTableUserInfoDetailActivityTest {
    @Test
    public void savedPersonsDetailShowsTheirValuesAndKeepsMyself() throws InterruptedException {
        UserInfo erin = new UserInfo("u1", "Erin");
        erin.setPhone(new ArrayList<>(Collections.singletonList("13800000005")));
        // Saved off the main thread, as the edit screen does.
        Thread saving = new Thread(() -> UserRepository.getInstance().addUserInfo(erin));
        saving.start();
        saving.join();
        FillTableUserInfoActivity people = Robolectric.buildActivity(FillTableUserInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<FillTableListItem> rows = new ArrayList<>();
        waitFor(() -> {
            // rows collects every type-2003 item each time the condition is tested; only
            // rows.get(0) is used later, so duplicates from repeated calls don't matter.
            people.settingAdapter.getList().stream().filter(item -> item.getType() == 2003).forEach(rows::add);
            return !rows.isEmpty();
        });

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillTableUserInfoDetailActivity.class)
            .putExtra("action", 0).putExtra("id", rows.get(0).getExtra());
        FillTableUserInfoDetailActivity detail =
            Robolectric.buildActivity(FillTableUserInfoDetailActivity.class, intent).setup().get();
        List<String> shown = new ArrayList<>();
        // Every item is cast to FillTableListItem, so a row of another ListTypeItem class would
        // fail the test with a ClassCastException.
        for (ListTypeItem item : detail.settingAdapter.getList()) {
            shown.add(((FillTableListItem) item).getTitleStr());
        }
        assertTrue(shown.contains("Erin") && shown.contains("13800000005"));

        // Calls the menu handler directly with a fake item carrying the id R.id.me, as no options
        // menu is clicked.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.me));
        // The change goes to the engine on a pool thread; the re-query follows 500 ms later.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // get(0) takes the cache's first entry, which holds Erin as the only person saved; the
        // wait ends when the engine's answer has marked that entry as myself.
        waitFor(() -> BrainDataCache.getUserInfo().get(0).isMyself());
    }

    /**
     * Evaluates done once more after the loop for the assertion, so any side effects in done run
     * an extra time.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
