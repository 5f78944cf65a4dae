/*
 * Bundles three card-manager SDK lists for a rendered template: remote view descriptors, image
 * descriptors and click pending intents. Each list is null until set, and setters and getters pass
 * the same list object through, so callers share these lists with the holder instead of getting
 * copies.
 */
package com.hihonor.assistant.cardtemplateplugin.entity;

import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageDescriptor;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;

import java.util.ArrayList;

/**
 * 模版资源类
 *
 */
public class TemplateResource {
    /**
     * These fields are package-private, and a getter returns null for any list that was never set.
     */
    ArrayList<RemoteViewsDescriptor> remoteViewsDescriptors;
    ArrayList<ImageDescriptor> imageDescriptors;
    ArrayList<ClickPendingIntent> clickPendingIntents;

    public ArrayList<ClickPendingIntent> getClickPendingIntents() {
        return clickPendingIntents;
    }

    public ArrayList<ImageDescriptor> getImageDescriptors() {
        return imageDescriptors;
    }

    public ArrayList<RemoteViewsDescriptor> getRemoteViewsDescriptors() {
        return remoteViewsDescriptors;
    }

    public void setClickPendingIntents(ArrayList<ClickPendingIntent> clickPendingIntents) {
        this.clickPendingIntents = clickPendingIntents;
    }

    public void setImageDescriptors(ArrayList<ImageDescriptor> imageDescriptors) {
        this.imageDescriptors = imageDescriptors;
    }

    public void setRemoteViewsDescriptors(
            ArrayList<RemoteViewsDescriptor> remoteViewsDescriptors) {
        this.remoteViewsDescriptors = remoteViewsDescriptors;
    }
}
