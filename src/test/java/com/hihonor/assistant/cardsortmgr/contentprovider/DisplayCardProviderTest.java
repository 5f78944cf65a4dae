/*
 * Exercises DisplayCardProvider through ContentResolver.call only. A weather card is stored with
 * onDisplayCard, then queryCardInfo looks it up by a JSON string passed as the call's arg. The
 * second test stores the same card, removes it with operateCard as the launcher, and checks that
 * the lookup now answers as it does for an unknown card.
 */
package com.hihonor.assistant.cardsortmgr.contentprovider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.assistant.cardmgrsdk.model.CardDispReqBuilder;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;

/**
 * A business shows a card through the display-card provider (onDisplayCard with its display
 * request); the launcher then asks the provider about that card with queryCardInfo.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayCardProviderTest {
    private static final String AUTHORITY = "com.hihonor.assistant.displaycard";

    @Test
    public void storedCardIsFoundByQueryCardInfo() {
        Robolectric.setupContentProvider(DisplayCardProvider.class, AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://" + AUTHORITY);

        // The card's key is business "weather" with business id "1000"; type "2" is what
        // queryCardInfo is expected to report back.
        CardDisplayRequestMultiArgs card = new CardDispReqBuilder("weather", "1000")
                .type("2")
                .operation(1)
                .widgetPackage("com.hihonor.assistant")
                .endTime(System.currentTimeMillis() + 3_600_000L)
                .buildMulti();
        Bundle display = new Bundle();
        display.putParcelable("displayArg", card);
        resolver.call(uri, "onDisplayCard", null, display);

        // The lookup key goes in the arg string as JSON with businessId and business, and the
        // extras are null.
        Bundle info = resolver.call(uri, "queryCardInfo",
                "{\"businessId\":\"1000\",\"business\":\"weather\"}", null);
        assertEquals(100, info.getInt("resultCode"));
        assertEquals("2", info.getString("type"));

        Bundle unknown = resolver.call(uri, "queryCardInfo",
                "{\"businessId\":\"9\",\"business\":\"express\"}", null);
        // A business and id that were never displayed yield 102, where the stored card yielded
        // 100; the second test uses 102 in the same sense.
        assertEquals(102, unknown.getInt("resultCode"));
    }

    /** The launcher removes a card the user marked "not interested" (operateCard, type 1): it is gone. */
    @Test
    public void cardRemovedAsNotInterestedIsGone() {
        DisplayCardProvider provider = Robolectric.setupContentProvider(DisplayCardProvider.class, AUTHORITY);
        // The caller is set to the launcher package before any call, so both the display call and
        // the operate call come from it.
        Shadow.<ShadowContentProvider>extract(provider).setCallingPackage("com.hihonor.android.launcher");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://" + AUTHORITY);
        Bundle display = new Bundle();
        display.putParcelable("displayArg", new CardDispReqBuilder("weather", "1000").type("2").operation(1)
                .widgetPackage("com.hihonor.assistant").endTime(System.currentTimeMillis() + 3_600_000L).buildMulti());
        resolver.call(uri, "onDisplayCard", null, display);

        CardInfo removed = new CardInfo();
        removed.setBusiness("weather");
        removed.setBusinessId("1000");
        // The removed card carries a feedbackResult extra holding the chosen reasons as a JSON
        // string.
        removed.addExtras("feedbackResult", "{\"feedbackReasons\":\"1\"}");
        Bundle operate = new Bundle();
        // The card to act on is matched by the business and business id set above, and the operate
        // type is passed beside it in the same bundle.
        operate.putInt("operateTypeArg", 1);
        operate.putParcelable("cardStackReqArg", removed);
        assertEquals(100, resolver.call(uri, "operateCard", null, operate).getInt("resultCode"));

        Bundle info = resolver.call(uri, "queryCardInfo",
                "{\"businessId\":\"1000\",\"business\":\"weather\"}", null);
        // After the removal, the same lookup that found the card gives 102, the code the first
        // test saw for a card that was never shown.
        assertEquals(102, info.getInt("resultCode"));
    }
}
