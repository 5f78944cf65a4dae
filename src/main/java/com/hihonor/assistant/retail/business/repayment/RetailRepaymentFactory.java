/*
 * Shows or removes the repayment card for a BrainDataEntity: each method first runs the base
 * RetailFactory step, then passes the same entity to a new RetailRepaymentWidget built from its
 * business id and type, then logs.
 */
package com.hihonor.assistant.retail.business.repayment;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.retail.business.repayment.widget.RetailRepaymentWidget;
import com.hihonor.assistant.utils.LogUtil;

/**
 * repayment factory
 *
 */
public class RetailRepaymentFactory extends RetailFactory {
    public static final String TAG = "RetailRepaymentFactory";

    @Override
    public void show(@NonNull BrainDataEntity data) {
        super.show(data);
        // The widget is built afresh on each call and kept nowhere, so show and disappear share no
        // widget object.
        new RetailRepaymentWidget(data.getBusinessId(), data.getType()).show(data);
        LogUtil.info(TAG, "show ");
    }

    @Override
    public void disappear(@NonNull BrainDataEntity data) {
        super.disappear(data);
        new RetailRepaymentWidget(data.getBusinessId(), data.getType()).disappear(data);
        LogUtil.info(TAG, "disappear");
    }
}
