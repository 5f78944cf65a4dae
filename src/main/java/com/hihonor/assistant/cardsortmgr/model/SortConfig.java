/*
 * Holds the sorting attributes of one card, all but deadLine as strings, and converts them to and
 * from JSON. The card type is not stored; it is derived as business, a hyphen and type, and
 * setCardType splits it back into those two fields. convertJson and copyToJson form a flat round
 * trip through keys named after the fields, while toBusinessParams builds a nested request body
 * after filling some blank fields from a caller's JSON. The nested Builder fills a single instance
 * through the normal setters.
 */
package com.hihonor.assistant.cardsortmgr.model;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.config.model.CardConfig;
import com.hihonor.assistant.cardmgr.utils.LogUtil;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Locale;
import java.util.Optional;

public class SortConfig extends CardConfig {
    public static final String TAG = "SortConfig";
    public String business;
    public String businessStage;
    public int deadLine;
    public String eventType;
    public String expectedDuration;
    public String expectedLocation;
    public String extension;
    public String frequency;
    public String influence;
    public String isPeriodic;
    public String removeReason;
    public String sourceType;
    public String spaceProp;
    public String timeliness;
    public String type;
    public String urgentImportance;

    /**
     * build returns the same instance each time rather than a copy, so setter calls made on the
     * builder after build still change the object already handed out.
     */
    public static class Builder {
        public SortConfig sortConfig;

        public Builder() {
            this.sortConfig = new SortConfig();
        }

        public SortConfig build() {
            return this.sortConfig;
        }

        public Builder setBusiness(String business) {
            this.sortConfig.setBusiness(business);
            return this;
        }

        public Builder setDeadLine(int deadLine) {
            this.sortConfig.setDeadLine(deadLine);
            return this;
        }

        public Builder setExpectedDuration(String expectedDuration) {
            this.sortConfig.setExpectedDuration(expectedDuration);
            return this;
        }

        public Builder setExpectedLocation(String expectedLocation) {
            this.sortConfig.setExpectedLocation(expectedLocation);
            return this;
        }

        public Builder setRemoveReason(String removeReason) {
            this.sortConfig.setRemoveReason(removeReason);
            return this;
        }

        public Builder setSourceType(String sourceType) {
            this.sortConfig.setSourceType(sourceType);
            return this;
        }

        public Builder setType(String type) {
            this.sortConfig.setType(type);
            return this;
        }

        public Builder setUrgentImportance(String urgentImportance) {
            this.sortConfig.setUrgentImportance(urgentImportance);
            return this;
        }
    }

    /**
     * Yields text only for a JSON primitive: numbers and booleans come back as their string form,
     * while a missing key, a JSON null, an object or an array all give null.
     */
    private String getJsonString(JsonElement jsonElement) {
        return Optional.ofNullable(jsonElement).filter(element -> !element.isJsonNull()).filter(JsonElement::isJsonPrimitive).map(JsonElement::getAsString).orElse(null);
    }

    /**
     * Compares business-hyphen-type ignoring case in the root locale, so business Foo with type
     * Bar matches a config holding foo and BAR; a null on either side is joined in as the text
     * null rather than failing.
     */
    public boolean equalsType(String business, String type) {
        String lowerCase = (business + "-" + type).toLowerCase(Locale.ROOT);
        return TextUtils.equals(getCardType().toLowerCase(Locale.ROOT), lowerCase);
    }

    public String getBusiness() {
        return this.business;
    }

    public String getBusinessStage() {
        return this.businessStage;
    }

    /**
     * Built on each call; a null business or type appears as the text null, for example null-b.
     */
    public String getCardType() {
        return this.business + "-" + this.type;
    }

    public int getDeadLine() {
        return this.deadLine;
    }

    public String getEventType() {
        return this.eventType;
    }

    public String getExpectedDuration() {
        return this.expectedDuration;
    }

