package com.hihonor.cloudservice.framework.network.restclient;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the REST client's Headers: HTTP header names and values, names compared case-insensitively. */
public final class Headers {
    private final List<String> namesAndValues;

    private Headers(Builder builder) {
        this.namesAndValues = new ArrayList<>(builder.namesAndValues);
    }

    /** The last value of the header, or "" when it is absent. */
    public String get(String name) {
        for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (namesAndValues.get(i).equalsIgnoreCase(name)) {
                return namesAndValues.get(i + 1);
            }
        }
        return "";
    }

    public int size() {
        return namesAndValues.size() / 2;
    }

    public String name(int index) {
        return namesAndValues.get(index * 2);
    }

    public String value(int index) {
        return namesAndValues.get(index * 2 + 1);
    }

    /** Collects headers in order. */
    public static final class Builder {
        private final List<String> namesAndValues = new ArrayList<>();

        public Builder add(String name, String value) {
            namesAndValues.add(name);
            namesAndValues.add(value == null ? "" : value);
            return this;
        }

        public Headers build() {
            return new Headers(this);
        }
    }
}
