/*
 * Routes calendar brain data to the retail calendar widget. show and disappear each run the
 * RetailFactory step first. They then build a new RetailCalendarWidget from the entity's business
 * id and type, and pass the same entity to it.
 */
package com.hihonor.assistant.retail.business.calendar;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.retail.business.calendar.widget.RetailCalendarWidget;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 零售 日历 brainFactory
 */
public class RetailCalendarFactory extends RetailFactory {
    public static final String TAG = "RetailCalendarFactory";

    @Override
    public void show(@NonNull BrainDataEntity brainData) {
        super.show(brainData);
        // A fresh widget is made per call, so its image map starts empty and nothing carries over
        // between show and disappear.
        RetailCalendarWidget widget = new RetailCalendarWidget(brainData.getBusinessId(), brainData.getType());
        widget.show(brainData);
        LogUtil.info(TAG, "show");
    }

    @Override
    public void disappear(@NonNull BrainDataEntity brainData) {
        super.disappear(brainData);
        RetailCalendarWidget widget = new RetailCalendarWidget(brainData.getBusinessId(), brainData.getType());
        widget.disappear(brainData);
        LogUtil.info(TAG, "disappear");
    }
}