    public String getExpectedLocation() {
        return this.expectedLocation;
    }

    public String getExtension() {
        return this.extension;
    }

    public String getFrequency() {
        return this.frequency;
    }

    public String getInfluence() {
        return this.influence;
    }

    public String getIsPeriodic() {
        return this.isPeriodic;
    }

    public String getRemoveReason() {
        return this.removeReason;
    }

    public String getSourceType() {
        return this.sourceType;
    }

    public String getSpaceProp() {
        return this.spaceProp;
    }

    public String getTimeliness() {
        return this.timeliness;
    }

    public String getType() {
        return this.type;
    }

    public String getUrgentImportance() {
        return this.urgentImportance;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setBusinessStage(String businessStage) {
        this.businessStage = businessStage;
    }

    /**
     * Splits on every hyphen but keeps only the first two pieces: a-b-c sets business a and type
     * b, dropping c. A value with no hyphen, or only a trailing one such as a-, yields one piece,
     * so it only logs and both fields keep their old values; a leading hyphen such as -b sets an
     * empty business.
     */
    public void setCardType(String cardType) {
        if (cardType == null) {
            LogUtil.err(TAG, "set cardType error  value is null ");
            return;
        }
        String[] split = cardType.split("-");
        if (split.length > 1) {
            this.business = split[0];
            this.type = split[1];
            return;
        }
        LogUtil.err(TAG, "set cardType error : " + cardType);
    }

    public void setDeadLine(int deadLine) {
        this.deadLine = deadLine;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setExpectedDuration(String expectedDuration) {
        this.expectedDuration = expectedDuration;
    }

    public void setExpectedLocation(String expectedLocation) {
        this.expectedLocation = expectedLocation;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setInfluence(String influence) {
        this.influence = influence;
    }

    public void setIsPeriodic(String isPeriodic) {
        this.isPeriodic = isPeriodic;
    }

    public void setRemoveReason(String removeReason) {
        this.removeReason = removeReason;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSpaceProp(String spaceProp) {
        this.spaceProp = spaceProp;
    }

    public void setTimeliness(String timeliness) {
        this.timeliness = timeliness;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrgentImportance(String urgentImportance) {
        this.urgentImportance = urgentImportance;
    }

    /**
     * Fills blank sourceType, urgentImportance and expectedLocation from the matching keys of
     * params and keeps them in this object, so the call changes its state; values already set win
     * over params. A null params is treated as an empty object.
     */
    public String toBusinessParams(String params) {
        JsonObject paramsObject = Optional.ofNullable(params).map(JsonUtil::parseJson).orElse(new JsonObject());
        this.sourceType = TextUtils.isEmpty(this.sourceType) ? getJsonString(paramsObject.get("sourceType")) : this.sourceType;
        this.urgentImportance = TextUtils.isEmpty(this.urgentImportance) ? getJsonString(paramsObject.get("urgentImportance")) : this.urgentImportance;
        this.expectedLocation = TextUtils.isEmpty(this.expectedLocation) ? getJsonString(paramsObject.get("expectedLocation")) : this.expectedLocation;
        // Only a time value that is a JSON object is kept, with expectedDuration written into it;
        // if params has no such object the output holds an empty time object and expectedDuration
        // is left out.
        JsonObject timeObject = Optional.ofNullable(paramsObject.get("time")).filter(JsonElement::isJsonObject).map(JsonElement::getAsJsonObject).map(time -> {
            time.addProperty("expectedDuration", this.expectedDuration);
            return time;
        }).orElse(new JsonObject());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sourceType", this.sourceType);
        jsonObject.addProperty("urgentImportance", this.urgentImportance);
        jsonObject.add("time", timeObject);
        jsonObject.addProperty("expectedLocation", this.expectedLocation);
        // Static attributes are taken from the fields as they stand; no params value is used for
        // them.
        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("eventType", this.eventType);
        jsonObject2.addProperty("influence", this.influence);
        jsonObject2.addProperty("businessStage", this.businessStage);
        jsonObject2.addProperty("spaceProp", this.spaceProp);
        jsonObject2.addProperty("timeliness", this.timeliness);
        jsonObject2.addProperty("frequency", this.frequency);
        jsonObject2.addProperty("isPeriodic", this.isPeriodic);
        jsonObject2.addProperty("extension", this.extension);
        jsonObject.add("staticParams", jsonObject2);
        // The dynamic section always carries status and extension as empty strings.
        JsonObject jsonObject3 = new JsonObject();
        jsonObject3.addProperty("status", "");
        jsonObject3.addProperty("extension", "");
        jsonObject.add("dynamicParams", jsonObject3);
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        return "SortConfig{business='" + this.business + "', type='" + this.type + "', sourceType='" + this.sourceType + "', urgentImportance='" + this.urgentImportance + "', expectedDuration='" + this.expectedDuration + "', deadLine='" + this.deadLine + "', expectedLocation='" + this.expectedLocation + "', eventType='" + this.eventType + "', influence='" + this.influence + "', businessStage='" + this.businessStage + "', spaceProp='" + this.spaceProp + "', timeliness='" + this.timeliness + "', frequency='" + this.frequency + "', isPeriodic='" + this.isPeriodic + "', extension='" + this.extension + "', removeReason='" + this.removeReason + "'}";
    }

    /**
     * Writes the combined cardType instead of separate business and type keys and leaves out
     * deadLine, so a round trip through copyToJson does not carry deadLine.
     */
    public JsonObject convertJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cardType", getCardType());
        jsonObject.addProperty("sourceType", getSourceType());
        jsonObject.addProperty("urgentImportance", getUrgentImportance());
        jsonObject.addProperty("expectedDuration", getExpectedDuration());
        jsonObject.addProperty("expectedLocation", getExpectedLocation());
        jsonObject.addProperty("eventType", getEventType());
        jsonObject.addProperty("influence", getInfluence());
        jsonObject.addProperty("businessStage", getBusinessStage());
        jsonObject.addProperty("spaceProp", getSpaceProp());
        jsonObject.addProperty("timeliness", getTimeliness());
        jsonObject.addProperty("frequency", getFrequency());
        jsonObject.addProperty("isPeriodic", getIsPeriodic());
        jsonObject.addProperty("extension", getExtension());
        jsonObject.addProperty("removeReason", getRemoveReason());
        return jsonObject;
    }

    /**
     * Reads values from the given object into this one, the reverse of convertJson: every key it
     * names is overwritten, so a missing or non-primitive key sets that field to null. cardType
     * goes through setCardType, so a missing or hyphen-free cardType leaves business and type
     * untouched; deadLine is never read.
     */
    public void copyToJson(JsonObject jsonObject) {
        setCardType(getJsonString(jsonObject.get("cardType")));
        setSourceType(getJsonString(jsonObject.get("sourceType")));
        setUrgentImportance(getJsonString(jsonObject.get("urgentImportance")));
        setExpectedDuration(getJsonString(jsonObject.get("expectedDuration")));
        setExpectedLocation(getJsonString(jsonObject.get("expectedLocation")));
        setEventType(getJsonString(jsonObject.get("eventType")));
        setInfluence(getJsonString(jsonObject.get("influence")));
        setBusinessStage(getJsonString(jsonObject.get("businessStage")));
        setSpaceProp(getJsonString(jsonObject.get("spaceProp")));
        setTimeliness(getJsonString(jsonObject.get("timeliness")));
        setFrequency(getJsonString(jsonObject.get("frequency")));
        setIsPeriodic(getJsonString(jsonObject.get("isPeriodic")));
        setExtension(getJsonString(jsonObject.get("extension")));
        setRemoveReason(getJsonString(jsonObject.get("removeReason")));
    }
}
