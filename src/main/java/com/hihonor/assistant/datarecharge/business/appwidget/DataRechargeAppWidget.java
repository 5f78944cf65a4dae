/*
 * Builds the extras map that describes a data-recharge card on the card stack; the other rendering
 * hooks of the base widget return nothing here. getExtras copies the entity's three extras strings
 * into fixed keys, parses only the third as JSON to pull out report fields, and declares one
 * supported card size.
 */
package com.hihonor.assistant.datarecharge.business.appwidget;

import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * DataRechargeAppWidget
 */
public class DataRechargeAppWidget extends AssistantAppWidget {
    public DataRechargeAppWidget(String business, String cardSet) {
        super(business, cardSet);
    }

    /**
     * Size code written to both cardSizeSupport and optimizeCardSize, so the card declares and
     * prefers the same single size.
     */
    public static final int CARD_SIZE_2X4 = 1;
    public static final String TAG = "DataRechargeAppWidget";

    @Override
    public HashMap<String, String> getExtras(BrainDataEntity data) {
        LogUtil.info(TAG, "enter DataRechargeAppWidget getExtras");
        HashMap<String, String> extras = new HashMap<>();
        // A null entity yields an empty map rather than null, so callers get a map either way.
        if (data == null) {
            return extras;
        }
        extras.put("cardType", "2");
        // extras1 and extras2 are passed through as raw strings without parsing; only extras3 is
        // read as JSON below.
        extras.put("sceneCardInfo", data.getExtras1());
        String booth = String.valueOf(2);
        extras.put("booth", booth);
        extras.put("triggerEventType", "com.hihonor.assistant.HIBOARD_CARD_OPERATION_EVENT");
        extras.put("assembler", "DatarechargeAsm");

        extras.put("cardEventName", "exposure,click,remove");
        extras.put("cardEventConditions", data.getExtras2());
        extras.put("removeReasons", "7");
        // Both report fields default to empty strings, so the report_ keys are always present even
        // when parseJson returns null or a field is absent; for example extras3 of
        // {"provider":"x"} gives report_provider x and an empty report_appPackageName.
        String provider = "";
        String pkg = "";
        // The assembler name DatarechargeAsm used above is the same one DataRechargeService sends
        // with card apk updates.
        JsonObject report = JsonUtil.parseJson(data.getExtras3());
        if (report != null) {
            JsonElement providerJe = report.get("provider");
            if (providerJe != null) {
                provider = providerJe.getAsString();
            }
            JsonElement pkgJe = report.get("appPackageName");
            if (pkgJe != null) {
                pkg = pkgJe.getAsString();
            }
        }
        extras.put("report_provider", provider);
        extras.put("report_appPackageName", pkg);
        extras.put("cardSizeSupport", String.valueOf(CARD_SIZE_2X4));
        extras.put("optimizeCardSize", String.valueOf(CARD_SIZE_2X4));
        return extras;
    }

    @Override
    @Nullable
    public List<ClickPendingIntent> setClickEvent(JsonObject content, JsonObject actions) {
        return null;
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> optional, Bundle bundle) {
    }

    @Override
    @Nullable
    public RemoteViews constructRemoteViews(JsonObject content, JsonObject action) {
        return null;
    }

    @Override
    @Nullable
    public List<ImageEntity> genaraImageEntities(JsonObject content, JsonObject actions) {
        return null;
    }
}
