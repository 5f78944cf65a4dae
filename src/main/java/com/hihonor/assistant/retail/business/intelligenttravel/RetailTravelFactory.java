/*
 * Routes a travel-scenario retail show or hide request to a presenter chosen by the entity's type
 * string. "floatBall" entities go to a new RetailTravelFloatBall. "card" entities go to a new
 * RetailTravelWidget built from the entity's business id and type. Other types get only the
 * superclass handling. Each call runs the superclass step first and sets the detail type to
 * "retail" before dispatching.
 */
package com.hihonor.assistant.retail.business.intelligenttravel;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.utils.LogUtil;

/**
 * RetailTravelFactory
 *
 */
public class RetailTravelFactory extends RetailFactory {

    public static final String TAG = "RetailTravelFactory";

    public static final String TYPE_CARD = "card";

    public static final String TYPE_FLOAT_BALL = "floatBall";

    @Override
    public void show(@NonNull final BrainDataEntity entity) {
        LogUtil.debug(TAG, "show: %s", entity.getType());
        super.show(entity);
        // Tagging before dispatch hands the presenter an entity already marked as retail.
        entity.setDetailType("retail");
        // A null type throws NullPointerException in a String switch; unmatched types reach
        // default and stop.
        switch (entity.getType()) {
            case TYPE_FLOAT_BALL:
                new RetailTravelFloatBall().show(entity);
                break;
            case TYPE_CARD:
                new RetailTravelWidget(entity.getBusinessId(), entity.getType()).show(entity);
                break;
            default:
                break;
        }
    }

    @Override
    public void disappear(@NonNull final BrainDataEntity entity) {
        LogUtil.debug(TAG, "disappear: %s", entity.getType());
        // Same order as show: superclass step, retail tag, then type dispatch to a new presenter
        // instance.
        super.disappear(entity);
        entity.setDetailType("retail");
        switch (entity.getType()) {
            case TYPE_FLOAT_BALL:
                new RetailTravelFloatBall().disappear(entity);
                break;
            case TYPE_CARD:
                new RetailTravelWidget(entity.getBusinessId(), entity.getType()).disappear(entity);
                break;
            default:
                break;
        }
    }
}
