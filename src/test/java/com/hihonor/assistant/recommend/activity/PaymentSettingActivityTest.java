/*
 * Sets the agreement preference, builds the payment settings activity through its full lifecycle,
 * and then measures and lays out its RecyclerView by hand so the rows get bound. After that it
 * gathers every text in the list and checks for two string resources. Matching by text content
 * keeps the test free of row positions and view ids.
 */
package com.hihonor.assistant.recommend.activity;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment-code settings screen shows the payment-code switch and, in its card, the default service
 * provider row.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentSettingActivityTest {
    @Test
    public void theScreenShowsThePaymentCodeSwitchAndProvider() {
        // commit() writes synchronously, so the flag is in place before the activity is created
        // and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.hihonor.assistant_preferences",
                Context.MODE_PRIVATE).edit().putBoolean("yoyo_agreemnt", true).commit();
        PaymentSettingActivity activity = Robolectric.buildActivity(PaymentSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Exact specs of 1080 by 4000 px give the list room for all its rows; RecyclerView binds
        // only the rows that fit in its height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.payment_code_switch)));
        assertTrue(texts.toString(),
                texts.contains(activity.getString(R.string.payment_code_default_service_provider_title)));
    }

    /**
     * Depth-first walk that adds each TextView's text, then visits children, so texts inside bound
     * rows are included.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
