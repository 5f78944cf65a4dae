/*
 * Registers a contacts editor activity whose filter accepts ACTION_INSERT_OR_EDIT for raw-contact
 * items, launches the jump activity with key "contact" and a header click carrying the number,
 * then reads the recorded start. The test passes only if onCreate alone both starts the editor
 * with the number and its phone type and calls finish().
 */
package com.hihonor.assistant.magictext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.magictext.model.HeaderClickBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A copied mobile number's suggestion "save to contacts" tapped on the float ball: the jump screen opens the
 * contacts app's insert-or-edit screen with the number as a mobile phone, and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FloatJumpThirdActivityTest {
    @Test
    public void savingACopiedNumberOpensTheContactsEditorWithIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager must know the editor and its filter, so the insert-or-edit intent
        // has an activity to resolve to.
        ComponentName contacts = new ComponentName("com.hihonor.contacts", "com.hihonor.contacts.EditActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(contacts);
        IntentFilter filter = new IntentFilter(Intent.ACTION_INSERT_OR_EDIT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // addDataType throws the checked MalformedMimeTypeException, so it is rethrown as an
            // AssertionError, which fails the test without a throws clause.
            filter.addDataType("vnd.android.cursor.item/raw_contact");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(contacts, filter);
        HeaderClickBean click = new HeaderClickBean("13800138000", "13800138000", "phoneNum_mobilePhone", "",
                "13800138000", false, true, null, null, null, "", "", false, 0, null, "");
        Intent intent = new Intent(app, FloatJumpThirdActivity.class).putExtra("key", "contact")
                .putExtra("HeaderClickBean", click);

        // Only create() runs, so the start and the finish have to happen inside onCreate.
        ActivityController<FloatJumpThirdActivity> controller =
                Robolectric.buildActivity(FloatJumpThirdActivity.class, intent).create();

        assertTrue(controller.get().isFinishing());
        // getNextStartedActivity hands back the oldest start not yet taken, which here is the
        // editor intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, started.getAction());
        assertEquals("13800138000", started.getStringExtra("phone"));
        // 2 is ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE; the default 0 makes a missing
        // extra fail the check.
        assertEquals(2, started.getIntExtra("phone_type", 0));
    }
}
