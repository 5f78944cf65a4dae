/*
 * Builds the RemoteViews for a dynamic global reach card. The card data is stamped with the
 * business id and optionally logged as JSON. A new template factory then supplies the template for
 * the card's layout, and that template lays out the views within the given maximum and minimum
 * heights.
 */
package com.hihonor.assistant.globalreach.business.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import com.hihonor.assistant.globalreach.business.template.TemplateFactory;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Support global reach card factory
 *
 */
public class GlobalReachDynamicRemoteViewsFactory {
    public static final String TAG = "GlobalReachDynamicRemoteViewsFactory";

    @SuppressLint("RemoteViewLayout")
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static RemoteViews buildRemoteViews(Context context, GlobalReachCardData cardData,
                                               long maxHeight, long minHeight, String businessId) {
        // The business id is written into the caller's own card data object before logging and
        // layout, so the template sees it and the caller's object keeps it afterwards.
        cardData.setBusinessId(businessId);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "buildRemoteViews cardData:%s", JsonUtil.beanToJson(cardData));
        }
        return new TemplateFactory().getTemplate(cardData.getLayout(), null)
                .onDynamicCardSetLayout(context, cardData, maxHeight, minHeight);
    }
}
