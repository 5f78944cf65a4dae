/*
 * Builds a DmServiceImpl on the test application, initializes it with a DialogListener, and drains
 * the main looper so any work that init posted has run before destroy is called.
 */
package com.hihonor.intelligent.voicesdk.adapter.dm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A dialog client that is done with the dialog service destroys it, and the service connection is released. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DmServiceImplTest {
    @Test
    public void destroyReleasesTheServiceConnection() {
        Application app = RuntimeEnvironment.getApplication();
        DmServiceImpl dialog = new DmServiceImpl(app, false);
        dialog.init(new DialogListener());
        shadowOf(Looper.getMainLooper()).idle();

        dialog.destroy();

        // The shadow application counts the connections that were unbound, and destroy must leave
        // exactly one.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
