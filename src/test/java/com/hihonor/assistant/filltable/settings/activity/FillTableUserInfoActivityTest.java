package com.hihonor.assistant.filltable.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.filltable.settings.model.BrainDataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The saved people screen lists what the engine keeps: its answer to the "query" request (the
 * personal data, as BrainDataCache.queryPersonalData's callback stores it) becomes the list, with
 * the person marked as "myself" on top and invoice entries left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FillTableUserInfoActivityTest {
    @Test
    public void savedPeopleAreListedWithMyselfFirst() {
        String profiles = "{\"groupInfo\":{\"profile\":["
            + "{\"personId\":\"p2\",\"FullName\":[\"Bob\"],\"PhoneNo\":[\"13800000002\"]},"
            + "{\"personId\":\"p1\",\"FullName\":[\"Alice\"],\"Myself\":[true]},"
            + "{\"personId\":\"b1\",\"CompanyTitle\":[\"ACME\"],\"CompanyTaxNo\":[\"91110000\"]}]}}";
        Map<String, Object> reply = new HashMap<>();
        reply.put("uriValue", profiles);
        BrainDataCache.cacheData("query", reply);

        FillTableUserInfoActivity activity =
            Robolectric.buildActivity(FillTableUserInfoActivity.class).setup().get();

        List<String> names = new ArrayList<>();
        for (FillTableListItem item : activity.settingAdapter.getList()) {
            if (item.getType() == 2003) {
                names.add(item.getTitleStr());
            }
        }
        assertEquals(2, names.size());
        assertEquals("Alice", names.get(0));
        assertTrue(names.contains("Bob"));
    }
}
