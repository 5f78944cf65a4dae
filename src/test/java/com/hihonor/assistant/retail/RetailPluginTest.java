package com.hihonor.assistant.retail;

import static org.junit.Assert.assertTrue;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.retail.business.RetailService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Optional;

/**
 * The retail-demo app asks the retail plugin (loaded through its PluginEntry) to "showRetail": the
 * demo service starts and, a moment later, the demo's main card arrives as a stored card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RetailDeviceApplication.class)
public class RetailPluginTest {
    @Test
    public void showRetailStartsTheDemoAndShowsItsMainCard() throws Exception {
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(RuntimeEnvironment.getApplication());
        PluginRequestParams<Object> params = new PluginRequestParams<>();
        params.setModuleName("retail");
        params.setBusinessName("showRetail");

        plugin.queryBusiness(params);
        assertTrue(RetailService.hasRegistered);

        Optional<BrainDataEntity> card = Optional.empty();
        for (int i = 0; i < 50 && !card.isPresent(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            card = BrainDataCacheManager.getInstance().get("sdxvsegwsfasdqwreqtsdgnjgh_functionSet");
            if (!card.isPresent()) {
                Thread.sleep(100);
            }
        }
        assertTrue(card.isPresent());
    }
}
