/*
 * Holds one card's sort record as a Room row, keyed by the pair of businessId and business. Most
 * fields are plain columns with getters and setters. extras3 holds a comma-separated card-type
 * list, read by isExternalApp and getCardDisplayType. extras4 holds the exposure refresh time as
 * decimal text. extras6 holds JSON whose keys are read through a cached map, and the two caches
 * behind it must be reset by setExtras6 or kept in step by putExtra6. clone gives each copy its
 * own caches, so changes to extra data on one copy do not show on another.
 */
package com.hihonor.assistant.cardsortmgr.database.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;

import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * card sort entity
 *
 */
@Entity(indices = @Index(value = {"businessId", "business"}, unique = true), primaryKeys = { "businessId", "business" })
public class CardSortEntity implements Cloneable {

    private static final String TAG = "CardSortEntity";

    // Starts at -1 from the constructor. This is the column value; getBooth(CardSortEntity) reads
    // the separate "booth" key from extras6 instead.
    private int booth;

    private int boothSwitchState;

    @NonNull
    private String business;

    @NonNull
    private String businessId;

    private String businessParams;

    private String cardInstanceId;

    private long cardVersionCode;

    private String detailType;

    private int displayResult;

    private long endTime;

    private String extras1;

    private String extras2;

    private String extras3;

    private String extras4;

    private String extras5;

    private String extras6;

    // Not persisted by Room; built from extras6 by the first putExtra6 call and then reused until
    // setExtras6 replaces extras6.
    @Ignore
    private JSONObject extraJson;

    // Not persisted by Room; a map parsed from extras6 and then reused. putExtra6 writes its key
    // here too, and setExtras6 clears it. Changes made through setExtraData or clearExtraKey stay in
    // this map and are never written back to extras6.
    @Ignore
    public Map<String, String> extraData;

    private int failCount;

    private int operation;

    private long packageVersionCode;

    private String sessionId;

    // Starts at Integer.MAX_VALUE, the largest int, until a sort order is assigned.
    private int sortOrder = Integer.MAX_VALUE;

    private long startTime;

    // Starts at 1 on every new entity; the clone fallback path relies on this default.
    private int switchState = 1;

    private long topDuration;

    private String type;

    // Set again in the constructor, so it holds the creation time until Room or setUpdateTime
    // overwrites it.
    private long updateTime = System.currentTimeMillis();

    private String widgetClass;

    private String widgetPackage;

    // Sets displayResult to 100 and booth to -1. The fields left unset keep the defaults from
    // their declarations.
    public CardSortEntity() {
        displayResult = 100;
        updateTime = System.currentTimeMillis();
        cardVersionCode = 0;
        packageVersionCode = 0;
        booth = -1;
    }

    // Returns an empty Optional when the "uuid" key is absent, or when extras6 could not be parsed
    // and the cached map is empty.
    public Optional<String> getUuid() {
        return Optional.ofNullable(getJsonExtras().get("uuid"));
    }

    public Optional<String> getWearData() {
        return Optional.ofNullable(getJsonExtras().get("STCardData"));
    }

    public Optional<String> getLanguageTag() {
        return Optional.ofNullable(getJsonExtras().get("languageTag"));
    }

    // Parses extras6 on the first call after creation or setExtras6. When jsonToBean yields
    // nothing, an empty map is cached, so later calls do not parse again.
    private Map<String, String> getJsonExtras() {
        if (extraData == null) {
            extraData = JsonUtil.jsonToBean(extras6, HashMap.class).orElse(new HashMap<>());
        }
        return extraData;
    }

    // Returns true for the exact value "true" or for any value containing "external", for example
    // "widget,external". Returns false for null.
    public boolean isExternalApp() {
        if ("true".equals(extras3)) {
            return true;
        }
        return Optional.ofNullable(extras3).map(item -> item.contains("external")).orElse(false);
    }

