package com.hihonor.assistant.magictext.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hihonor.assistant.magictext.model.PopDataBean;
import com.hihonor.assistant.magictext.model.PopItemBean;
import com.hihonor.assistant.utils.ContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Optional;

/**
 * The engine recognises a parcel number in copied text and sends its entity with the services to offer; the
 * copied-text popup turns it into its suggestions: the parcel can be looked up and tracked.
 */
@RunWith(RobolectricTestRunner.class)
public class PopItemBeanMakerTest {
    @Test
    public void copiedParcelNumberBecomesExpressSuggestions() {
        ContextUtils.setContext(RuntimeEnvironment.getApplication());
        // the system's version property, as the device sets it
        org.robolectric.shadows.ShadowSystemProperties.override("msc.config.magic.version", "8.0");
        String engineData = "{\"entityType\":\"express\",\"text\":\"SF1234567890123\",\"clipboard\":\"SF1234567890123\","
                + "\"topAppName\":\"com.tencent.mm\",\"serviceList\":[\"inquiryExpress\",\"trackExpress\",\"unknownService\"]}";

        PopItemBeanMaker maker = new PopItemBeanMaker();
        Optional<PopDataBean> popData = maker.makeBrainBeans(engineData);

        assertTrue(popData.isPresent());
        assertEquals("SF1234567890123", popData.get().getText());
        List<PopItemBean> items = maker.getItemBeans();
        assertEquals(2, items.size());
        assertEquals(ServiceType.INQUIRY_EXPRESS.getKey(), items.get(0).getKey());
        assertEquals(ServiceType.TRACK_EXPRESS.getKey(), items.get(1).getKey());
    }
}
