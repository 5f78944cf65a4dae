package com.hihonor.assistant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.servicesbus.Dispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The program's start: the manifest's Application runs onCreate in the main process, registers its routes and
 * reads the agreement; once the user agrees (the value the agreement screen stores), the background services start.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantApplicationTest {
    @Test
    public void startsWithItsRoutesAndStartsTheBackgroundOnceTheUserAgrees() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AssistantApplication);
        assertTrue(ApplicationManager.getInstance().isMainProcess());
        Field routes = Dispatcher.class.getDeclaredField("mDispatcherMap");
        routes.setAccessible(true);
        Map<?, ?> registered = (Map<?, ?>) routes.get(Dispatcher.getInstance());
        assertTrue(registered.containsKey("SettingRoute"));
        assertTrue(registered.containsKey("CoreRoute"));
        assertFalse(ApplicationManager.getInstance().isUserAgree());
        assertFalse(ApplicationManager.getInstance().mIsBackgroundServiceInitialized);

        // the agreement screen stores the agreement, and the system setting it watches changes
        CommMmKvManager.getInstance().encode("yoyo_agreemnt", true);
        Settings.Global.putString(app.getContentResolver(), "yoyoassistantsettings_0", "{\"status_agreement\":1}");
        ShadowLooper.idleMainLooper();

        assertTrue(ApplicationManager.getInstance().isUserAgree());
        assertTrue(ApplicationManager.getInstance().mIsBackgroundServiceInitialized);
    }
}
