/*
 * Forwards card display, update, remove and query requests from the calling app to a content
 * provider at a fixed "displaycard" authority and turns the provider's replies into SDK results. A
 * single lazily created instance holds the Context that init stores; every request method first
 * checks that Context and YOYOCardUtil.checkAssistantPackage, so init must run before any request.
 * Each request acquires a ContentProviderClient, calls one named provider method with a Bundle or
 * a JSON string, unpacks the reply Bundle and closes the client. Failures are logged and turned
 * into an empty Optional, null, an empty collection or the state value 4, depending on the method.
 */
package com.hihonor.assistant.cardmgrsdk.business;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.cardmgr.utils.YOYOCardUtil;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Business card management class
 */
@Deprecated
public class BizCardMgr implements IBizCardMgrAbility {

    private static final String TAG = "CSM_BizCardMgr";

    /**
     * Holder idiom: HOLDER is built when InstanceHolder is first initialised, which happens on the
     * first getInstance call, and JVM class initialisation guarantees a single instance even with
     * concurrent first calls.
     */
    public static final class InstanceHolder {
        private static final BizCardMgr HOLDER = new BizCardMgr();

        private InstanceHolder() {
        }
    }

    /**
     * The only mutable state, written only by init and read by every request method; while it is
     * null each request returns its failure value without contacting the provider.
     */
    private Context context;

    /**
     * Private so the holder's instance is the only one.
     */
    private BizCardMgr() {}

    /**
     * Get the business card management module instance.
     *
     * @return BizCardMgr instance
     */
    @Deprecated
    public static BizCardMgr getInstance() {
        return InstanceHolder.HOLDER;
    }

    /**
     * Get the app context name
     * @return  app context name
     */
    public String getContextName() {
        // Returns an empty string before init, or after init was given null.
        if (context == null) {
            return "";
        }
        return context.getPackageName();
    }

    /**
     * Initialize the yoyo card service
     *
     * @param c Application context
     */
    @Override
    @Deprecated
    public void init(Context c) {
        // A null context is logged but still stored, so init(null) after a valid init replaces the
        // earlier context and later requests fail their context check.
        if (c == null) {
            LogUtil.error(TAG, " init  context is null");
        }
        this.context = c;
    }

    /**
     * Display the business card.
     * @param dispArg is the structure used for rendering the card.
     * @return DisplayResult is the causes for display success or failure.
     */
    @Override
    @Deprecated
    public Optional<DisplayResult> displayCard(CardDisplayRequestArg dispArg) {
        // A null argument returns empty here before operateCard runs; unlike removeCard and
        // updateCard, the operation value the caller set is sent unchanged.
        if (dispArg == null) {
            LogUtil.error("BizCardMgr", " deleteDisplayCard args not be null");
            return Optional.empty();
        }
        LogUtil.info(TAG, TAG + " displayCard dispArg start:" + dispArg.getBusinessId());
        return operateCard(dispArg);
    }

    /**
     * remove the business card.
     * @param dispArg is the structure used for rendering the card.
     * @return DisplayResult is the causes for remove success or failure.
     */
    @Override
    @Deprecated
    public Optional<DisplayResult> removeCard(CardDisplayRequestArg dispArg) {
        if (dispArg == null) {
            LogUtil.error("BizCardMgr", " deleteDisplayCard args not be null");
            return Optional.empty();
        }
        LogUtil.info(TAG, TAG + " removeCard dispArg start:" + dispArg.getBusinessId());
        // The operation code is written into the caller's object itself, so the same object keeps
        // the value 3 after the call returns.
        dispArg.setOperation(3);
        return operateCard(dispArg);
    }

    /**
     * update the business card.
     * @param dispArg is the structure used for rendering the card.
     * @return DisplayResult is the causes for update success or failure.
     */
    @Override
    @Deprecated
    public Optional<DisplayResult> updateCard(CardDisplayRequestArg dispArg) {
        if (dispArg == null) {
            LogUtil.error("BizCardMgr", " deleteDisplayCard args not be null");
            return Optional.empty();
        }
        LogUtil.info(TAG, TAG + " updateCard dispArg start:" + dispArg.getBusinessId());
        // Sets operation 2 in place on the caller's object, in the same way removeCard sets 3.
        dispArg.setOperation(2);
        return operateCard(dispArg);
    }

