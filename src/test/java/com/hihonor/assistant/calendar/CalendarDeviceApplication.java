package com.hihonor.assistant.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.hihonor.assistant.AssistantApplication;

/**
 * The app's main process on a device that has the calendar app installed before the application is
 * created.
 */
public class CalendarDeviceApplication extends AssistantApplication {
    @Override
    public void onCreate() {
        PackageInfo calendar = new PackageInfo();
        calendar.packageName = "com.hihonor.calendar";
        shadowOf(getPackageManager()).installPackage(calendar);
        getSharedPreferences("com.hihonor.assistant_preferences", MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).putBoolean("yoyo_calendar", true).commit();
        super.onCreate();
    }
}
