package com.hihonor.assistant.flight.business;

import android.os.Bundle;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.download.UmeDownloadClient;
import com.hihonor.assistant.flight.util.FlightAppJumpUtil;
import com.hihonor.assistant.floatball.other.ClickCallback;
import com.norsabex.flightsdk.api.TravelSkyApiImp;

public class FlightClickCallBackImpl implements ClickCallback {
    public final BrainDataEntity entity;


    public FlightClickCallBackImpl(BrainDataEntity entity) {
        this.entity = entity;
    }

    @Override
    public void onClick(String cardType, Bundle extras) {
        // If either Norsabex app is installed, the click goes to the SDK. Otherwise the card type
        // and extras are stored in the download client before the download guide is shown.
        if (FlightAppJumpUtil.hasInstallNorsaBexOrNorsaBexPro()) {
            TravelSkyApiImp.getInstance().handleCardClickEvent("", cardType, extras);
        } else {
            UmeDownloadClient.getInstance().cacheClickHandlerData(cardType, extras);
            UmeDownloadClient.getInstance().guideToDownload(null, false);
        }
    }
}
