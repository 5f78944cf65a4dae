package com.hihonor.assistant.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.utils.TrainJumpUtils;
import com.hihonor.assistant.train.utils.TrainUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rail-ticket account bind screen, opened as the train settings' 12306 row opens it, with the user signed in and
 * the rail-ticket app installed: tapping bind hands on to the rail-ticket app (its bind deep link is the outside
 * app's value, empty here, see README) and the screen closes. When the engine then reports the account bound
 * (delivered to the train plugin), the bound state is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TrainBind12306ActivityTest {
    @Test
    public void signedInBindClosesAndStoresTheBoundState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TrainAccountSteps.signedInOnline(app);
        PackageInfo ticketApp = new PackageInfo();
        ticketApp.packageName = "com.MobileTicket";
        ticketApp.setLongVersionCode(300);
        ticketApp.applicationInfo = new ApplicationInfo();
        ticketApp.applicationInfo.packageName = "com.MobileTicket";
        shadowOf(app.getPackageManager()).installPackage(ticketApp);
        TrainJumpUtils.startThirdLoginActivity("setting", TrainBind12306Activity.class);
        TrainBind12306Activity activity = TrainAccountSteps.started(app, TrainBind12306Activity.class);
        activity.findViewById(R.id.bindingBtn).performClick();
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertTrue(activity.isFinishing());

        // the engine reports the ticket account bound
        JsonObject data = new JsonObject();
        data.addProperty("authorizeState", "1");
        TrainAccountSteps.engineNotice(app, "bindStateChanged_12306", "bind", data);
        for (int i = 0; i < 40 && TrainUtil.get12306BindStatus() != 4; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(4, TrainUtil.get12306BindStatus());
    }
}
