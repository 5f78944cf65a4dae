/*
 * On show, builds a JSON array holding one fixed card object (business "flight", type and
 * detailType "boardingGate") and broadcasts it as text to the awareness package as a
 * CardTypeChange notification. On disappear, it sends the same broadcast with an empty cards
 * string. Each path runs the RetailFactory base method first.
 */
package com.hihonor.assistant.retail.business.health;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

public class RetailHealthFactory  extends RetailFactory {
    public static final String TAG = "RetailHealthFactory";

    @Override
    public void show(@NonNull BrainDataEntity brainData) {
        super.show(brainData);

        JsonArray cards = new JsonArray();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("business", "flight");
        jsonObject.addProperty("businessId", "2sdfsdgsdgsdfsdf");
        jsonObject.addProperty("type", "boardingGate");
        jsonObject.addProperty("detailType", "boardingGate");
        cards.add(jsonObject);

        sendBroadcast(cards.toString());
    }

    /**
     * Sends an explicit-package broadcast with the cards JSON in the "cards" extra. An
     * IllegalArgumentException raised while building or sending the intent is logged and not
     * rethrown.
     */
    public final void sendBroadcast(String cards) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.hihonor.awareness.action.notification.send");
            intent.setPackage("com.hihonor.awareness");
            intent.putExtra("action", "receive");
            intent.putExtra("serviceType", "HiAssistant");
            intent.putExtra("notificationType", "CardTypeChange");
            intent.putExtra("cards", cards);
            ContextUtils.getContext().sendBroadcast(intent);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "sendBroadcast error");
        }
    }

    @Override
    public void disappear(@NonNull BrainDataEntity brainData) {
        super.disappear(brainData);
        sendBroadcast("");
        LogUtil.info(TAG, "disappear!");
    }
}
