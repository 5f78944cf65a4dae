/*
 * Wraps a Gson JsonObject so it can cross process boundaries as a Parcelable and be embedded in
 * Gson output. Parceling writes the object as one JSON string, and the Parcel constructor parses
 * it back. The nested serializer turns the wrapped object into a tree when Gson writes a Payload,
 * and GsonUtils registers it for that.
 */
package com.hihonor.voicekit.voiceservice.common.payload;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.hihonor.voicekit.voiceservice.common.utils.IALog;

import java.lang.reflect.Type;

public class Payload implements Parcelable {
    /**
     * Android uses this to rebuild parceled payloads, and each one is read back through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Payload> CREATOR = new Parcelable.Creator<Payload>() {
        @Override
        public Payload createFromParcel(Parcel source) {
            return new Payload(source);
        }

        @Override
        public Payload[] newArray(int size) {
            return new Payload[size];
        }
    };

    private static final String TAG = "Payload";
    /**
     * Starts as an empty object, so a fresh payload or one that fails to parse is not null, though
     * setJsonObject can still store null.
     */
    private JsonObject jsonObject = new JsonObject();

    public Payload() {
    }

    public Payload(Parcel source) {
        try {
            // Reads the single string that writeToParcel wrote. A null object is written as an
            // empty string; parsing that yields JsonNull, getAsJsonObject throws
            // IllegalStateException, and the catch keeps the empty object.
            jsonObject = JsonParser.parseString(source.readString()).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException ignored) {
            // keep the empty object when the parcel holds no valid JSON object
        }
    }

    public JsonObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(jsonObject == null ? "" : jsonObject.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class PayloadSerialize implements JsonSerializer<Payload> {
        public static final String TAG = "PayloadSerialize";

        @Override
        public JsonElement serialize(Payload payload, Type type, JsonSerializationContext jsonSerializationContext) {
            if ((payload != null) && (payload.getJsonObject() != null)) {
                try {
                    // Re-parses the object's text to build a new tree; a null payload or a null
                    // object serializes as null.
                    return new JsonParser().parse(payload.getJsonObject().toString());
                } catch (JsonSyntaxException e) {
                    IALog.error(TAG, "serialize error");
                    return null;
                }
            }
            return null;
        }
    }

}
