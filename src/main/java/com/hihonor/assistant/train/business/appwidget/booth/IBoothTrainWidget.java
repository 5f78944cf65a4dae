/*
 * Defines how train card RemoteViews are produced for each display booth. Subclasses fill a
 * caller-supplied descriptor list for the unauthorized and SDK cases and report a booth code. The
 * two static factories return the legacy or the newer implementation, keyed by the given id.
 */
package com.hihonor.assistant.train.business.appwidget.booth;

import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public abstract class IBoothTrainWidget {
    public String businessId;

    public IBoothTrainWidget(String businessId) {
        this.businessId = businessId;
    }

    public static @NotNull IBoothTrainWidget getBoothTrainOldWidget(String businessName) {
        return new LaunchBoothTrainOldWidget(businessName);
    }

    public static @NotNull IBoothTrainWidget getBoothTrainNewWidget(String businessName) {
        return new LaunchBoothTrainNewWidget(businessName);
    }

    public abstract void addUnAuthRemoteViews(ArrayList<RemoteViewsDescriptor> list);

    public abstract void addSdkRemoteViews(ArrayList<RemoteViewsDescriptor> list);

    public abstract String getBooth(BrainDataEntity brainDataEntity);
}
