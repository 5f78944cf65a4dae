/*
 * Builds each trampoline activity through its full setup lifecycle and reads the next activity
 * Robolectric recorded as started. CommonJumpActivity gets the scene key yoyo_train in its
 * sceneKey extra, while ExpressAuthJumpActivity gets no extras. Each case checks the started
 * component's class name and that the trampoline is finishing.
 */
package com.hihonor.assistant.mcp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.express.ExpressBusinessBindActivity;
import com.hihonor.assistant.train.activity.TrainSwitchSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The system agent's answers carry jumps to the agent's trampoline pages: the common jump page with a travel scene's
 * key opens that scene's settings (train here), the express one opens the express binding; each closes itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class CommonJumpActivityTest {
    @Test
    public void trainSceneKeyOpensTheTrainSettings() {
        Application app = RuntimeEnvironment.getApplication();
        Intent jump = new Intent(app, CommonJumpActivity.class).putExtra("sceneKey", "yoyo_train");

        // setup() runs create, start and resume, so any launch made in those callbacks is already
        // recorded when it returns.
        CommonJumpActivity activity = Robolectric.buildActivity(CommonJumpActivity.class, jump).setup().get();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TrainSwitchSettingActivity.class.getName(), started.getComponent().getClassName());
        // isFinishing is true only if finish() was called during setup, so the trampoline does not
        // stay open behind the page it opened.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void expressJumpOpensTheExpressBinding() {
        Application app = RuntimeEnvironment.getApplication();

        // The intent carries no extras, so the express binding page opens without any key from the
        // caller.
        ExpressAuthJumpActivity activity = Robolectric.buildActivity(ExpressAuthJumpActivity.class,
                new Intent(app, ExpressAuthJumpActivity.class)).setup().get();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ExpressBusinessBindActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
