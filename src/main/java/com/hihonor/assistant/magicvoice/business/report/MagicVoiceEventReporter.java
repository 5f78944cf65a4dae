/*
 * Logs magic voice card events and reports nothing further: clicks log their source,
 * disappearances log the entity's business id, and display events are ignored.
 */
package com.hihonor.assistant.magicvoice.business.report;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.LogUtil;

public class MagicVoiceEventReporter extends AbstractBusinessEventReporter {

    public static final String TAG = "MagicVoiceEventReporter";

    @Override
    public void reportEventOnclick(BrainDataEntity appInfo, String clickSource) {
        LogUtil.info(
                TAG, "reportEventOnclick: clickSource = [" + clickSource + "]");
    }

    @Override
    public void reportEventDisappeared(BrainDataEntity appInfo, String disappeareSource) {
        // appInfo is dereferenced here, so a null entity throws NullPointerException; the
        // disappear source is not logged.
        LogUtil.info(
                TAG, "reportEventDisappeared appInfo has data : " + appInfo.getBusinessId());
    }

    @Override
    public void reportEventDisplay(BrainDataEntity appInfo, String displaySource) {
    }

}
