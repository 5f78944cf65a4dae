/*
 * Routes retail main entities to their outputs. show marks the entity with detail type retail and
 * displays it on a new RetailMainAppWidget. disappear removes the express widget and the express
 * notification for the same entity. Both methods run the base RetailFactory step first.
 */
package com.hihonor.assistant.retail.business.maindialog;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.retail.business.express.notification.RetailExpressNotification;
import com.hihonor.assistant.retail.business.express.widget.RetailExpressWidget;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 场景演示
 *
 */
public class RetailMainFactory extends RetailFactory {
    public static final String TAG = "RetailMainFactory";

    public static final String PICK_UP = "pickup";

    public static final String NEAR_TO = "nearTo";

    public static final long DELAY_TIME = 1000L;

    @Override
    public void show(@NonNull BrainDataEntity entity) {
        LogUtil.debug(TAG, "show: ");
        super.show(entity);
        // The detail type is set after the base show but before the widget receives the entity, so
        // only the widget sees the retail value.
        entity.setDetailType("retail");
        new RetailMainAppWidget(entity.getBusinessId(), entity.getType()).show(entity);
    }

    @Override
    public void disappear(@NonNull BrainDataEntity entity) {
        LogUtil.debug(TAG, "disappear: ");
        super.disappear(entity);
        new RetailExpressWidget(entity.getBusinessId(), entity.getType()).disappear(entity);
        new RetailExpressNotification().disappear(entity);
    }
}
