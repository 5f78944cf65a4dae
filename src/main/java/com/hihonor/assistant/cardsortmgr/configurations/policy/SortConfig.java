/*
 * Holds one card's sort settings: business and type (joined as a "business-type" key), intent
 * code, remove reason, exposure thresholds, sort type and a JSON object of business params.
 * convertToJson and copyFromJson map these to and from a layout with cardType, businessParams and
 * cardTypePropertyBasicConfigs. toBusinessParams merges the stored params with caller-supplied
 * dynamic JSON into an outbound string, and equalsType matches a card by key without regard to
 * case. Builder assembles an instance with its params prefilled, and all fields are public and
 * mutable.
 */
package com.hihonor.assistant.cardsortmgr.configurations.policy;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.config.model.CardConfig;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public class SortConfig extends CardConfig {

    public static final String TAG = "SortConfig";
    /**
     * Sort type that, like an empty sort type, makes toBusinessParams return the stored params as
     * they are.
     */
    public static final String EXPOSURE_TIME_SORT = "ExposureTimeSort";
    public String type;
    public String business;
    public String removeReason;
    public String intentCode;
    public String hiboardExposureThreshold;
    public String launcherExposureThreshold;
    public String sortType;
    /**
     * Held by reference: setBusinessParams and copyFromJson store the caller's object itself, so
     * later changes on either side are shared, while convertToJson works on a deep copy.
     */
    public JsonObject businessParams;

    /**
     * get CardType
     *
     * @return String
     */
    public String getCardType() {
        // Null parts become the text "null" through string concatenation, e.g. business "news"
        // with type null gives "news-null".
        return getCombine(business, type);
    }

    /**
     * get CardIntentCode
     *
     * @return String
     */
    public String getCardIntentCode() {
        // Same key scheme as getCardType but with the intent code, e.g. business "news" and
        // intentCode "w1" give "news-w1".
        return getCombine(business, intentCode);
    }

    public final String getCombine(String business, String type) {
        return business + "-" + type;
    }

    /**
     * set CardType
     *
     * @param value string
     */
    public void setCardType(String value) {
        // Invalid input is only logged, and business and type keep their previous values.
        if (value == null) {
            LogUtils.error(TAG, "set cardType error  value is null ");
            return;
        }
        // split takes a regex and drops trailing empty parts: "news-weather" gives business "news"
        // and type "weather"; "a-b-c" gives "a" and "b" and loses "c"; "-x" gives an empty
        // business.
        String[] split = value.split("-");
        // "news", "" and "news-" all split to one part and are rejected.
        if (split.length <= 1) {
            LogUtils.error(TAG, "set cardType error : " + value);
            return;
        }
        this.business = split[0];
        this.type = split[1];
    }

    /**
     * 转化成 json 结构
     *
     * @return JsonObject
     */
    public JsonObject convertToJson() {
        JsonObject result = new JsonObject();
        result.addProperty("cardType", getCardType());
        // The copy keeps the two added keys below out of the stored businessParams; a null
        // removeReason or intentCode is written as JSON null.
        JsonObject paramsCopy = businessParams == null ? new JsonObject() : businessParams.deepCopy();
        paramsCopy.addProperty("removeReason", removeReason);
        paramsCopy.addProperty("intentCode", intentCode);
        // Thresholds and sort type are grouped under cardTypePropertyBasicConfigs, the block that
        // copyFromJson reads back.
        JsonObject basicConfig = new JsonObject();
        basicConfig.addProperty("hiboardExposureThreshold", hiboardExposureThreshold);
        basicConfig.addProperty("launcherExposureThreshold", launcherExposureThreshold);
        basicConfig.addProperty("sortType", sortType);
        result.add("businessParams", paramsCopy);
        result.add("cardTypePropertyBasicConfigs", basicConfig);
        return result;
    }

    /**
     * 从 json 结构中读取数据
     *
     * @param jsonObject 集合
     */
    public void copyFromJson(JsonObject jsonObject) {
        // A null input leaves every field unchanged.
        if (jsonObject == null) {
            return;
        }
        // A missing or non-primitive cardType yields null, so setCardType logs and keeps business
        // and type.
        setCardType(getJsonString(jsonObject.get("cardType")));

        // This local shadows the field; the null check at the absent-block branch below tests
        // whether the key was present at all.
        JsonElement businessParams = jsonObject.get("businessParams");
        if (businessParams != null && businessParams.isJsonObject()) {
            JsonObject params = businessParams.getAsJsonObject();
            // The nested object is stored itself, and intentCode and removeReason are read from
            // it, which is where convertToJson puts them.
            setBusinessParams(params);
            setIntentCode(getJsonString(params.get("intentCode")));
            setRemoveReason(getJsonString(params.get("removeReason")));
        }
        JsonElement basicConfigs = jsonObject.get("cardTypePropertyBasicConfigs");
        // Without a basic-config block the sort type defaults to "IntelligentSort" and the
        // thresholds are left unchanged.
        if (basicConfigs == null) {
            setSortType("IntelligentSort");
            // Flat input such as {"cardType":"news-weather","removeReason":"x","foo":1} is taken
            // as the params itself: cardType is removed from the caller's object, which becomes
            // businessParams {"removeReason":"x","foo":1}; intentCode is not read in this case.
            if (businessParams == null) {
                jsonObject.remove("cardType");
                setBusinessParams(jsonObject);
                setRemoveReason(getJsonString(jsonObject.get("removeReason")));
            }
            return;
        }
        // A block that is present but not an object leaves thresholds and sort type as they were.
        if (basicConfigs.isJsonObject()) {
            JsonObject propertyBasicConfigs = basicConfigs.getAsJsonObject();
            setHiboardExposureThreshold(getJsonString(propertyBasicConfigs.get("hiboardExposureThreshold")));
            setLauncherExposureThreshold(getJsonString(propertyBasicConfigs.get("launcherExposureThreshold")));
            // Unlike the absent-block case, a missing sortType here sets null with no default.
            setSortType((getJsonString(propertyBasicConfigs.get("sortType"))));
        }
    }

    /**
     * 转化成对外模型的字符串
     *
     * @param dynamicParams dynamic Params
     * @return String
     */
    public String toBusinessParams(String dynamicParams) {
        boolean isSortTypeNone = TextUtils.isEmpty(sortType) || TextUtils.equals(sortType, EXPOSURE_TIME_SORT);
        // The isSortTypeNone test covers null before contains is called; any sort type without
        // "IntelligentSort", or null params, returns the stored params as is, or "{}" when they
        // are null.
        if (isSortTypeNone || !sortType.contains("IntelligentSort") || businessParams == null) {
            LogUtils.info(TAG, "sortType: " + sortType + "businessParams is null:" + (businessParams == null));
            return (businessParams == null ? new JsonObject() : businessParams).toString();
        }
        // A null argument, or a null result from the parser, falls back to an empty object.
        JsonObject dynamicObj = Optional.ofNullable(dynamicParams)
            .map(JsonUtil::parseJson).orElse(new JsonObject());
        JsonObject result = new JsonObject();

        // sourceType and urgentImportance come from the stored params, while expectedLocation and
        // the exposure values come only from the dynamic input.
        String sourceType = getJsonString(businessParams.get("sourceType"));

        String urgentImportance = getJsonString(businessParams.get("urgentImportance"));

        String expectedLocation = getJsonString(dynamicObj.get("expectedLocation"));

        String exposureTimeToEnd = getJsonString(dynamicObj.get("exposureTimeToEnd"));

        String exposureCountToEnd = getJsonString(dynamicObj.get("exposureCountToEnd"));

        // Values that are missing or non-primitive are written as JSON null.
        result.addProperty("sourceType", sourceType);
        result.addProperty("urgentImportance", urgentImportance);


        result.addProperty("expectedLocation", expectedLocation);

        result.addProperty("exposureTimeToEnd", exposureTimeToEnd);

        result.addProperty("exposureCountToEnd", exposureCountToEnd);

        // A "time" object in the dynamic input receives expectedDuration from the stored params,
        // e.g. {"start":"1"} with expectedDuration "30" becomes
        // {"start":"1","expectedDuration":"30"}; without one, time is an empty object.
        JsonObject object = Optional.ofNullable(dynamicObj.get("time"))
            .filter(JsonElement::isJsonObject)
            .map(JsonElement::getAsJsonObject)
            .map(timeObj -> {
                timeObj.addProperty("expectedDuration", getJsonString(businessParams.get("expectedDuration")));
                return timeObj;
            }).orElse(new JsonObject());
        result.add("time", object);
        JsonObject staticParamsObj = new JsonObject();
        // Entries are copied by reference, not deep-copied; empty keys are skipped, and JSON null
        // values are kept because they are not Java null.
        Iterator<Map.Entry<String, JsonElement>> iterator = businessParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, JsonElement> next = iterator.next();
            String key = next.getKey();
            JsonElement value = next.getValue();
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            staticParamsObj.add(key, value);
        }
        // These keys are removed because they are set at top level or inside time, so with params
        // {"sourceType":"a","expectedDuration":"30","foo":"x"} staticParams holds only
        // {"foo":"x"}.
        staticParamsObj.remove("sourceType");
        staticParamsObj.remove("urgentImportance");
        staticParamsObj.remove("expectedLocation");
        staticParamsObj.remove("expectedDuration");
        result.add("staticParams", staticParamsObj);
        // dynamicParams and schema pass through only when they are JSON objects, and otherwise
        // become empty objects.
        JsonObject dynamicParamsObj = Optional.ofNullable(dynamicObj.get("dynamicParams"))
            .filter(JsonElement::isJsonObject)
            .map(JsonElement::getAsJsonObject)
            .orElse(new JsonObject());
        JsonObject schemaObj = Optional.ofNullable(dynamicObj.get("schema"))
            .filter(JsonElement::isJsonObject)
            .map(JsonElement::getAsJsonObject)
            .orElse(new JsonObject());
        result.add("dynamicParams", dynamicParamsObj);
        result.add("schema", schemaObj);
        return result.toString();
    }

    /**
     * Primitives are returned as text (5 gives "5", true gives "true"), while null, JSON null,
     * arrays and objects give null.
     */
    public final String getJsonString(JsonElement jsonElement) {
        return Optional.ofNullable(jsonElement)
            .filter(element -> !element.isJsonNull())
            .filter(JsonElement::isJsonPrimitive)
            .map(JsonElement::getAsString)
            .orElse(null);
    }

    /**
     * equalsType
     *
     * @param business business
     * @param type     type
     * @param code     code
     * @return boolean
     */
    public boolean equalsType(String business, String type, String code) {
        // Locale.ROOT keeps lower-casing independent of the device locale; because null parts
        // become "null", a card with type null matches a null type argument for the same business.
        String combine = getCombine(business, type).toLowerCase(Locale.ROOT);
        String intentCoder = getCombine(business, code).toLowerCase(Locale.ROOT);
        // Either key may match: a card "News"/"Weather" matches equalsType("news", "weather",
        // anything).
        return TextUtils.equals(getCardType().toLowerCase(Locale.ROOT), combine)
            || TextUtils.equals(getCardIntentCode().toLowerCase(Locale.ROOT), intentCoder);
    }

    /**
     * getBusiness
     *
     * @return String
     */
    public String getBusiness() {
        return business;
    }

    /**
     * getBusinessParams
     *
     * @return JsonObject
     */
    public JsonObject getBusinessParams() {
        return businessParams;
    }

    /**
     * getHiboardExposureThreshold
     *
     * @return String
     */
    public String getHiboardExposureThreshold() {
        return hiboardExposureThreshold;
    }

    /**
     * getIntentCode
     *
     * @return String
     */
    public String getIntentCode() {
        return intentCode;
    }

    /**
     * getLauncherExposureThreshold
     *
     * @return String
     */
    public String getLauncherExposureThreshold() {
        return launcherExposureThreshold;
    }

    /**
     * getRemoveReason
     *
     * @return String
     */
    public String getRemoveReason() {
        return removeReason;
    }

    /**
     * getSortType
     *
     * @return String
     */
    public String getSortType() {
        return sortType;
    }

    /**
     * getType
     *
     * @return String
     */
    public String getType() {
        return type;
    }

    /**
     * setBusiness
     *
     * @param business business
     */
    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * setBusinessParams
     *
     * @param businessParams businessParams
     */
    public void setBusinessParams(JsonObject businessParams) {
        this.businessParams = businessParams;
    }

    /**
     * setHiboardExposureThreshold
     *
     * @param hiboardExposureThreshold hiboardExposureThreshold
     */
    public void setHiboardExposureThreshold(String hiboardExposureThreshold) {
        this.hiboardExposureThreshold = hiboardExposureThreshold;
    }

    /**
     * setIntentCode
     *
     * @param intentCode intentCode
     */
    public void setIntentCode(String intentCode) {
        this.intentCode = intentCode;
    }

    /**
     * setLauncherExposureThreshold
     *
     * @param launcherExposureThreshold launcherExposureThreshold
     */
    public void setLauncherExposureThreshold(String launcherExposureThreshold) {
        this.launcherExposureThreshold = launcherExposureThreshold;
    }

    /**
     * setRemoveReason
     *
     * @param removeReason removeReason
     */
    public void setRemoveReason(String removeReason) {
        this.removeReason = removeReason;
    }

    /**
     * setSortType
     *
     * @param sortType sortType
     */
    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    /**
     * setType
     *
     * @param type type
     */
    public void setType(String type) {
        this.type = type;
    }


    /**
     * SortConfig 的 builder
     *
     */
    public static class Builder {
        public String business;
        public String type;
        public String intentCode;
        public String removeReason;
        public long deadLine;
        public String sortType;
        public String expectedDuration;
        public String expectedLocation;
        public String sourceType;
        public String urgentImportance;

        /**
         * build
         *
         * @return SortConfig
         */
        public SortConfig build() {
            // Each build returns a new SortConfig with its own params object; exposure thresholds
            // are left null.
            SortConfig compositionFullIndex = new SortConfig();
            compositionFullIndex.setBusiness(business);
            compositionFullIndex.setType(type);
            compositionFullIndex.setIntentCode(intentCode);
            compositionFullIndex.setRemoveReason(removeReason);
            // The default is written back into the builder field, so later builds from the same
            // builder keep "IntelligentSort".
            if (TextUtils.isEmpty(sortType)) {
                sortType = "IntelligentSort";
            }
            compositionFullIndex.setSortType(sortType);
            // All four keys are always present, null values as JSON null, so a built config takes
            // the full merge path in toBusinessParams while its sort type contains
            // "IntelligentSort".
            JsonObject businessParams = new JsonObject();
            businessParams.addProperty("sourceType", sourceType);
            businessParams.addProperty("urgentImportance", urgentImportance);
            businessParams.addProperty("expectedDuration", expectedDuration);
            businessParams.addProperty("expectedLocation", expectedLocation);
            compositionFullIndex.setBusinessParams(businessParams);
            return compositionFullIndex;
        }

        /**
         * setBusiness
         *
         * @param business business
         * @return Builder
         */
        public Builder setBusiness(String business) {
            this.business = business;
            return this;
        }

        /**
         * setDeadLine
         *
         * @param deadLine deadLine
         * @return Builder
         */
        public Builder setDeadLine(long deadLine) {
            this.deadLine = deadLine;
            return this;
        }

        /**
         * setExpectedDuration
         *
         * @param expectedDuration expectedDuration
         * @return Builder
         */
        public Builder setExpectedDuration(String expectedDuration) {
            this.expectedDuration = expectedDuration;
            return this;
        }

        /**
         * setExpectedLocation
         *
         * @param expectedLocation expectedLocation
         * @return Builder
         */
        public Builder setExpectedLocation(String expectedLocation) {
            this.expectedLocation = expectedLocation;
            return this;
        }

        /**
         * setIntentCode
         *
         * @param intentCode intentCode
         * @return Builder
         */
        public Builder setIntentCode(String intentCode) {
            this.intentCode = intentCode;
            return this;
        }

        /**
         * setRemoveReason
         *
         * @param removeReason removeReason
         * @return Builder
         */
        public Builder setRemoveReason(String removeReason) {
            this.removeReason = removeReason;
            return this;
        }

        /**
         * setSortType
         *
         * @param sortType sortType
         * @return Builder
         */
        public Builder setSortType(String sortType) {
            this.sortType = sortType;
            return this;
        }

        /**
         * setSourceType
         *
         * @param sourceType sourceType
         * @return Builder
         */
        public Builder setSourceType(String sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        /**
         * setType
         *
         * @param type type
         * @return Builder
         */
        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * setUrgentImportance
         *
         * @param urgentImportance urgentImportance
         * @return Builder
         */
        public Builder setUrgentImportance(String urgentImportance) {
            this.urgentImportance = urgentImportance;
            return this;
        }
    }
}
