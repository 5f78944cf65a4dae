/*
 * Resource update service whose notification handler has an empty body, so each notification and
 * callback it receives is ignored and the callback is never invoked.
 */
package com.hihonor.assistant.cardsortmgr.configurations.reciver;

import com.hihonor.aipluginengine.pdk.update.resource.AbstractResourceUpdateService;
import com.hihonor.aipluginengine.pdk.update.resource.IResourceNotificationCallback;
import com.hihonor.aipluginengine.pdk.update.resource.data.ResourceNotification;

public class CardResourceUpdateService extends AbstractResourceUpdateService {
    @Override
    public void notifyResourceChanges(ResourceNotification resourceNotification,
        IResourceNotificationCallback iResourceNotificationCallback) {

    }
}
