/*
 * Builds the legacy train card layouts. The unauthorized path generates views from
 * WidgetRemoteViewsFactory for the business id. The SDK path instead reuses views TrainManager
 * already holds for that id, so they must be prepared before it runs. Capsule data is set through
 * TrainManager, with FALSE in the unauthorized path and TRUE in the SDK path.
 */
package com.hihonor.assistant.train.business.appwidget.booth;

import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsContent;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.train.business.TrainManager;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.view.FactoryProducer;
import com.hihonor.assistant.train.view.WidgetRemoteViewsFactory;

import java.util.ArrayList;

public class LaunchBoothTrainOldWidget extends IBoothTrainWidget {
    public static final String TAG = "LaunchBoothTrainOldWidget";

    public LaunchBoothTrainOldWidget(String businessId) {
        super(businessId);
    }

    @Override
    public void addUnAuthRemoteViews(ArrayList<RemoteViewsDescriptor> list) {
        RemoteViews normalViews = FactoryProducer.generateRemoteViews(
                WidgetRemoteViewsFactory.class, businessId, "normal").orElse(null);
        // Capsule data goes on the normal and 2x2 views but not on the 1x2 view.
        TrainManager.getInstance().setHnCapData(normalViews, Boolean.FALSE);
        RemoteViews normal2x2Views = FactoryProducer.generateRemoteViews(
                WidgetRemoteViewsFactory.class, businessId, "normal_2x2").orElse(null);
        RemoteViews normal1x2 = FactoryProducer.generateRemoteViews(
                WidgetRemoteViewsFactory.class, businessId, "normal_1x2").orElse(null);
        TrainManager.getInstance().setHnCapData(normal2x2Views, Boolean.FALSE);
        list.add(new RemoteViewsDescriptor(normalViews, "normal"));
        list.add(new RemoteViewsDescriptor(normal2x2Views, "normal_2x2"));
        // Normal and 2x2 are added even when null, but the 1x2 entry is left out when the factory
        // yields nothing.
        if (normal1x2 != null) {
            list.add(new RemoteViewsDescriptor(normal1x2, "normal_1x2"));
        }
        LogUtil.info(TAG, "list size : " + list.size());
    }

    @Override
    public void addSdkRemoteViews(ArrayList<RemoteViewsDescriptor> list) {
        TrainManager instance = TrainManager.getInstance();
        RemoteViewsContent remoteViewsContent = instance.getCardView(businessId);
        // Stays null when TrainManager has no card view, and the null view is still registered
        // below.
        RemoteViews normalViews = null;
        if (remoteViewsContent == null) {
            LogUtil.err(TAG, "setRemoteViewsContent remoteViewsContent is null");
        } else {
            normalViews = remoteViewsContent.getRremoteViews();
            TrainManager.getInstance().setHnCapData(normalViews, Boolean.TRUE);
        }
        list.add(new RemoteViewsDescriptor(normalViews, "normal"));
        // The same view serves both the normal and large sizes. Likewise, the slave view below
        // fills both 2x2 sizes.
        list.add(new RemoteViewsDescriptor(normalViews, "large"));
        RemoteViews slaveRemoteViews = instance.getSlaveCardView(businessId);
        if (slaveRemoteViews != null) {
            LogUtil.info(TAG, "getSlaveCard suc");
            list.add(new RemoteViewsDescriptor(slaveRemoteViews, "normal_2x2"));
            list.add(new RemoteViewsDescriptor(slaveRemoteViews, "large_2x2"));
            TrainManager.getInstance().setHnCapData(slaveRemoteViews, Boolean.TRUE);
        }
        // The car life view is offered as the 1x2 size only when TrainManager has one.
        RemoteViews carRemoteViews = instance.getCarLifeCardView(businessId);
        if (carRemoteViews != null) {
            list.add(new RemoteViewsDescriptor(carRemoteViews, "normal_1x2"));
        }
    }

    @Nullable
    @Override
    public String getBooth(BrainDataEntity brainDataEntity) {
        return null;
    }
}
