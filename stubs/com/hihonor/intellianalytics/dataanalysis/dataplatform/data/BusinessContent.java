package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the intelligence SDK's BusinessContent: common and business fields of a business event. */
public class BusinessContent {
    private final Map<String, String> commonFields;
    private final Map<String, String> businessFields;

    BusinessContent(Builder builder) {
        commonFields = new LinkedHashMap<>(builder.commonFields);
        businessFields = new LinkedHashMap<>(builder.businessFields);
    }

    public Map<String, String> getCommonFields() {
        return commonFields;
    }

    public Map<String, String> getBusinessFields() {
        return businessFields;
    }

    @Override
    public String toString() {
        return "common=" + commonFields + ", business=" + businessFields;
    }

    /** Builds the content. */
    public static class Builder {
        private final Map<String, String> commonFields = new LinkedHashMap<>();
        private final Map<String, String> businessFields = new LinkedHashMap<>();

        public Builder putCommonField(String key, String value) {
            commonFields.put(key, value);
            return this;
        }

        public Builder putCommonField(String key, long value) {
            commonFields.put(key, String.valueOf(value));
            return this;
        }

        public Builder putBusinessField(String key, String value) {
            businessFields.put(key, value);
            return this;
        }

        public Builder putBusinessField(String key, long value) {
            businessFields.put(key, String.valueOf(value));
            return this;
        }

        public BusinessContent build() {
            return new BusinessContent(this);
        }
    }
}
