/*
 * Routes a retail entertainment request by type for both show and disappear, after the
 * RetailFactory base method runs. "card" goes to a new RetailEntertainmentWidget and "floatBall"
 * to a new RetailEntertainmentFloatBall. Both paths set detail type "retail" on the entity before
 * handing it on. Any other type gets only the base call.
 */
package com.hihonor.assistant.retail.business.intelligententertainment;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.utils.LogUtil;

/**
 * RetailEntertainmentFactory
 */
public class RetailEntertainmentFactory extends RetailFactory {
    public static final String TAG = "RetailEntertainmentFactory";
    /**
     * These type values are matched against brainData.getType() in both switches; a switch on a
     * null String throws NullPointerException.
     */
    public static final String TYPE_CARD = "card";
    public static final String TYPE_FLOAT_BALL = "floatBall";

    @Override
    public void show(@NonNull BrainDataEntity brainData) {
        LogUtil.debug(TAG, "show: %s", brainData.getType());
        super.show(brainData);
        brainData.setDetailType("retail");
        switch (brainData.getType()) {
            case TYPE_CARD:
                new RetailEntertainmentWidget(brainData.getBusinessId(), brainData.getType()).show(brainData);
                break;
            case TYPE_FLOAT_BALL:
                new RetailEntertainmentFloatBall().show(brainData);
                break;
        }
    }

    @Override
    public void disappear(@NonNull BrainDataEntity brainData) {
        LogUtil.debug(TAG, "disappear: %s", brainData.getType());
        super.disappear(brainData);
        brainData.setDetailType("retail");
        switch (brainData.getType()) {
            case TYPE_CARD:
                new RetailEntertainmentWidget(brainData.getBusinessId(), brainData.getType()).disappear(brainData);
                break;
            case TYPE_FLOAT_BALL:
                new RetailEntertainmentFloatBall().disappear(brainData);
                break;
        }
    }
}
