/*
 * Stores two people and one invoice through the repositories on a separate thread, then builds the
 * saved people list screen. It polls the adapter until two rows of type 2003 appear. Alice, the
 * one marked as myself, must come first, and the invoice company must not add a third row of that
 * type. Each poll round runs the main looper after a 100 ms sleep, for up to 50 rounds.
 */
package com.hihonor.assistant.filltable.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.filltable.business.bean.BillInfo;
import com.hihonor.assistant.filltable.business.bean.UserInfo;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.filltable.settings.model.BillRepository;
import com.hihonor.assistant.filltable.settings.model.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved people screen lists what the engine keeps: its answer to the "query" that follows the saves becomes
 * the list, with the person marked as "myself" on top and invoice entries left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FillTableUserInfoActivityTest {
    @Test
    public void savedPeopleAreListedWithMyselfFirst() throws InterruptedException {
        UserInfo alice = new UserInfo("u2", "Alice");
        alice.setMyself(true);
        BillInfo acme = BillInfo.createEmptyBillInfo();
        acme.setCompany("ACME");
        // Saved off the main thread, as the edit screens do.
        Thread saving = new Thread(() -> {
            UserRepository.getInstance().addUserInfo(new UserInfo("u1", "Bob"));
            UserRepository.getInstance().addUserInfo(alice);
            BillRepository.getInstance().addBillInfo(acme);
        });
        saving.start();
        // join returns only after all three saves have returned, so the screen is built after the
        // repositories have been called.
        saving.join();

        FillTableUserInfoActivity activity =
            Robolectric.buildActivity(FillTableUserInfoActivity.class).setup().get();
        // Lets tasks posted with up to 500 ms delay during the screen's start run before polling
        // begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 50 && names.size() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            // names is cleared and refilled each round so it reflects the adapter's latest list,
            // not an accumulation of earlier rounds.
            names.clear();
            for (FillTableListItem item : activity.settingAdapter.getList()) {
                if (item.getType() == 2003) {
                    names.add(item.getTitleStr());
                }
            }
        }
        assertEquals(2, names.size());
        // Index 0 is the first row of type 2003 in adapter order, which is where the myself entry
        // must be.
        assertEquals("Alice", names.get(0));
        assertTrue(names.contains("Bob"));
    }
}
