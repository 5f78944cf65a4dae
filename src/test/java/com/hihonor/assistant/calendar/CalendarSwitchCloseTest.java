package com.hihonor.assistant.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.assistant.utils.SwitchDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The main-process half of the calendar uninstall, on a device with the calendar app and its
 * switch open: the service process asks the switch state provider (its caller is the app itself)
 * to close the calendar switch, and the calendar's setting receiver closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalendarDeviceApplication.class)
public class CalendarSwitchCloseTest {
    @Test
    public void appsOwnCloseRequestClosesTheCalendarSwitch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(SwitchDataManager.getInstance().querySwitchState("yoyo_calendar"));
        try (ContentProviderClient switches =
                context.getContentResolver().acquireContentProviderClient("com.hihonor.assistant.switchstate")) {
            shadowOf(switches.getLocalContentProvider()).setCallingPackage(context.getPackageName());
        }

        Bundle close = new Bundle();
        close.putString("key", "yoyo_calendar");
        close.putString("state", "0");
        Bundle result = context.getContentResolver().call(Uri.parse("content://com.hihonor.assistant.switchstate"),
                "changeSwitchStateEvent", "", close);
        assertEquals(0, result.getInt("code"));
        for (int i = 0; i < 50 && SwitchDataManager.getInstance().querySwitchState("yoyo_calendar"); i++) {
            Thread.sleep(100);
        }

        assertFalse(SwitchDataManager.getInstance().querySwitchState("yoyo_calendar"));
    }
}
