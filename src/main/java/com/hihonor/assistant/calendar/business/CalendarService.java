/*
 * Routes brain data events for the calendar business: an install action restores the calendar
 * switches saved earlier, and an uninstall action saves them and then turns the main switch off.
 * Any other action, or null data, is only logged. The cache manager is handed to the parent
 * service unchanged.
 */
package com.hihonor.assistant.calendar.business;

import com.hihonor.assistant.calendar.utils.CalendarConstants;
import com.hihonor.assistant.calendar.utils.CalendarUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.utils.LogUtil;

public class CalendarService extends AbstractBusinessService {

    public static final String TAG = "CalendarService";

    public CalendarService(BrainDataCacheManager brainCache) {
        super(brainCache);
    }

    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        if (brainData == null) {
            LogUtil.info(TAG, "handleBrainData is null");
            return;
        }
        String action = brainData.getAction();
        LogUtil.info(TAG, "handleBrainData action:" + action);
        // Actions are compared with the constant on the left, so a null action falls through to
        // the unknown branch instead of throwing.
        if (CalendarConstants.ACTION_CALENDAR_INSTALL.equals(action)) {
            CalendarUtil.recoverBusinessSwitch();
        } else if (CalendarConstants.ACTION_CALENDAR_UNINSTALL.equals(action)) {
            CalendarUtil.backupAndCloseBusinessSwitch();
        } else {
            LogUtil.info(TAG, "handleBrainData unknown action:" + action);
        }
    }
}
