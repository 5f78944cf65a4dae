package com.hihonor.assistant.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.utils.TrainUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The train screens opened from the trip card and the settings: the seat screen takes the seat the user types and
 * closes with its confirmation; the ticket-account unbind screen closes at once when the account is already unbound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TrainSettingScreensTest {
    @Test
    public void seatTypedOnTheSeatScreenIsConfirmed() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SeatsSettingActivity.class).putExtra("businessId", "train_T1");
        SeatsSettingActivity activity = Robolectric.buildActivity(SeatsSettingActivity.class, intent).setup().get();

        View confirm = activity.findViewById(R.id.set_seat_right_icon);
        assertFalse(confirm.isEnabled());
        ((EditText) activity.findViewById(R.id.set_seat_text)).setText(" 05A ");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.seats_setting_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unbindScreenOfAnUnboundTicketAccountClosesWithTheUnboundNotice() {
        Application app = RuntimeEnvironment.getApplication();
        // the ticket account was unbound before (as a finished unbind stores it)
        TrainUtil.save12306Unbind();
        TrainUnBind12306Activity activity = Robolectric.buildActivity(TrainUnBind12306Activity.class).setup().get();
        assertEquals(app.getString(R.string.train_unbind_input_title), activity.getActionBar().getTitle().toString());

        activity.findViewById(R.id.unbind_button).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.train_unbind_success_text), ShadowToast.getTextOfLatestToast());
    }
}