    public int getCardDisplayType() {
        // The values "true", "false", null and empty carry no type list, so they map to display
        // type 0.
        if ("true".equals(extras3) || "false".equals(extras3) || TextUtils.isEmpty(extras3)) {
            return 0;
        }
        // A type's position in this array is both its return value and its priority. The first
        // array entry present in extras3 wins, whatever order extras3 lists them in. For example
        // "js,widget" returns 1, because "widget" is checked before "js".
        String[] typeKey = new String[]{"native", "widget", "js", "interaction", "component", "pattern"};
        return Optional.ofNullable(extras3)
                .map(item -> item.split(","))
                .map(extTypeArr -> {
                    // Tokens are compared whole and are not trimmed. "native, js" splits into
                    // "native" and " js", so only "native" matches and the result is 0.
                    List<String> extTypes = Arrays.asList(extTypeArr);
                    for (int i = 0; i < typeKey.length; i++) {
                        if (extTypes.contains(typeKey[i])) {
                            return i;
                        }
                    }
                    return 0;
                })
                .orElse(0);
    }

    public String getSceneCardInfo() {
        return getJsonExtras().get("sceneCardInfo");
    }

    public String getSceneMultiCardInfo() {
        return getJsonExtras().get("sceneMultiCardInfo");
    }

    public String getRemoveReason() {
        return getJsonExtras().get("removeReasons");
    }

