/*
 * Routes display and removal requests for the retail life business by entity type. "card" goes to
 * a new RetailLifeWidget built from the entity's business id and type, "floatBall" goes to a new
 * RetailLifeFloatBall, and any other type gets only the base class handling. Both paths run the
 * superclass step first, then tag the entity with detail type "retail" before dispatching.
 */
package com.hihonor.assistant.retail.business.intelligenttravellife;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 生活业务
 *
 */
public class RetailLifeFactory extends RetailFactory {
    public static final String TAG = "RetailLifeFactory";

    public static final String TYPE_FLOAT_BALL = "floatBall";
    public static final String TYPE_CARD = "card";

    @Override
    public void show(@NonNull BrainDataEntity entity) {
        LogUtil.debug(TAG, "show: %s", entity.getType());
        super.show(entity);
        // This runs after super.show, so the base class still sees the entity's earlier detail
        // type.
        entity.setDetailType("retail");
        // A switch on a String throws NullPointerException when getType() returns null. A fresh
        // handler is created on every call, so no state carries over between show and disappear.
        switch (entity.getType()) {
            case TYPE_CARD:
                new RetailLifeWidget(entity.getBusinessId(), entity.getType()).show(entity);
                break;
            case TYPE_FLOAT_BALL:
                new RetailLifeFloatBall().show(entity);
                break;
            default:
        }
    }

    @Override
    public void disappear(@NonNull BrainDataEntity entity) {
        LogUtil.debug(TAG, "disappear: ");
        super.disappear(entity);
        entity.setDetailType("retail");
        switch (entity.getType()) {
            case TYPE_CARD:
                new RetailLifeWidget(entity.getBusinessId(), entity.getType()).disappear(entity);
                break;
            case TYPE_FLOAT_BALL:
                new RetailLifeFloatBall().disappear(entity);
                break;
            default:
        }
    }
}
