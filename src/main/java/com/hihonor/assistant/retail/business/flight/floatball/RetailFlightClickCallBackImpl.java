/*
 * Handles a tap on the flight float ball by reading the card's button jump parameter as JSON and
 * routing on its position field. "button" calls CommonBusinessJump.getJumpFlightCode and "card"
 * calls getJumpFlightDetailInfo, matching the boarding-pass and flight-detail pages named in the
 * logs. The businessId and bundle arguments are not read.
 */
package com.hihonor.assistant.retail.business.flight.floatball;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.floatball.other.ClickCallback;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.MobileCardInfo;
import com.hihonor.assistant.retail.page.CommonBusinessJump;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 航班浮球点击
 */
public class RetailFlightClickCallBackImpl implements ClickCallback {
    public static final String TAG = "RetailFlightClickCallBackImpl";

    public final MobileCardInfo entity;

    public RetailFlightClickCallBackImpl(MobileCardInfo entity) {
        this.entity = entity;
    }

    @Override
    public void onClick(String businessId, Bundle bundle) {
        if (entity == null) {
            LogUtil.warn(TAG, "entity is null!");
        } else {
            String jumpParams = entity.getButtonJumpParameter();
            // A null parse result only logs a warning, so a malformed or absent parameter makes
            // the tap do nothing.
            JsonObject jumpParamsJson = JsonUtil.parseJson(jumpParams);
            if (jumpParamsJson == null) {
                LogUtil.warn(TAG, "jumpParamsJson is null");
            } else {
                // A missing key and a JSON null both become an empty string, which the check below
                // skips with no jump and no log.
                String position = jumpParamsJson.has("position") && !jumpParamsJson.get("position").isJsonNull()
                        ? jumpParamsJson.get("position").getAsString() : "";
                if (!TextUtils.isEmpty(position)) {
                    switch (position) {
                        case "button":
                            LogUtil.info(TAG, "open BoardingPassFragment");
                            CommonBusinessJump.getJumpFlightCode();
                            break;
                        case "card":
                            LogUtil.info(TAG, "open FlightDetailFragment");
                            CommonBusinessJump.getJumpFlightDetailInfo();
                            break;
                        // Any other value, e.g. "header", is logged and ignored.
                        default:
                            LogUtil.info(TAG, "unknown position:" + position);
                            break;
                    }
                }
            }
        }
    }
}
