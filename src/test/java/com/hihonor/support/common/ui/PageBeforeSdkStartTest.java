package com.hihonor.support.common.ui;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.support.module.logList.ui.LogUpHistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A help page that the system brings back in a new process, before the help SDK is started there, closes
 * itself instead of failing in the SDK's router.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class PageBeforeSdkStartTest {
    @Test
    public void restoredHelpPageClosesBeforeTheSdkIsStarted() {
        Application app = RuntimeEnvironment.getApplication();
        LogUpHistActivity page = Robolectric.buildActivity(LogUpHistActivity.class,
                new Intent(app, LogUpHistActivity.class)).setup().get();
        assertTrue(page.isFinishing());
    }
}
