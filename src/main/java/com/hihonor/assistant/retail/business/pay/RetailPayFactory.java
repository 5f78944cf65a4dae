/*
 * After the base factory handles the entity, sends "showCard" or "disCard" to "ReguPaymentAsm"
 * through BrainMessageSender with an empty parameter map. The receiver gets only the action name,
 * never the entity's data.
 */
package com.hihonor.assistant.retail.business.pay;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;

public class RetailPayFactory extends RetailFactory {
    public static final String TAG = "RetailPayFactory";

    @Override
    public void show(@NonNull BrainDataEntity bean) {
        super.show(bean);
        BrainMessageSender.getInstance().send("showCard", "ReguPaymentAsm", new HashMap<>(), null);
        LogUtil.info(TAG,"show");
    }

    @Override
    public void disappear(@NonNull BrainDataEntity brainDataEntity) {
        super.disappear(brainDataEntity);
        LogUtil.info(TAG,"disappear");
        BrainMessageSender.getInstance().send("disCard", "ReguPaymentAsm", new HashMap<>(), null);
    }

}
