/*
 * Pairs a message Header with its Payload, and they are parcelled in that order. A Gson
 * deserializer builds the pair from a JSON object that has both "header" and "payload" members.
 * getHeaderKey joins the header's namespace and name into one dotted key. Both fields start as
 * fresh empty objects, so the no-arg constructor, and the deserializer when either member is
 * missing, yield empty objects rather than null.
 */
package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.hihonor.voicekit.voiceservice.common.payload.Header;
import com.hihonor.voicekit.voiceservice.common.payload.Payload;
import com.hihonor.voicekit.voiceservice.common.utils.GsonUtils;
import com.hihonor.voicekit.voiceservice.common.utils.IALog;

import java.lang.reflect.Type;

/**
 * Header and payload pair
 *
 */
public class HeaderPayload implements Parcelable {
    private Header header = new Header();

    private Payload payload = new Payload();

    public HeaderPayload() {
    }

    public HeaderPayload(Parcel in) {
        // readParcelable gives null where null was written. getHeaderKey needs a non-null header.
        header = in.readParcelable(Header.class.getClassLoader());
        payload = in.readParcelable(Payload.class.getClassLoader());
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(header, flags);
        dest.writeParcelable(payload, flags);
    }

    public String getHeaderKey() {
        // A namespace "A" with name "B" gives "A.B"; a null part appears as the text "null".
        return header.getNamespace() + "." + header.getName();
    }

    public static class HeaderPayloadDeserialize implements JsonDeserializer<HeaderPayload> {
        public static final String TAG = "HeaderPayloadDeserialize";

        @Override
        public HeaderPayload deserialize(JsonElement jsonElement, Type type,
                JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            HeaderPayload headerPayload = new HeaderPayload();
            if (jsonElement == null) {
                IALog.error(TAG, "json element null");
                return headerPayload;
            }
            // Input that is not a JSON object, such as an array, a primitive or JsonNull, makes
            // getAsJsonObject throw IllegalStateException out of this method.
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (jsonObject == null) {
                IALog.error(TAG, "jsonObject is null");
                return headerPayload;
            }
            // If either member is missing, the empty default pair is returned unchanged.
            if (jsonObject.has("header") && jsonObject.has("payload")) {
                // If the conversion yields null, the method returns with a null header and the
                // default payload.
                headerPayload.header = GsonUtils.toBean(jsonObject.get("header"), Header.class);
                if (headerPayload.getHeader() == null) {
                    IALog.error(TAG, "voice payload");
                    return headerPayload;
                }

                JsonElement payloadJson = jsonObject.get("payload");
                // The payload keeps the raw JSON object rather than a typed bean. An explicit JSON
                // null arrives as JsonNull, not Java null, and getAsJsonObject throws
                // IllegalStateException on it.
                Payload p = new Payload();
                if (payloadJson != null) {
                    p.setJsonObject(payloadJson.getAsJsonObject());
                }
                headerPayload.payload = p;
            }
            return headerPayload;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HeaderPayload> CREATOR = new Creator<HeaderPayload>() {
        @Override
        public HeaderPayload createFromParcel(Parcel in) {
            return new HeaderPayload(in);
        }

        @Override
        public HeaderPayload[] newArray(int size) {
            return new HeaderPayload[size];
        }
    };
}
