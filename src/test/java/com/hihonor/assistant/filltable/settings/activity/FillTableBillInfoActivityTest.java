/*
 * Saves an invoice title through the edit screen and reads it back through the invoice list
 * screen, with both screens built by Robolectric on the same application. The save completes off
 * the main thread, so both halves poll: sleep 100 ms, then run the main looper, up to 50 times.
 * The tax number typed on the edit screen must come back as the summary of the row whose title is
 * the company name.
 */
package com.hihonor.assistant.filltable.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.filltable.widget.ClearEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * An invoice title saved on its edit screen is kept by the engine: the invoice screen lists it, with its tax
 * number, from the engine's answer to the "query" that follows the save.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FillTableBillInfoActivityTest {
    @Test
    public void savedInvoiceIsListed() throws InterruptedException {
        FillTableEditBillInfoActivity edit =
            Robolectric.buildActivity(FillTableEditBillInfoActivity.class).setup().get();
        ((ClearEditText) edit.findViewById(R.id.fill_table_company_name)).setText("ACME Ltd");
        ((ClearEditText) edit.findViewById(R.id.fill_table_company_tax_number)).setText("91110000MA01");
        edit.findViewById(R.id.view_top_right_btn).performClick();
        // Waits at most about 5 seconds (50 × 100 ms) for the edit screen to finish after the
        // save, running the main looper each round so results posted back to it are handled.
        for (int i = 0; i < 50 && !edit.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(edit.isFinishing());

        FillTableBillInfoActivity bills = Robolectric.buildActivity(FillTableBillInfoActivity.class).setup().get();
        // Advances the main looper clock by 500 ms so tasks posted with a delay of up to 500 ms
        // during start-up run before polling begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        FillTableListItem invoice = null;
        for (int i = 0; i < 50 && invoice == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            // The whole list is scanned each round; the loop ends once a row titled with the
            // company name is found.
            for (FillTableListItem item : bills.settingAdapter.getList()) {
                if ("ACME Ltd".equals(item.getTitleStr())) {
                    invoice = item;
                }
            }
        }
        assertEquals("91110000MA01", invoice.getSummaryStr());
    }
}
