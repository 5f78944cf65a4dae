package com.norsabex.flightsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculateUtilTest {

    /**
     * Check-in closing: the time left to departure and the span from check-in opening to
     * departure, which the card's countdown uses.
     */
    @Test
    public void closeCheckTimeGivesTimeToDepartureAndCheckInSpan() {
        long[] result = CalculateUtil.calculateCloseCheckTime("2099-03-02", "10:30", "2099-03-01", "08:00");

        assertEquals((24 + 2) * 60 * 60 * 1000L + 30 * 60 * 1000L, result[1]);
        assertTrue(result[0] > result[1]);
        assertEquals(1, CalculateUtil.calculateOverDays("2099-03-01", "2099-03-02"));
    }
}
