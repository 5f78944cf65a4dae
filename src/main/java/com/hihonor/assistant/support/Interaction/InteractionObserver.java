/*
 * Handles display lifecycle callbacks, but acts only when a display at the global system entrance
 * is removed. For that case it builds a plugin request from the removed display's message extra,
 * adds the removal code, hands the request to the plugin request processor, and then reports the
 * removal. The show, hide, stop and start callbacks only delegate to the parent observer.
 */
package com.hihonor.assistant.support.Interaction;

import com.hihonor.android.interaction.display.InteractionDisplayObserver;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.Shape;
import com.hihonor.android.interaction.display.SystemEntrance;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 投放监控器
 */
public class InteractionObserver extends InteractionDisplayObserver {
    private static final String TAG = "InteractionObserver";

    @Override
    public void onDisplayShowed(
            String instanceId, SystemEntrance systemEntrance, Shape displayShape) {
        super.onDisplayShowed(instanceId, systemEntrance, displayShape);
    }

    @Override
    public void onDisplayRemoved(
            String instanceId, SystemEntrance systemEntrance, Shape displayShape, int removedCode) {
        super.onDisplayRemoved(instanceId, systemEntrance, displayShape, removedCode);
        LogUtil.info(TAG, "onDisplayRemoved " + systemEntrance);

        // Removals from any other entrance are logged above and otherwise ignored.
        if (!SystemEntrance.GLOBAL.equals(systemEntrance)) {
            return;
        }
        LogUtil.info(TAG, "onDisplayRemoved " + removedCode);

        PluginRequestParams pluginRequestParams = new PluginRequestParams<>();
        // The message is looked up by instance id, so it must still be registered when the removal
        // callback runs.
        InteractionMessage interactionMessage =
                getDisplayInfo(instanceId).getInteractionMessage();
        // The plugin module is named by the "business" entry that the display's publisher placed
        // in the message extra.
        pluginRequestParams.setModuleName(
                interactionMessage.getExtra().getString("business"));
        pluginRequestParams.setBusinessName("serviceRemoveCapture");
        // The reason is written before the extra is attached to the request and before the report,
        // so the plugin and the report can both read it.
        interactionMessage.getExtra().putInt("reason", removedCode);
        pluginRequestParams.setExtraParams(interactionMessage.getExtra());
        PluginRequestProcessor.getInstance().queryPluginBusiness(pluginRequestParams);
        // The removal code is sent to the report as a string, for example code 3 becomes "3".
        YoYoInteractionReportUtil.reportDisplayRemoved(
                interactionMessage.getExtra(), String.valueOf(removedCode));
    }

    @Override
    public void onDisplayHidden(
            String instanceId, SystemEntrance systemEntrance, Shape displayShape) {
        super.onDisplayHidden(instanceId, systemEntrance, displayShape);
    }

    @Override
    public void onDisplayStopped(String instanceId, int stopCode) {
        super.onDisplayStopped(instanceId, stopCode);
    }

    @Override
    public void onDisplayStarted(String instanceId, InteractionMessage interactionMessage) {
        super.onDisplayStarted(instanceId, interactionMessage);
    }
}