    /**
     * Operate on a business card list
     *
     * @param dispArgs Business card rendering parameters
     * @return Parameters for business card rendering results
     */
    @Deprecated
    @Nullable
    @Override
    public List<DisplayResult> operateCardList(List<CardDisplayRequestArg> dispArgs) {
        // The three precondition failures return null, while any failure after this point returns
        // a list, which may be empty.
        if (context == null) {
            LogUtil.error(TAG, "displayCardList should Call CardMgrSdk.init() first.");
            return null;
        }

        if (!YOYOCardUtil.checkAssistantPackage(context)) {
            LogUtil.error(TAG, "checkAssistantPackage ERROR!");
            return null;
        }
        if (dispArgs == null || dispArgs.isEmpty()) {
            LogUtil.error(TAG, " dispArgs can not be null or empty");
            return null;
        }

        List<DisplayResult> resultList = new ArrayList<>();
        Uri uri = Uri.parse("content://com.hihonor.assistant.displaycard");

        // Declared outside the try so the finally block can close a client that was acquired even
        // when call throws.
        ContentProviderClient client = null;
        try {
            // When no provider answers for the URI this yields null, the call is skipped and an
            // empty list is returned.
            client = context.getContentResolver().acquireContentProviderClient(uri);
            if (client != null) {
                Bundle param = new Bundle();
                // The list is copied into an ArrayList because putParcelableArrayList accepts only
                // that type; each argument's operation field is sent as the caller left it.
                param.putParcelableArrayList("displayArgList",
                    new ArrayList<CardDisplayRequestArg>(dispArgs));
                Bundle result = client.call("onDisplayCardList", "", param);
                if (result == null) {
                    LogUtil.warn(TAG, "operateCardList bundle is null");
                } else {
                    // The reply's Parcelables are unmarshalled with the SDK's own class loader, so
                    // DisplayResult objects can be rebuilt from the provider's data.
                    result.setClassLoader(DisplayResult.class.getClassLoader());
                    ArrayList<DisplayResult> displayResultList = result
                        .getParcelableArrayList("displayResultList");
                    // A missing or empty reply list yields one result per input, each with code
                    // 203; for example, three arguments give three 203 results. Otherwise the
                    // reply is copied as is, so its size and order come from the provider, not
                    // from the input.
                    if (displayResultList == null || displayResultList.isEmpty()) {
                        for (CardDisplayRequestArg dispArg : dispArgs) {
                            resultList.add(new DisplayResult(dispArg.getBusiness(),
                                dispArg.getBusinessId(), 203));
                            // all 203
                        }
                    } else {
                        for (DisplayResult dispResult : displayResultList) {
                            resultList.add(dispResult);
                        }
                    }
                }
            }
        } catch (IllegalArgumentException i) {
            // Both exception types are only logged; the list built so far is returned.
            LogUtil.error(TAG, "operateCardList IllegalArgumentException");
        } catch (RemoteException r) {
            LogUtil.error(TAG, "operateCardList RemoteException");
        } finally {
            if (client != null) {
                client.close();
            }
        }
        return resultList;
    }

