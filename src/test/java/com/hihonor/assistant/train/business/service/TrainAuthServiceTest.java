package com.hihonor.assistant.train.business.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.hihonor.assistant.calendar.ServiceProcessApplication;
import com.hihonor.assistant.train.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The train auth service, started by its action in the service process, runs the ticket-account binding chain: the
 * account service it asks first is not on this device, and the user is told it is unavailable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceProcessApplication.class)
public class TrainAuthServiceTest {
    @Test
    public void startedAuthServiceRunsTheBindingChain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent("com.hihonor.assistant.business.train.auth").setPackage(app.getPackageName());

        int mode = Robolectric.buildService(TrainAuthService.class, start).create().get().onStartCommand(start, 0, 1);
        for (int i = 0; i < 40 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertEquals(Service.START_NOT_STICKY, mode);
        assertEquals(app.getString(R.string.train_string_00b7), ShadowToast.getTextOfLatestToast());
    }
}
