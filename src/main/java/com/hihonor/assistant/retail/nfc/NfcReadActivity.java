/*
 * Handles NFC NDEF-discovered intents in retail mode and then finishes at once. processIntent
 * first looks for a URI query parameter whose name parses as JSON with sceneName "main_scene"; if
 * one is found, it opens TitlePageActivity with a fixed desktop NFC entity. Otherwise it takes the
 * first record of the first NDEF message, decodes its payload as UTF-8 and passes it to
 * handleNfcEvent. handleNfcEvent parses the text into a BrainDataEntity for RetailFactory. Both
 * onCreate and onNewIntent run this path and then call finish.
 */
package com.hihonor.assistant.retail.nfc;

import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.ParcelFormatException;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.retail.business.yoyoassistant.view.TitlePageActivity;
import com.hihonor.assistant.retail.config.RetailConfigUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.nio.charset.Charset;
import java.util.Set;

/**
 * nfc拉起触发让步页面
 */
public class NfcReadActivity extends BaseFragmentActivity {
    public static final String TAG = "NfcReadActivity";
    public static final String ACTION = "android.nfc.action.NDEF_DISCOVERED";

    @Override
    public boolean isRejected() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate");
        setContentView(2131492909);
        // 状态栏延伸
        getWindow().setStatusBarColor(getColor(2131099712));
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(getColor(2131099712));
        // Zero enter animations, because the activity finishes within onCreate.
        overridePendingTransition(0, 0);
        processIntent(getIntent());
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A scan delivered to an existing instance takes the same path and finishes again.
        processIntent(intent);
        finish();
    }

    public final void processIntent(Intent intent) {
        if (intent == null) {
            LogUtil.info(TAG, "intent is null");
            return;
        }
        // Any action other than NDEF discovery, such as a plain launch, returns without doing
        // anything.
        boolean isTarget = TextUtils.equals(ACTION, intent.getAction());
        if (!isTarget) {
            LogUtil.info(TAG, "not target action");
            return;
        }
        boolean isRetail = RomUtil.isRetailMode();
        LogUtil.info(TAG, "isRetail:" + isRetail);
        if (!isRetail) {
            return;
        }
        Uri rawMessages = intent.getData();
        LogUtil.info(TAG, "processIntent: " + rawMessages);
        if (rawMessages != null && RetailConfigUtil.checkIsSupportYOYOAssistantDemoFeature()) {
            // The parameter names are parsed as JSON, not the values. A name such as
            // {"sceneName":"main_scene"} matches.
            Set<String> parameterNames = rawMessages.getQueryParameterNames();
            for (String parameterName : parameterNames) {
                boolean isMain = JsonUtil.getJsonObject(parameterName)
                        .filter(json -> json.get("sceneName") != null
                                && TextUtils.equals("main_scene", json.get("sceneName").getAsString()))
                        .isPresent();
                if (isMain) {
                    BrainDataEntity entity = new BrainDataEntity();
                    entity.setType("desktopNFC");
                    JsonObject data = new JsonObject();
                    data.addProperty("detailType", "magic_action_takeout");
                    entity.setData(data);
                    // The first matching parameter wins, and returning here skips the NDEF payload
                    // path entirely.
                    TitlePageActivity.startActivity("desktopNFC", "nfc", entity);
                    return;
                }
            }
        }
        Parcelable[] rawMsgs = null;
        try {
            // Malformed extras can throw ParcelFormatException. The error is logged and rawMsgs
            // stays null, so the empty check below exits.
            rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        } catch (ParcelFormatException error) {
            LogUtil.error(TAG, "intent cant obtain parameter return");
        }
        if (rawMsgs == null || rawMsgs.length <= 0) {
            LogUtil.info(TAG, "rawMessages is empty");
            return;
        }
        NdefMessage msg;
        // Only the first message and its first record are read; any later ones are ignored.
        Parcelable rawMsg = rawMsgs[0];
        if (rawMsg instanceof NdefMessage) {
            msg = (NdefMessage) rawMsg;
        } else {
            LogUtil.info(TAG, "message type not match");
            return;
        }
        NdefRecord[] records = msg.getRecords();
        if (records == null || records.length <= 0) {
            LogUtil.info(TAG, "records is empty");
            return;
        }
        LogUtil.info(TAG, "getRecords");
        byte[] payload = records[0].getPayload();
        if (payload == null) {
            LogUtil.info(TAG, "payload is null");
            return;
        }
        // The payload bytes are taken as the UTF-8 JSON text of a BrainDataEntity.
        handleNfcEvent(new String(payload, Charset.forName("utf-8")));
    }


    public final void handleNfcEvent(String nfcData) {
        LogUtil.info(TAG, "handleNfcEvent");
        if (TextUtils.isEmpty(nfcData)) {
            LogUtil.warn(TAG, "handleNfcEvent nfcData is null");
            return;
        }
        // If the text does not map to a BrainDataEntity, the Optional is empty and nothing is
        // dispatched.
        JsonUtil.jsonToBean(nfcData, BrainDataEntity.class)
                .ifPresent(entity -> {
                    LogUtil.info(TAG, "setReceiveTime = " + System.currentTimeMillis());
                    // The receive time is stamped just before dispatch. The logged value comes
                    // from a separate clock read and may differ slightly.
                    entity.setReceiveTime(System.currentTimeMillis());
                    // For businesses the config manager marks as sensitive, only the business name
                    // is logged, never the entity contents.
                    if (YoYoConfigManager.getInstance()
                            .isSensitiveBusiness(entity.getBusiness())) {
                        LogUtil.info(TAG, "sensitive business is " + entity.getBusiness());
                    } else {
                        LogUtil.info(TAG, "onNotify content is:" + entity.toString());
                    }
                    new RetailFactory().handleNfcData(entity);
                });
    }
}
