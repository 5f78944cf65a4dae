/*
 * Opens the feedback dialog for a removed weather card, confirms it, and checks what the
 * launcher's notify service received. Robolectric is set to answer a bind for the card-stack
 * action with a local INotify stub that keeps the map it is given, and to connect at once. After
 * the confirm click, the test polls until that map arrives. It then checks the operation type and
 * that the operation data carries the card's business id.
 */
package com.hihonor.assistant.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.hihonor.assistant.cardsortmgr.ICallback;
import com.hihonor.assistant.cardsortmgr.INotify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The user removes a card from the launcher's stack: the "not interested" dialog opens for it and, when the
 * user confirms, the launcher's card-stack service is told the result so that it drops the card.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogTest {
    private static final String LAUNCHER = "com.hihonor.android.launcher";

    @Test
    public void confirmingTheDialogTellsTheLauncherToDropTheCard() throws InterruptedException {
        // Without direct connection, a bound service would only connect later. This is set before
        // any bind so the stub below is connected immediately.
        shadowOf(RuntimeEnvironment.getApplication()).setBindServiceCallsOnServiceConnectedDirectly(true);
        AtomicReference<Map> notified = new AtomicReference<>();
        ComponentName service = new ComponentName(LAUNCHER,
                "com.hihonor.android.launcher.cardstack.service.LauncherNotifyService");
        // The mapping is keyed on an intent with both the action and the launcher component. The
        // dialog's bind must carry both for the stub to be returned.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.hihonor.android.launcher.action.BIND_CARD_STACK_SERVICE").setComponent(service),
                service, new INotify.Stub() {
                    @Override
                    public void onNotify(Map result, ICallback callback) {
                        // Only the result map is kept and the callback is left unused, so the test
                        // checks the message the launcher gets, not any reply.
                        notified.set(result);
                    }
                });

        // The card description the dialog is built from is a LinkedHashMap, which keeps insertion
        // order. removeType and packageName mark a click removal from the launcher.
        LinkedHashMap<String, Object> info = new LinkedHashMap<>();
        info.put("business", "weather");
        info.put("businessId", "1000");
        info.put("title", "Weather");
        info.put("cardType", "0");
        info.put("removeType", "clickRemove");
        info.put("packageName", LAUNCHER);
        FeedbackDialog dialog = new FeedbackDialog(info);
        dialog.createdDialog(RuntimeEnvironment.getApplication());
        dialog.showDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // The view counts as attached only after showDialog's posted work has run on the idled
        // main looper.
        assertTrue(dialog.dialogView.isAttachedToWindow());

        dialog.dialogView.findViewById(R.id.remove_confirm).performClick();
        // The notify call does not happen synchronously in the click. Up to 200 rounds of a 100 ms
        // sleep plus a looper idle, about 20 s, are allowed.
        for (int i = 0; i < 200 && notified.get() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(notified.get());
        assertEquals("result_dialog_confirm", notified.get().get("operation_type"));
        // operation_data is checked as text for the JSON pair, so it must hold the card info
        // serialized with the businessId key.
        assertTrue(String.valueOf(notified.get().get("operation_data")).contains("\"businessId\":\"1000\""));
    }
}