    /**
     * Query business card status
     *
     * @param dispArg Display card parameters
     * @return Business card query results
     */
    @Deprecated
    @Override
    public int queryCardInfo(CardDisplayRequestArg dispArg) {
        // The value 4 is returned for each precondition failure and is also the default when no
        // state arrives, so a caller cannot tell a failed request from a reported state 4.
        if (context == null) {
            LogUtil.error(TAG, " queryCardInfo should Call CardMgrSdk.init() first.");
            return 4;
        }
        if (!YOYOCardUtil.checkAssistantPackage(context)) {
            LogUtil.error(TAG, "checkAssistantPackage ERROR!");
            return 4;
        }
        if (dispArg == null) {
            LogUtil.error(TAG, " queryCardInfo CardDisplayRequestArg is null.");
            return 4;
        }
        int result = 4;
        LogUtil.info(TAG, TAG + "queryCardInfo businessId:" + dispArg.getBusinessId()
                + " business:" + dispArg.getBusiness());
        // The request is a JSON string of the form {"businessId":…,"business":…}; if a put throws,
        // the object built so far is still sent.
        JSONObject root = new JSONObject();
        try {
            root.put("businessId", dispArg.getBusinessId());
            root.put("business", dispArg.getBusiness());
        } catch (JSONException e) {
            LogUtil.error(TAG, "queryCardInfo catch JSONException");
        }
        String queryParam = root.toString();

        Uri uri = Uri.parse("content://com.hihonor.assistant.displaycard");
        // Try-with-resources closes the client on every exit path, including the exception paths.
        try (ContentProviderClient client = context.getContentResolver()
            .acquireContentProviderClient(uri)) {
            if (client != null) {
                // The JSON goes in the string argument of call and no extras Bundle is passed.
                Bundle queryResult = client.call("queryCardInfo", queryParam, null);
                if (queryResult != null) {
                    // When the reply Bundle has no "state" key, getInt returns the default 4.
                    result = queryResult.getInt("state", 4);
                    LogUtil.info(TAG, TAG + " queryCardInfo over:" + result);
                }
            }
        } catch (IllegalArgumentException i) {
            LogUtil.error(TAG, "queryCardInfo IllegalArgumentException");
        } catch (RemoteException r) {
            LogUtil.error(TAG, "queryCardInfo RemoteException");
        }
        LogUtil.info(TAG, TAG + "queryCardInfo over:" + 4);
        return result;
    }

    /**
     * Use business as a categorization to view existing cards
     *
     * @param business Business type
     * @return List of business card information
     */
    @Deprecated
    @SuppressLint("Recycle")
    public List<CardInfo> queryBusinessInfo(String business) {
        // Every failure path returns this list, which may be empty but is never null.
        List<CardInfo> cardStackReqResult = new ArrayList<>();
        if (context == null) {
            LogUtil.error(TAG, " queryBusinessInfo should Call CardMgrSdk.init() first.");
            return cardStackReqResult;
        }
        if (!YOYOCardUtil.checkAssistantPackage(context)) {
            LogUtil.error(TAG, "checkAssistantPackage ERROR!");
            return cardStackReqResult;
        }

        // TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(business)) {
            LogUtil.error(TAG, " queryBusinessInfo business is empty.");
            return cardStackReqResult;
        }
        LogUtil.info(TAG, TAG + "queryBusinessInfo business:" + business);
        JSONObject root = new JSONObject();
        try {
            root.put("business", business);
        } catch (JSONException e) {
            LogUtil.error(TAG, "queryBusinessInfo catch JSONException");
        }
        String queryParam = root.toString();

