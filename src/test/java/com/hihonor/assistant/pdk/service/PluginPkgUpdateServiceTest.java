package com.hihonor.assistant.pdk.service;

import static org.junit.Assert.assertEquals;

import com.hihonor.aipluginengine.pdk.update.plugin.data.LocalPluginPkgNotification;
import com.hihonor.aipluginengine.pdk.update.plugin.data.NotificationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The plugin engine pushes a plugin update to PluginPkgUpdateService: plugins that are not newer than the installed
 * ones (none is installed here, version 0) are not handed to the installer, and the engine is told at once that
 * the update is done.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginPkgUpdateServiceTest {
    @Test
    public void anUpdateWithNothingNewerReportsSuccessWithoutInstalling() {
        PluginPkgUpdateService service = Robolectric.buildService(PluginPkgUpdateService.class).create().get();
        LocalPluginPkgNotification notification = new LocalPluginPkgNotification();
        notification.setActionType("update");
        notification.setNotificationMessages(Collections.singletonList(
                new LocalPluginPkgNotification.NotificationMessage("privacy", "0")));
        List<NotificationResult> results = new ArrayList<>();

        service.notifyChanges(notification, results::add);

        assertEquals(1, results.size());
        assertEquals(NotificationResult.CodeType.SUCCESS.getCode(), results.get(0).getCode());
        assertEquals("already installed success", results.get(0).getMessage());
    }
}
