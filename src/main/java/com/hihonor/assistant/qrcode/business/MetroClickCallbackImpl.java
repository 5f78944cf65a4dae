/*
 * Click handler for the metro floating ball, bound to one BrainDataEntity. On each click it sends
 * the same METRO_CLICK_CARD message as the card tap path, with clickArea fixed to "float". It then
 * opens the app or store for the entity.
 */
package com.hihonor.assistant.qrcode.business;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.other.ClickCallback;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.qrcode.utils.MetroContentUtils;
import com.hihonor.assistant.qrcode.utils.MetroJumpUtils;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class MetroClickCallbackImpl implements ClickCallback {
    private final BrainDataEntity entity;

    /**
     * The entity is fixed at construction and read again on every click.
     */
    public MetroClickCallbackImpl(BrainDataEntity entity) {
        this.entity = entity;
    }

    @Override
    public void onClick(String param, Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "clickCard");
        map.put("clickTime", System.currentTimeMillis());
        map.put("sessionId", entity.getSessionId());
        // isFloatBallClick is added only when extras3 is exactly "1"; any other value, including
        // empty, leaves the key out.
        if (!TextUtils.isEmpty(entity.getExtras3())
            && "1".equals(entity.getExtras3())) {
            map.put("isFloatBallClick", "1");
        }
        map.put("clickArea", "float");
        map.put("rideStatus", MetroContentUtils.getSubwayStatus(entity.getData()));
        BrainMessageSender.getInstance()
            .send("com.hihonor.assistant.METRO_CLICK_CARD", "SubwayBusinessAssembler", map, null);
        // The jump gets an empty source package rather than a mapped one, and nothing opens if
        // appInfo does not parse.
        JsonUtil.jsonToBean(entity.getAppInfo(), AppInfo.class)
            .ifPresent(appInfo -> MetroJumpUtils
                .jumpAppOrStore(entity.getSessionId(), appInfo, entity, ""));
    }
}