        Uri uri = Uri.parse("content://com.hihonor.assistant.displaycard");
        try (ContentProviderClient client = context.getContentResolver()
            .acquireContentProviderClient(uri)) {
            if (client != null) {
                Bundle queryResult = client.call("queryBusinessInfo", queryParam, Bundle.EMPTY);
                if (queryResult != null) {
                    LogUtil.info(TAG, TAG + " queryBusinessInfo over:");
                    // The class loader taken from DisplayResult is used to unmarshal the CardInfo
                    // entries in the reply.
                    queryResult.setClassLoader(DisplayResult.class.getClassLoader());
                    // This replaces the empty list created above with the list the reply holds
                    // under "cardStackReqResult", when one is present.
                    ArrayList<CardInfo> replyList =
                        queryResult.getParcelableArrayList("cardStackReqResult");
                    if (replyList != null) {
                        cardStackReqResult = replyList;
                    }
                }
            } else {
                // A missing provider returns right away with the empty list and skips the closing
                // log line.
                LogUtil.info(TAG,
                    TAG + "client is null :" + "content://com.hihonor.assistant.displaycard");
                return cardStackReqResult;
            }
        } catch (IllegalArgumentException i) {
            LogUtil.error(TAG, "queryBusinessInfo IllegalArgumentException");
        } catch (RemoteException r) {
            LogUtil.error(TAG, "queryBusinessInfo RemoteException");
        }
        LogUtil.info(TAG, TAG + "queryBusinessInfo over:" + cardStackReqResult);
        return cardStackReqResult;
    }

    // DO NOT USE
    @Deprecated
    @Nullable
    @Override
    public List<DisplayResult> displayCardList(List<CardDisplayRequestArg> dispArgs) {
        // Follows the same steps as operateCardList, except that it first forces every argument's
        // operation to 1.
        if (context == null) {
            LogUtil.error(TAG, "displayCardList should Call CardMgrSdk.init() first.");
            return null;
        }

        if (!YOYOCardUtil.checkAssistantPackage(context)) {
            LogUtil.error(TAG, "checkAssistantPackage ERROR!");
            return null;
        }
        if (dispArgs == null || dispArgs.isEmpty()) {
            LogUtil.error(TAG, " dispArgs can not be null or empty");
            return null;
        }

        List<DisplayResult> resultList = new ArrayList<>();
        // Writes operation 1 into every caller-owned argument before sending, so those objects
        // keep that value after the call.
        dispArgs.forEach(arg -> arg.setOperation(1));
        Uri uri = Uri.parse("content://com.hihonor.assistant.displaycard");

        ContentProviderClient client = null;
        try {
            client = context.getContentResolver().acquireContentProviderClient(uri);
            if (client != null) {
                Bundle param = new Bundle();
                param.putParcelableArrayList("displayArgList",
                    new ArrayList<CardDisplayRequestArg>(dispArgs));
                Bundle result = client.call("onDisplayCardList", "", param);
                if (result == null) {
                    LogUtil.warn(TAG, "displayCardList bundle is null");
                } else {
                    result.setClassLoader(DisplayResult.class.getClassLoader());
                    ArrayList<DisplayResult> displayResultList = result
                        .getParcelableArrayList("displayResultList");
                    if (displayResultList == null || displayResultList.isEmpty()) {
                        for (CardDisplayRequestArg dispArg : dispArgs) {
                            resultList.add(new DisplayResult(dispArg.getBusiness(),
                                dispArg.getBusinessId(), 203));
                            // all 203
                        }
                    } else {
                        for (DisplayResult dispResult : displayResultList) {
                            resultList.add(dispResult);
                        }
                    }
                }
            }
        } catch (IllegalArgumentException i) {
            LogUtil.error(TAG, "displayCardList IllegalArgumentException");
        } catch (RemoteException r) {
            LogUtil.error(TAG, "displayCardList RemoteException");
        } finally {
            if (client != null) {
                client.close();
            }
        }
        return resultList;
    }

    // DO NOT USE
    @Deprecated
    @Override
    public Map<String, Integer> queryCardInfoList(
        List<CardDisplayRequestArg> cardDisplayRequestArgs) {
        // Maps each reported businessId to its state; an empty map is returned on every failure.
        Map<String, Integer> mapInfo = new HashMap<>();
        if (context == null) {
            LogUtil.error(TAG, " queryCardInfoList should Call CardMgrSdk.init() first.");
            return mapInfo;
        }
        if (!YOYOCardUtil.checkAssistantPackage(context)) {
            LogUtil.error(TAG, "checkAssistantPackage ERROR!");
            return mapInfo;
        }
        if (cardDisplayRequestArgs == null || cardDisplayRequestArgs.isEmpty()) {
            LogUtil.error(TAG, " queryCardInfoList cardDisplayRequestArgs cant be null or empty.");
            return mapInfo;
        }
        Uri uri = Uri.parse("content://com.hihonor.assistant.displaycard");
        // Builds one JSON object per argument, so two arguments are sent as
        // [{"businessId":…,"business":…},{"businessId":…,"business":…}].
        JSONArray root = new JSONArray();
        try {
            for (CardDisplayRequestArg dispArg : cardDisplayRequestArgs) {
                JSONObject item = new JSONObject();
                LogUtil.info(TAG, TAG + " queryCardInfo businessId:" + dispArg.getBusinessId()
                        + " business:" + dispArg.getBusiness());
                item.put("businessId", dispArg.getBusinessId());
                item.put("business", dispArg.getBusiness());
                root.put(item);
            }
        } catch (JSONException e) {
            // Unlike queryCardInfo, a JSONException while building the request abandons it and
            // returns the empty map.
            LogUtil.error(TAG, "queryCardInfoList catch JSONException");
            return mapInfo;
        }
        String queryParam = root.toString();

        ContentProviderClient client = null;
        try {
            client = context.getContentResolver().acquireContentProviderClient(uri);
            if (client != null) {
                Bundle queryResult = client.call("queryCardInfoList", queryParam, null);
                if (queryResult != null) {
                    // The reply carries its data as a JSON array string under "result", not as
                    // Parcelables.
                    String jsonData = queryResult.getString("result");
                    LogUtil.info(TAG, TAG + "queryCardInfoList over:" + jsonData);
                    JSONArray cardInfoList = new JSONArray(jsonData);
                    for (int i = 0; i < cardInfoList.length(); i++) {
                        JSONObject cardInfo = cardInfoList.getJSONObject(i);
                        // A reply item without businessId is stored under a null key and one
                        // without state gets 4; if a businessId repeats, the later item overwrites
                        // the earlier one.
                        mapInfo.put(cardInfo.optString("businessId", null),
                            cardInfo.optInt("state", 4));
                    }
                }
            }
        } catch (IllegalArgumentException i) {
            LogUtil.error(TAG, "queryCardInfoList IllegalArgumentException");
        } catch (RemoteException r) {
            LogUtil.error(TAG, "queryCardInfoList RemoteException");
        } catch (JSONException e) {
            // A malformed reply stops parsing, and the entries added before the bad item are kept
            // in the returned map.
            LogUtil.error(TAG, "catch JSONException");
        } finally {
            if (client != null) {
                client.close();
            }
        }
        return mapInfo;
    }

    /**
     * Shared by displayCard, removeCard and updateCard. It returns empty for precondition
     * failures, for a null reply Bundle, for a missing provider and for exceptions; a reply
     * without a usable DisplayResult gives code 203.
     */
    private Optional<DisplayResult> operateCard(CardDisplayRequestArg dispArg) {
        if (context == null) {
            LogUtil.error(TAG, " displayCard should Call CardMgrSdk.init() first.");
            return Optional.empty();
        }

        if (!YOYOCardUtil.checkAssistantPackage(context)) {
            LogUtil.error(TAG, "checkAssistantPackage ERROR!");
            return Optional.empty();
        }

        if (dispArg == null) {
            LogUtil.error(TAG, "dispArg should not be null.");
            return Optional.empty();
        }

        DisplayResult result = null;
        Uri uri = Uri.parse("content://com.hihonor.assistant.displaycard");

        ContentProviderClient client = null;
        try {
            client = context.getContentResolver().acquireContentProviderClient(uri);

            if (client != null) {
                Bundle param = new Bundle();
                // The single argument is sent under "displayArg" to the provider method
                // "onDisplayCard", with an empty string argument.
                param.putParcelable("displayArg", dispArg);
                Bundle bundle = client.call("onDisplayCard", "", param);
                if (bundle != null) {
                    bundle.setClassLoader(DisplayResult.class.getClassLoader());
                    Parcelable dispResult = bundle.getParcelable("displayResult");
                    // The instanceof test covers both a missing "displayResult" key, which gives
                    // null, and a Parcelable of another type; either case becomes a 203 result for
                    // the requested businessId.
                    if (dispResult instanceof DisplayResult) {
                        result = (DisplayResult) dispResult;

                    } else {
                        result = new DisplayResult(dispArg.getBusiness(),
                            dispArg.getBusinessId(), 203);
                    }
                    LogUtil.info(TAG, TAG + " displayCard dispArg over:" + result);
                } else {
                    LogUtil.warn(TAG, "displayCard bundle is null");
                    // This early return still passes through the finally block, so the client is
                    // closed.
                    return Optional.empty();
                }
            }
        } catch (IllegalArgumentException i) {
            LogUtil.error(TAG, "queryCardInfoList IllegalArgumentException");
        } catch (RemoteException r) {
            LogUtil.error(TAG, "queryCardInfoList RemoteException");
        } finally {
            if (client != null) {
                client.close();
            }
        }
        // result is still null only when no client was acquired or an exception was caught, and
        // both cases become an empty Optional.
        return Optional.ofNullable(result);
    }
}
