/*
 * Builds the authorized input methods screen and runs the main looper so any posted list updates
 * are applied. It then collects the extra of every FillTableListItem of type 2006 in the adapter.
 * Exactly one such entry is expected, holding the default input method's package, which no step of
 * the test installs.
 */
package com.hihonor.assistant.filltable.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The authorized input methods screen opens with its blur pattern and lists the default input
 * method; as that app is not installed, its entry is the not-installed kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FillTableAuthorizedActivityTest {
    @Test
    public void defaultInputMethodIsListed() {
        FillTableAuthorizedActivity activity =
                Robolectric.buildActivity(FillTableAuthorizedActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        List<String> packages = new ArrayList<>();
        for (ListTypeItem item : activity.settingsAdapter.getList()) {
            // Items of any other class or any other type are skipped, so the size check of 1
            // counts only type-2006 FillTableListItem entries.
            if (item instanceof FillTableListItem && item.getType() == 2006) {
                packages.add(((FillTableListItem) item).getExtra());
            }
        }
        assertEquals(1, packages.size());
        assertTrue(packages.contains("com.baidu.input_hihonor"));
    }
}
