package com.hihonor.assistant.retail;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.hihonor.assistant.retail.page.CardShowActivity;
import com.hihonor.assistant.retail.page.CommonBusinessJump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A demo card's "flight details" click opens the demo page CardShowActivity with the page the card
 * names: the page shows the demo note and only the back button its description places.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RetailDeviceApplication.class)
public class CardShowActivityTest {
    @Test
    public void flightDetailPageShowsDemoNoteAndItsBackButton() {
        CardShowActivity page = Robolectric.buildActivity(CardShowActivity.class,
                CommonBusinessJump.getJumpFlightDetailIntent()).setup().get();

        assertEquals("flight", page.business);
        assertEquals(View.VISIBLE, page.rlTips.getVisibility());
        assertEquals("当前界面仅为演示示意", page.textTips.getText().toString());
        assertEquals(View.VISIBLE, page.backs[CardShowActivity.LEFT].getVisibility());
        assertEquals(View.INVISIBLE, page.backs[CardShowActivity.RIGHT].getVisibility());
    }
}
