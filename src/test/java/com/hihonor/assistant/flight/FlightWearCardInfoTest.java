package com.hihonor.assistant.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.contentprovider.BusinessProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The watch asks for the wear card of a flight through BusinessProvider (module "flight", flightGetWearCardInfo): the
 * flight manager starts on demand and answers from the airline SDK's stored card; a flight the SDK never showed has
 * no wear card (JSON null).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FlightWearCardInfoTest {
    @Test
    public void flightWithoutAnAirlineCardHasNoWearCard() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(BusinessProvider.class, BusinessProvider.CONTENT_URL);
        Bundle extras = new Bundle();
        extras.putString("moduleName", "flight");
        extras.putString("methodName", "flightGetWearCardInfo");

        Bundle answer = app.getContentResolver().call(Uri.parse("content://" + BusinessProvider.CONTENT_URL),
                "flightGetWearCardInfo", "CA1501_widget", extras);

        assertNotNull(answer);
        assertEquals("null", answer.getString("wearCardInfo"));
    }
}
