package com.hihonor.assistant.report;

import static org.junit.Assert.assertTrue;

import com.hihonor.assistant.ApplicationManager;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A business takes its desktop card away (an AppWidgetMsgEvent with action "disappear"): the widget manager
 * reports the disappearance through the business reporter manager to that business's reporter (the parking
 * plugin's), which records the event with the platform's event log (HiView).
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessReporterManagerTest {
    @Test
    public void aCardsDisappearanceIsReportedByItsBusinessReporter() throws InterruptedException {
        // the user has agreed; the service process starts its managers (the widget manager among them)
        CommMmKvManager.getInstance().encode("yoyo_agreemnt", true);
        ApplicationManager.getInstance().initAssistantService();

        BrainDataEntity card = new BrainDataEntity();
        card.setBusiness("parking");
        card.setBusinessId("parking_1");
        card.setType("parking");
        card.setAction("disappear");
        EventBusInstance.getInstance().post(new AppWidgetMsgEvent(card));

        boolean reported = false;
        for (int i = 0; i < 100 && !reported; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            reported = ShadowLog.getLogsForTag("HiView").stream()
                    .anyMatch(log -> log.msg.contains("991691007") && log.msg.contains("parking_1"));
        }
        assertTrue(reported);
    }
}
