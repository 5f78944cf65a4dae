/*
 * Sends a hand-written engine answer through RecommendManager.dealWithBrainData and checks the
 * Bundle it returns, which holds one byte array per widget's service id. Native graphics mode lets
 * BitmapFactory really decode those bytes, so each icon is shown to be a drawable image and not
 * just present. The card provider is registered under its authority before the manager is called.
 */
package com.hihonor.assistant.recommend.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.hihonor.assistant.recommend.model.bean.RequestParam;
import com.hihonor.assistant.recommend.model.bean.Response;
import com.hihonor.assistant.recommend.provider.RecommendCardProvider;
import com.hihonor.assistant.utils.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The engine answers the launcher's request for recommendations with the play-guide tips card and the Alipay scan
 * card: each keeps its place and goes back with its icon, a picture the launcher can draw.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendServiceIconsTest {
    @Test
    public void tipsAndScanCardsComeWithTheirIcons() {
        Robolectric.setupContentProvider(RecommendCardProvider.class, "com.hihonor.assistant.recommend");
        // One page with two widgets: a size-22 tips widget of service type guideCode and a size-11
        // scan widget of type CHECK_THE_SCAN. The scan widget's jumpInfo is itself a JSON string
        // inside the JSON, which is why its quotes are escaped twice.
        String answer = "{\"requestId\":\"r1\",\"result\":[{\"pageId\":1,\"recoWidgetList\":["
                + "{\"serviceId\":\"tips-1\",\"widgetSize\":22,\"serviceInfo\":{\"serviceType\":\"guideCode\"}},"
                + "{\"serviceId\":\"scan-1\",\"widgetSize\":11,\"serviceInfo\":{\"serviceType\":\"CHECK_THE_SCAN\"},"
                + "\"jumpInfo\":\"{\\\"body\\\":{\\\"nativeApp\\\":"
                + "{\\\"pkgName\\\":\\\"com.eg.android.AlipayGphone\\\"}}}\"}"
                + "]}]}";
        Response response = JsonUtil.jsonToBean(answer, Response.class).get();

        // The returned Bundle is keyed by service id, which is how the loop below finds each icon.
        Bundle result = RecommendManager.getInstance().dealWithBrainData("com.hihonor.android.launcher",
                new RequestParam(), response, 3);

        // Both widgets must still be in page 0's list after the manager has handled them.
        assertEquals(2, response.getResult().get(0).getRecoWidgetList().size());
        for (String serviceId : new String[] {"tips-1", "scan-1"}) {
            byte[] icon = result.getByteArray(serviceId);
            // Passing the service id as the message names the card whose icon failed.
            // decodeByteArray returns null for bytes it cannot read, so the second check fails on
            // data that is not an image.
            assertNotNull(serviceId, icon);
            assertNotNull(serviceId, BitmapFactory.decodeByteArray(icon, 0, icon.length));
        }
    }
}
