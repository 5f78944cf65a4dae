package com.hihonor.assistant.train.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hihonor.assistant.calendar.ServiceProcessApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.train.business.TrainManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

/**
 * Shortly before arrival the rail SDK puts the queried trip (local-data mode, as in TrainSdkReminderTest) in its
 * "coming to the station" state, which also shows a float ball: the SDK hands the float-window views to the app,
 * which keeps them and stores the float-window card that the train service posts to the float ball.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceProcessApplication.class)
public class TrainFloatBallTest {
    @Test
    public void tripComingToTheStationShowsTheFloatBall() throws Exception {
        long departure = System.currentTimeMillis() / 1000 - 2 * 3600;
        long arrival = System.currentTimeMillis() / 1000 + 5 * 60;
        TrainSdkReminderTest.queryTrip(departure, arrival);

        Optional<BrainDataEntity> ball = Optional.empty();
        for (int i = 0; i < 100 && !ball.isPresent(); i++) {
            // the SDK's handler thread refreshes 500 ms after the push: let the clock run
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(100);
            ball = TrainManager.getInstance().floatballViewList.keySet().stream().findFirst()
                    .flatMap(id -> BrainDataCacheManager.getInstance().get(id))
                    .filter(entity -> "floatwindow".equals(entity.getDisplayMode()));
        }
        assertTrue(ball.isPresent());
        // five minutes before arrival the trip is "coming to the station", whose float ball the app keeps the views of
        assertEquals("comingtrainstation", ball.get().getType());
        assertFalse(TrainManager.getInstance().getFloatballView(ball.get().getBusinessId()).isEmpty());
    }
}
