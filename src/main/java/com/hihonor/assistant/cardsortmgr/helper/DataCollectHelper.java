/*
 * Forwards operating-card responses in two ways. dispatchPlugin packs the business names as a JSON
 * string and the card list in a Bundle, then queries the plugin request processor under a
 * lower-cased module name. notifyDataCollect calls a content provider in the assistant package
 * with the response and a JSON list of sort arguments. It runs only when the "dataCollect" split
 * is installed, the user-type property reads "3" and the response has two or more cards.
 * getCardSortBetaBeans builds those arguments from stored sort entities matched by unique
 * businessId-business keys.
 */
package com.hihonor.assistant.cardsortmgr.helper;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.CardsResponse;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.model.EntityConvert;
import com.hihonor.assistant.pdk.manager.PluginVersionManager;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Operate card data reporting processing class
 *
 */
public class DataCollectHelper {
    public static final String TAG = "DataCollectHelper";

    public static final String COLLECT_PACKAGE = "com.hihonor.assistant";

    /**
     * Dispatch the operating business cards to the business plugin
     *
     * @param business     Operating business card
     * @param businessName Business name
     * @param cardsResponse Business card
     */
    @SuppressWarnings("unchecked")
    public static void dispatchPlugin(String business, String businessName, CardsResponse cardsResponse) {
        // cardsResponse is dereferenced before any check, so it must be non-null; a null card list
        // would also make the ArrayList copy below throw.
        List<CardInfo> cardList = cardsResponse.getCardInfoList();
        if (business == null) {
            LogUtils.info(TAG, "dispatch plugin business is null");
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("business", business);
        jsonObject.addProperty("businessName", businessName);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("cardList", new ArrayList<>(cardList));
        PluginRequestParams<String> pluginRequestParams = new PluginRequestParams<>();
        // Locale.ROOT keeps the lower-casing independent of the device locale, e.g. "Weather"
        // becomes "weather" everywhere.
        pluginRequestParams.setModuleName(business.toLowerCase(Locale.ROOT));
        pluginRequestParams.setBusinessName(businessName);
        pluginRequestParams.setRequestParams(jsonObject.toString());
        pluginRequestParams.setExtraParams(bundle);
        PluginRequestProcessor.getInstance().queryPluginBusiness(pluginRequestParams);
    }

    /**
     * Use cross process communication to report operations business card
     *
     * @param business     Operating business card
     * @param cardsResponse Business card
     */
    public static void notifyDataCollect(String business, CardsResponse cardsResponse) {
        List<String> pluginName = Arrays.asList(PluginVersionManager.getInstalledSplitName());
        LogUtils.info(TAG, "beta pluginName:" + pluginName);
        // Compared against the installed split names, so an absent split ends the report before
        // any other check.
        if (!pluginName.contains("dataCollect")) {
            LogUtils.info(TAG, "beta plugin is unexist");
            return;
        }
        // Only domestic beta users report
        if (!isDomesticBeta()) {
            return;
        }
        // Responses with fewer than two cards are not reported.
        if (cardsResponse == null || cardsResponse.getCardInfoList() == null
                || cardsResponse.getCardInfoList().size() < 2) {
            return;
        }
        String uriString = String.format(Locale.ENGLISH, "content://%s.cardevent", COLLECT_PACKAGE);
        Uri uri = Uri.parse(uriString);
        LogUtils.info(TAG, "notifyDataCollect uri:" + uri.toString() + "operateCard business:" + business);
        ContentResolver contentResolver = ContextUtils.getContext().getContentResolver();
        // Returns null when no provider with that authority is installed.
        ContentProviderClient client = contentResolver.acquireContentProviderClient(uri);
        if (client == null) {
            LogUtils.error(TAG, "client is null, no such provider:" + uriString);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("business", business);
        bundle.putParcelable("cardsResponse", cardsResponse);
        bundle.putString("cardSortArgs", getCardSortBetaBeans(cardsResponse));
        // A RemoteException is only logged; finally closes the client on both the success and
        // failure paths.
        try {
            client.call("dataCollect", "", bundle);
        } catch (RemoteException e) {
            LogUtils.info(TAG, "notifyDataCollect call method exception");
        } finally {
            client.close();
        }
    }

    @SuppressWarnings("unchecked")
    public static String getCardSortBetaBeans(CardsResponse cardsResponse) {
        LogUtils.info(TAG, "cardInfoList size:" + cardsResponse.getCardInfoList().size());
        ArrayList<String> cardIdTypes = getCardIdTypes(cardsResponse.getCardInfoList());
        List<CardSortEntity> cardSortEntities = CardSortManager.getInstance().queryCardsBusiness(cardIdTypes);
        List sortArg = new ArrayList<>();
        // Cards with no stored sort entity add nothing, so the result can be shorter than the key
        // list.
        for (CardSortEntity entity : cardSortEntities) {
            sortArg.add(EntityConvert.convertSortArg(entity, 0L));
        }
        LogUtils.info(TAG, "cardSortArgs size:" + sortArg.size());
        return JsonUtil.listToJson(sortArg);
    }

    /**
     * Keeps the first-seen order and drops repeats, e.g. cards (12, weather), (12, weather), (7,
     * news) give ["12-weather", "7-news"].
     */
    public static ArrayList<String> getCardIdTypes(List<CardInfo> cardInfoList) {
        ArrayList<String> cardIdTypes = new ArrayList<>();
        cardInfoList.forEach(cardInfo -> {
            String cardIdType = cardInfo.getBusinessId() + "-" + cardInfo.getBusiness();
            if (!cardIdTypes.contains(cardIdType)) {
                cardIdTypes.add(cardIdType);
            }
        });
        return cardIdTypes;
    }

    public static boolean isDomesticBeta() {
        // An unset property falls back to "0", so the result is false unless the property is
        // exactly "3".
        return TextUtils.equals(SystemPropertiesEx.get("ro.logsystem.usertype", "0"), "3");
    }
}
