package com.hihonor.assistant.cardmgrsdk.business;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.cardmgr.utils.LogUtil;
import com.hihonor.assistant.cardmgrsdk.ability.ICardSenderAbility;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.cardmgrsdk.provider.ProviderClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * YOYOCardSender
 */
public class YOYOCardSender implements
        ICardSenderAbility<CardDisplayRequestMultiArgs, DisplayResult> {
    public final String TAG = "YOYOCardSender";
    /**
     * Null until init. queryCardInfo and queryCardInfoList check it, while getSdkVersion and the
     * sendCard paths pass it to ProviderClient as is.
     */
    public Context mContext;

    /**
     * Reads "resultCode" from the "getBusinessVersion" reply; no reply and a missing key both give
     * 0.
     */
    @Override
    public int getSdkVersion() {
        return new ProviderClient(mContext).setUri("content://com.hihonor.assistant.displaycard")
                .call("getBusinessVersion")
                .map(bundle -> bundle.getInt("resultCode", 0))
                .orElse(0);
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    /**
     * Operation 1 over the list method; updateCardList and removeCardList differ only in using
     * codes 2 and 3.
     */
    @Override
    public Optional<ArrayList<DisplayResult>> loadCardList(
            ArrayList<CardDisplayRequestMultiArgs> multiArgs) {
        LogUtil.info(TAG, "loadCardList in");
        return sendCard("onDisplayCardList", multiArgs, 1);
    }

    @Override
    public Optional<Map<String, Integer>> queryCardInfoList(
            ArrayList<CardDisplayRequestMultiArgs> multiArgs) {
        // Null or empty input returns Optional.empty without contacting the provider.
        if (multiArgs == null || multiArgs.isEmpty()) {
            LogUtil.err(TAG, "query card info but arg is illegal");
            return Optional.empty();
        }
        if (mContext == null) {
            LogUtil.err(TAG, "query card info but context is null");
            return Optional.empty();
        }
        JSONArray targetConfigList = new JSONArray();
        try {
            // Produces one {"businessId", "business"} object per argument, in list order; if put
            // throws, the loop stops and the entries built so far are still sent.
            for (CardDisplayRequestArg multiArg : multiArgs) {
                JSONObject queryObject = new JSONObject();
                queryObject.put("businessId", multiArg.getBusinessId());
                queryObject.put("business", multiArg.getBusiness());
                targetConfigList.put(queryObject);
            }
        } catch (JSONException e) {
            LogUtil.err(TAG, "query Card Info catch exception for some arg is illegal");
        }
        String stringConfig = targetConfigList.toString();
        // No reply gives Optional.empty. Any reply, even one without a "result" string, gives a
        // possibly empty map via formatQueryResult.
        return new ProviderClient(mContext).setUri("content://com.hihonor.assistant.displaycard")
                .setArgs(stringConfig)
                .setClassLoader(DisplayResult.class.getClassLoader())
                .call("queryCardInfoList")
                .map(this::formatQueryResult);
    }

    @Override
    public Optional<ArrayList<DisplayResult>> removeCardList(
            ArrayList<CardDisplayRequestMultiArgs> multiArgs) {
        LogUtil.info(TAG, "removeCardList in");
        return sendCard("onDisplayCardList", multiArgs, 3);
    }

    @Override
    public Optional<ArrayList<DisplayResult>> updateCardList(
            ArrayList<CardDisplayRequestMultiArgs> multiArgs) {
        LogUtil.info(TAG, "updateCardList in");
        return sendCard("onDisplayCardList", multiArgs, 2);
    }

    @Override
    public Optional<DisplayResult> loadCard(CardDisplayRequestMultiArgs multiArgs) {
        LogUtil.info(TAG, "loadCard in");
        return sendCard("onDisplayCard", multiArgs, 1);
    }

    /**
     * Returns the provider's "state" value. 4 is returned for null args, a null context, a JSON
     * failure, no reply, or a reply without "state", so a result of 4 may come from any of these.
     */
    @Override
    public int queryCardInfo(CardDisplayRequestMultiArgs multiArgs) {
        if (multiArgs == null) {
            LogUtil.err(TAG, "query card info but arg is null");
            return 4;
        }
        if (mContext == null) {
            LogUtil.err(TAG, "query card info but context is null");
            return 4;
        }
        JSONObject queryObject = new JSONObject();
        try {
            queryObject.put("businessId", multiArgs.getBusinessId());
            queryObject.put("business", multiArgs.getBusiness());
        } catch (JSONException e) {
            LogUtil.err(TAG, "query Card Info catch exception for args illegal");
            return 4;
        }
        String stringConfig = queryObject.toString();
        return new ProviderClient(mContext).setUri("content://com.hihonor.assistant.displaycard")
                .setArgs(stringConfig)
                .setClassLoader(DisplayResult.class.getClassLoader())
                .call("queryCardInfo")
                .map(bundle -> bundle.getInt("state", 4))
                .orElse(4);
    }

    @Override
    public Optional<DisplayResult> removeCard(CardDisplayRequestMultiArgs multiArgs) {
        LogUtil.info(TAG, "removeCard in");
        return sendCard("onDisplayCard", multiArgs, 3);
    }

    @Override
    public Optional<DisplayResult> updateCard(CardDisplayRequestMultiArgs multiArgs) {
        LogUtil.info(TAG, "updateCard in");
        return sendCard("onDisplayCard", multiArgs, 2);
    }

    /**
     * Returns Optional.empty only for null args; otherwise a result is always present, either the
     * provider's DisplayResult or the fallback.
     */
    private Optional<DisplayResult> sendCard(String method,
                                             CardDisplayRequestMultiArgs multiArgs, int operate) {
        if (multiArgs == null) {
            LogUtil.err(TAG, "args is null");
            return Optional.empty();
        }
        // setOperation is applied to the caller's own object, so an args object reused for another
        // call keeps the last code unless that call sets it again; every public method here does
        // so.
        multiArgs.setOperation(operate);

        // a missing or malformed reply still yields a result with state 203
        Optional<DisplayResult> displayResult =
                new ProviderClient(mContext).setUri("content://com.hihonor.assistant.displaycard").addExtra(
                        "displayArg", multiArgs)
                        .setClassLoader(DisplayResult.class.getClassLoader())
                        .call(method)
                        .filter(bundle -> bundle.getParcelable(
                                "displayResult")
                                instanceof DisplayResult)
                        .map(bundle -> Optional.of((DisplayResult) bundle.getParcelable(
                                "displayResult")))
                        .orElse(Optional.of(new DisplayResult(multiArgs.getBusinessId(),
                                multiArgs.getBusiness(), 203)));

        return displayResult;
    }

    /**
     * Unlike the single-card overload there is no fallback: null args, no reply, or a reply
     * without "displayResultList" all give Optional.empty.
     */
    private Optional<ArrayList<DisplayResult>> sendCard(String method,
                                                        ArrayList<CardDisplayRequestMultiArgs> multiArgs, int operate) {
        if (multiArgs == null) {
            LogUtil.err(TAG, "args is null");
            return Optional.empty();
        }
        // Every element must be non-null, because setOperation is called on each one before the
        // request is sent.
        multiArgs.forEach(args -> args.setOperation(operate));

        Optional<ArrayList<DisplayResult>> displayResultList =
                new ProviderClient(mContext).setUri("content://com.hihonor.assistant.displaycard").addExtras(
                        "displayArgList", multiArgs)
                        .setClassLoader(DisplayResult.class.getClassLoader())
                        .call(method)
                        .filter(bundle -> bundle.getParcelableArrayList(
                                "displayResultList") != null)
                        .map(bundle -> bundle.getParcelableArrayList(
                                "displayResultList"))
                        .map(parcelables -> {
                            // Copies only DisplayResult entries and keeps their order; other
                            // parcelables are dropped. The result may therefore be shorter than
                            // the request, e.g. three replies with one foreign type give two
                            // results.
                            ArrayList<DisplayResult> displayResultList1 = new ArrayList<>();
                            parcelables.forEach(parcelable -> {
                                if (parcelable instanceof DisplayResult) {
                                    displayResultList1.add((DisplayResult) parcelable);
                                }
                            });
                            return displayResultList1;
                        });
        return displayResultList;
    }

    /**
     * Parses the "result" JSON array into a businessId-to-state map; a missing or empty string
     * gives an empty map.
     */
    private Map<String, Integer> formatQueryResult(Bundle bundle) {
        Map<String, Integer> stateMap = new HashMap<>();
        String jsonStringResult = bundle.getString("result");
        if (TextUtils.isEmpty(jsonStringResult)) {
            return stateMap;
        }
        try {
            JSONArray jsonArray = new JSONArray(jsonStringResult);
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject cardState = jsonArray.getJSONObject(index);
                // A missing state maps to 4, and a missing businessId uses optString's default as
                // the key. A repeated key keeps the later state, e.g.
                // [{"businessId":"a","state":1},{"businessId":"a","state":2}] yields {a=2}.
                stateMap.put(cardState.optString("businessId", ""),
                        cardState.optInt("state", 4));
            }
        } catch (JSONException e) {
            // Entries parsed before the malformed one stay in the returned map.
            LogUtil.err(TAG, "query Cards Info response  is illegal");
        }
        return stateMap;
    }
}