    // Returns 0 when the key is missing or empty, or when its text is not a valid long, as with
    // "12a".
    public long getMaxExposureTime() {
        String maxExposureTime = getJsonExtras().get("maxExposureTime");
        if (TextUtils.isEmpty(maxExposureTime)) {
            return 0L;
        }
        try {
            return Long.parseLong(maxExposureTime);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getViewData() {
        return getJsonExtras().get("viewData");
    }

    // The new value is visible to getExtraData and to the other map-based getters, but getExtras6
    // still returns the old JSON text.
    public void setExtraData(String key, String value) {
        if (extraData == null) {
            extraData = getJsonExtras();
        }
        extraData.put(key, value);
    }

    public void clearExtraKey(String key) {
        if (extraData == null) {
            extraData = getJsonExtras();
        }
        extraData.remove(key);
    }

    // Returns null when the key is absent from the parsed extras6 map.
    public String getExtraData(String key) {
        if (extraData == null) {
            extraData = getJsonExtras();
        }
        return extraData.get(key);
    }

    // Long.parseLong throws NumberFormatException for null as well as for non-numeric text. An
    // unset extras4 therefore yields -1.
    public long getCardExposureRefreshTime() {
        try {
            return Long.parseLong(extras4);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    // Stores the value as decimal text, for example 1500 becomes "1500", which
    // getCardExposureRefreshTime parses back.
    public void setCardExposureRefreshTime(long cardExposureRefreshTime) {
        extras4 = Long.toString(cardExposureRefreshTime);
    }

    // Returns an empty string instead of null when the key is missing or empty. The same applies
    // to intent codes 2 and 3.
    public String getIntentCode1() {
        String intentCode = getJsonExtras().get("intentCode1");
        return TextUtils.isEmpty(intentCode) ? "" : intentCode;
    }

    public String getIntentCode2() {
        String intentCode = getJsonExtras().get("intentCode2");
        return TextUtils.isEmpty(intentCode) ? "" : intentCode;
    }

    public String getIntentCode3() {
        String intentCode = getJsonExtras().get("intentCode3");
        return TextUtils.isEmpty(intentCode) ? "" : intentCode;
    }

    // Writes into extraJson, extras6 and, once parsed, extraData. When extras6 is not valid JSON,
    // the error is logged and extras6 stays unchanged.
    public void putExtra6(String key, String value) {
        try {
            if (extraJson == null) {
                extraJson = TextUtils.isEmpty(extras6) ? new JSONObject() : new JSONObject(extras6);
            }
            extraJson.put(key, value);
            // extras6 is rebuilt from the whole JSON object on each call, so every key added
            // earlier is kept in the stored column.
            extras6 = extraJson.toString();
            // When the map has not been parsed yet, nothing is written here. The next
            // getJsonExtras call parses the updated extras6 and picks the key up then.
            if (extraData != null) {
                extraData.put(key, value);
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "putExtra6 json error");
        }
    }

    // Reads the "booth" extra of the entity passed in, not this entity's booth field or extras.
    // For example "3" returns 3. A missing key returns -1, and "x" returns -1 after logging.
    public int getBooth(CardSortEntity item) {
        int booth = -1;
        String boothStr = item.getExtraData("booth");
        if (!TextUtils.isEmpty(boothStr)) {
            try {
                booth = Integer.parseInt(boothStr);
            } catch (NumberFormatException e1) {
                LogUtils.error(TAG, "getBooth  NumberFormatException");
            }
        }
        return booth;
    }

    @Override
    public String toString() {
        // packageVersionCode is printed under the label curtCardVersionCode. extras6 is printed as
        // its raw JSON text.
        return "CardSortEntity{" +
                "businessId='" + businessId + '\'' +
                ", business='" + business + '\'' +
                ", type='" + type + '\'' +
                ", widgetPackage='" + widgetPackage + '\'' +
                ", widgetClass='" + widgetClass + '\'' +
                ", cardInstanceId='" + cardInstanceId + '\'' +
                ", operation=" + operation +
                ", endTime=" + endTime +
                ", businessParams='" + businessParams + '\'' +
                ", displayResult=" + displayResult +
                ", topDuration=" + topDuration +
                ", failCount=" + failCount +
                ", startTime=" + startTime +
                ", updateTime=" + updateTime +
                ", sortOrder=" + sortOrder +
                ", detailType='" + detailType + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", switchState=" + switchState +
                ", cardVersionCode=" + cardVersionCode +
                ", curtCardVersionCode=" + packageVersionCode +
                ", extras1='" + extras1 + '\'' +
                ", extras2='" + extras2 + '\'' +
                ", extras3='" + extras3 + '\'' +
                ", extras4='" + extras4 + '\'' +
                ", extras5='" + extras5 + '\'' +
                ", extras6='" + extras6 + '\'' +
                ", booth='" + booth + '\'' +
                ", boothSwitchState='" + boothSwitchState + '\'' +
                '}';
    }

    @Override
    @NonNull
    public CardSortEntity clone() {
        try {
            // The clone gets its own copies of the extraData map and the extraJson object, so extra
            // data changed on one does not show on the other.
            CardSortEntity copy = (CardSortEntity) super.clone();
            // A null map stays null in the copy, so the copy parses its own extras6 on first read.
            if (extraData != null) {
                copy.extraData = new HashMap<>(extraData);
            }
            if (extraJson != null) {
                try {
                    copy.extraJson = new JSONObject(extraJson.toString());
                } catch (JSONException e) {
                    copy.extraJson = null;
                }
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            LogUtil.info(TAG, "CloneNotSupportedException");
            CardSortEntity entity = new CardSortEntity();
            entity.setBusiness(getBusiness());
            entity.setBusinessId(getBusinessId());
            entity.setType(getType());
            entity.setEndTime(getEndTime());
            entity.setUpdateTime(getUpdateTime());
            entity.setWidgetPackage(getWidgetPackage());
            entity.setWidgetClass(getWidgetClass());
            entity.setCardInstanceId(getCardInstanceId());
            entity.setBusinessParams(getBusinessParams());
            entity.setStartTime(getStartTime());
            entity.setExtras1(getExtras1());
            entity.setExtras2(getExtras2());
            entity.setExtras3(getExtras3());
            entity.setExtras4(getExtras4());
            entity.setExtras5(getExtras5());
            // Going through setExtras6 leaves the new entity with empty caches, so it parses its
            // extras6 on first use.
            entity.setExtras6(getExtras6());
            entity.setOperation(getOperation());
            entity.setFailCount(getFailCount());
            entity.setSortOrder(getSortOrder());
            entity.setDetailType(getDetailType());
            entity.setBooth(getBooth());
            entity.setBoothSwitchState(getBoothSwitchState());
            return entity;
        }
    }

    public int getBooth() {
        return booth;
    }

    public int getBoothSwitchState() {
        return boothSwitchState;
    }

    @NonNull
    public String getBusiness() {
        return business;
    }

    @NonNull
    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessParams() {
        return businessParams;
    }

    public String getCardInstanceId() {
        return cardInstanceId;
    }

    public long getCardVersionCode() {
        return cardVersionCode;
    }

    public String getDetailType() {
        return detailType;
    }

    public int getDisplayResult() {
        return displayResult;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getExtras1() {
        return extras1;
    }

    public String getExtras2() {
        return extras2;
    }

    public String getExtras3() {
        return extras3;
    }

    public String getExtras4() {
        return extras4;
    }

    public String getExtras5() {
        return extras5;
    }

    // Returns only what setExtras6 or putExtra6 last stored. Values set through setExtraData or
    // removed by clearExtraKey are not reflected here.
    @Deprecated
    public String getExtras6() {
        return extras6;
    }

    public int getFailCount() {
        return failCount;
    }

    public int getOperation() {
        return operation;
    }

    public long getPackageVersionCode() {
        return packageVersionCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getSwitchState() {
        return switchState;
    }

    // Title and extras2 are the same field, so setTitle and setExtras2 overwrite each other.
    public String getTitle() {
        return extras2;
    }

    public long getTopDuration() {
        return topDuration;
    }

    public String getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getWidgetClass() {
        return widgetClass;
    }

    public String getWidgetPackage() {
        return widgetPackage;
    }

    public void setBooth(int booth) {
        this.booth = booth;
    }

    public void setBoothSwitchState(int boothSwitchState) {
        this.boothSwitchState = boothSwitchState;
    }

    public void setBusiness(@NonNull String business) {
        this.business = business;
    }

    public void setBusinessId(@NonNull String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessParams(String businessParams) {
        this.businessParams = businessParams;
    }

    public void setCardInstanceId(String cardInstanceId) {
        this.cardInstanceId = cardInstanceId;
    }

    /**
     * extras3 is used to store the card type
     * may be a string combination
     *
     * @param cardType card type
     */
    public void setCardType(String cardType) {
        // Stores the value that isExternalApp and getCardDisplayType read. It writes the same
        // field as setExtras3.
        this.extras3 = cardType;
    }

    public void setCardVersionCode(long cardVersionCode) {
        this.cardVersionCode = cardVersionCode;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public void setDisplayResult(int displayResult) {
        this.displayResult = displayResult;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExtras1(String extras1) {
        this.extras1 = extras1;
    }

    public void setExtras2(String extras2) {
        this.extras2 = extras2;
    }

    public void setExtras3(String extras3) {
        this.extras3 = extras3;
    }

    public void setExtras4(String extras4) {
        this.extras4 = extras4;
    }

    public void setExtras5(String extras5) {
        this.extras5 = extras5;
    }

    @Deprecated
    public void setExtras6(String extras6) {
        // Replaces the JSON text; the two lines after it drop both caches.
        this.extras6 = extras6;
        // Without this reset, the next putExtra6 would add the key to the old JSON object and
        // write that object's content over the new extras6.
        extraJson = null;
        // Dropping the map makes the next getter parse the new text instead of returning keys from
        // the previous extras6.
        extraData = null;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setPackageVersionCode(long packageVersionCode) {
        this.packageVersionCode = packageVersionCode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    // A new entity holds Integer.MAX_VALUE here until a value is set; any int value is accepted as
    // given.
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    // Writes extras2, the same field that setExtras2 sets and getExtras2 returns.
    public void setTitle(String extras2) {
        this.extras2 = extras2;
    }

    public void setTopDuration(long topDuration) {
        this.topDuration = topDuration;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWidgetClass(String widgetClass) {
        this.widgetClass = widgetClass;
    }

    public void setWidgetPackage(String widgetPackage) {
        this.widgetPackage = widgetPackage;
    }
}
