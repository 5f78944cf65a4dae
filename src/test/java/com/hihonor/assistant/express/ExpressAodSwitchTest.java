package com.hihonor.assistant.express;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.hihonor.assistant.express.setting.ExpressBusinessHelper;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.qrcodemetro.AodCapsuleDeviceApplication;
import com.hihonor.assistant.setting.provider.SwitchStateProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On a device with the always-on display, the express settings offer an always-on-display row. Turning it
 * off turns off the express card there, as the switch query reads it, and leaves the movie card's own
 * always-on-display switch as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AodCapsuleDeviceApplication.class)
public class ExpressAodSwitchTest {
    @Test
    public void expressAodRowSwitchesOnlyTheExpressCard() {
        ExpressBusinessHelper.createBusinessSwitch();
        SwitchAbilityUtils.setSwitchStatusByKey("aod_card_set_movie", true);
        ListTypeItem methods = ExpressBusinessHelper.getAllSwitch().get(1);
        ListTypeItem aodRow = SwitchAbilityUtils.getServiceDeliveryMethodsList(methods).stream()
                .filter(item -> "aod".equals(item.getSwitchInfo().getRemindMethod())).findFirst().get();

        SwitchAbilityUtils.setSwitchStatusByKey(aodRow.getKey(), false);

        Bundle query = new Bundle();
        query.putString("type", "aod_card_set");
        query.putString("business", "express");
        assertEquals(0, new SwitchStateProvider().queryOtherSwitch(query).getInt("state"));
        query.putString("business", "movie");
        assertEquals(1, new SwitchStateProvider().queryOtherSwitch(query).getInt("state"));
    }
}
