package com.hihonor.assistant.cardsortmgr.contentprovider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.assistant.cardmgrsdk.model.CardDispReqBuilder;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

        CardDisplayRequestMultiArgs card = new CardDispReqBuilder("weather", "1000")
                .type("2")
                .operation(1)
                .widgetPackage("com.hihonor.assistant")
                .endTime(System.currentTimeMillis() + 3_600_000L)
                .buildMulti();
        Bundle display = new Bundle();
        display.putParcelable("displayArg", card);
        resolver.call(uri, "onDisplayCard", null, display);

        Bundle info = resolver.call(uri, "queryCardInfo",
                "{\"businessId\":\"1000\",\"business\":\"weather\"}", null);
        assertEquals(100, info.getInt("resultCode"));
        assertEquals("2", info.getString("type"));

        Bundle unknown = resolver.call(uri, "queryCardInfo",
                "{\"businessId\":\"9\",\"business\":\"express\"}", null);
        assertEquals(102, unknown.getInt("resultCode"));
    }
}
