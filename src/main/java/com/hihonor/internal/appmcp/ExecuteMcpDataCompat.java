package com.hihonor.internal.appmcp;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.RemoteViews;

import com.hihonor.android.mcp.ExecuteMcpData;

/**
 * Result payload of a tool call. It carries text data and its mime type, a Uri and its own mime
 * type, RemoteViews, extras, and action extras. Every part is optional and null when unset.
 */
public class ExecuteMcpDataCompat {

    /**
     * mime type text.
     */
    public static final String MIME_TYPE_TEXT = "text/plain";

    /**
     * mime type html.
     */
    public static final String MIME_TYPE_HTML = "text/html";

    /**
     * mime type jpeg.
     */
    public static final String MIME_TYPE_JPEG = "image/jpeg";

    /**
     * mime type png.
     */
    public static final String MIME_TYPE_PNG = "image/png";

    /**
     * mime type json.
     */
    public static final String MIME_TYPE_JSON = "application/json";

    /**
     * mime type javascript.
     */
    public static final String MIME_TYPE_JS = "application/javascript";

    /**
     * mime type xml.
     */
    public static final String MIME_TYPE_XML = "application/xml";

    /**
     * The fields are public and written directly by the Builder. The Bundles are held by
     * reference, not copied.
     */
    public String mData;
    public String mDataMimeType;
    public Uri mUri;
    public String mUriMimeType;
    public RemoteViews mRemoteViews;
    public Bundle mExtras;
    public Bundle mActionExtras;

    /**
     * Get string extra.
     *
     * @param name The extra name.
     * @return extra string.
     */
    public String getStringExtra(String name) {
        // Returns null both when there are no extras and when the name is absent.
        if (mExtras != null) {
            return mExtras.getString(name);
        }
        return null;
    }

    /**
     * Get data.
     *
     * @return data.
     */
    public String getData() {
        return mData;
    }

    /**
     * Get data mime type.
     *
     * @return dataMimeType.
     */
    public String getDataMimeType() {
        return mDataMimeType;
    }

    /**
     * Get uri.
     *
     * @return uri.
     */
    public Uri getUri() {
        return mUri;
    }

    /**
     * Get uri mime type.
     *
     * @return uriMimeType.
     */
    public String getUriMimeType() {
        return mUriMimeType;
    }

    /**
     * Get RemoteViews.
     *
     * @return remoteViews.
     */
    public RemoteViews getRemoteViews() {
        return mRemoteViews;
    }

    /**
     * Get extra.
     *
     * @return extras.
     */
    public Bundle getExtras() {
        return mExtras;
    }

    /**
     * Get action extras.
     *
     * @return actionExtras.
     */
    public Bundle getActionExtras() {
        return mActionExtras;
    }

    /**
     * Create ExecuteMcpDataCompat object from ExecuteMcpData object of platform.
     *
     * @param data The ExecuteMcpData object of platform.
     * @return the mcpData.
     */
    public static ExecuteMcpDataCompat fromPlatform(ExecuteMcpData data) {
        // Returns null when MCP is unsupported or the input is null. Each part is taken as the
        // platform getter returns it.
        if (!ApiCompat.isSupportAppMcp()) {
            return null;
        }
        if (data == null) {
            return null;
        }
        Builder builder = new Builder();
        builder.setData(data.getData(), data.getDataMimeType())
                .setUri(data.getUri(), data.getUriMimeType())
                .setRemoteViews(data.getRemoteViews())
                .setExtra(data.getExtras())
                .setActionExtras(data.getActionExtras());
        return builder.build();
    }

    /**
     * Convert ExecuteMcpDataCompat object to ExecuteMcpData object of platform.
     *
     * @param mcpData The compat McpData.
     * @return the mcpData.
     */
    public static ExecuteMcpData toPlatform(ExecuteMcpDataCompat mcpData) {
        // Returns null when MCP is unsupported or the input is null. Any field added to this class
        // must be carried over here and in fromPlatform.
        if (!ApiCompat.isSupportAppMcp()) {
            return null;
        }
        if (mcpData == null) {
            return null;
        }
        ExecuteMcpData.Builder builder = new ExecuteMcpData.Builder();
        builder
                .setData(mcpData.mData, mcpData.mDataMimeType)
                .setUri(mcpData.mUri, mcpData.mUriMimeType)
                .setRemoteViews(mcpData.mRemoteViews)
                .setExtra(mcpData.mExtras)
                .setActionExtras(mcpData.mActionExtras);
        return builder.build();
    }

    /**
     * McpData builder for {@link ExecuteMcpDataCompat}.
     */
    public static class Builder {

        /**
         * build returns this same instance. Setters called after build therefore change the
         * already built object, so use one Builder per result.
         */
        public final ExecuteMcpDataCompat mcpData;

        /**
         * Builder constructor.
         */
        public Builder() {
            mcpData = new ExecuteMcpDataCompat();
        }

        /**
         * Builder set data and data mime type.
         *
         * @param data string data.
         * @param dataMimeType data mime type
         * @return this for this data.
         */
        public Builder setData(String data, String dataMimeType) {
            mcpData.mData = data;
            mcpData.mDataMimeType = dataMimeType;
            return this;
        }

        /**
         * Builder set json data.
         *
         * @param jsonData json data string.
         * @return this for json data.
         */
        public Builder setJsonData(String jsonData) {
            // This overwrites both the data and its mime type. A later setData replaces them
            // again.
            mcpData.mData = jsonData;
            mcpData.mDataMimeType = MIME_TYPE_JSON;
            return this;
        }

        /**
         * Builder set Uri and UriMimeType.
         *
         * @param uri Uri value.
         * @param uriMimeType uri mime type.
         * @return this for Uri.
         */
        public Builder setUri(Uri uri, String uriMimeType) {
            mcpData.mUri = uri;
            mcpData.mUriMimeType = uriMimeType;
            return this;
        }

        /**
         * Builder set remote views.
         *
         * @param remoteViews remote views.
         * @return this for remote views.
         */
        public Builder setRemoteViews(RemoteViews remoteViews) {
            mcpData.mRemoteViews = remoteViews;
            return this;
        }

        /**
         * Builder add parcelable extras.
         *
         * @param name extra name.
         * @param value parcelable value.
         * @return this for parcelable extras.
         */
        public Builder addParcelableExtra(String name, Parcelable value) {
            // The extras bundle is created lazily and shared with addStringExtra. After setExtra,
            // adds write into the caller's bundle. A later setExtra drops everything added before.
            if (mcpData.mExtras == null) {
                mcpData.mExtras = new Bundle();
            }
            mcpData.mExtras.putParcelable(name, value);
            return this;
        }

        /**
         * Builder add string extras.
         *
         * @param name extra name.
         * @param value string value.
         * @return this for string extras.
         */
        public Builder addStringExtra(String name, String value) {
            if (mcpData.mExtras == null) {
                mcpData.mExtras = new Bundle();
            }
            mcpData.mExtras.putString(name, value);
            return this;
        }

        /**
         * Builder set bundle extras, replacing the current extras.
         *
         * @param bundle extras bundle.
         * @return this for extras.
         */
        public Builder setExtra(Bundle bundle) {
            // Passing null clears the extras; the next add then starts a fresh bundle.
            mcpData.mExtras = bundle;
            return this;
        }

        /**
         * Builder set bundle action extras, replacing the current action extras.
         *
         * @param bundle action extras bundle.
         * @return this for action extras.
         */
        public Builder setActionExtras(Bundle bundle) {
            mcpData.mActionExtras = bundle;
            return this;
        }

        /**
         * Builder add extras with intent actions.
         *
         * @param action action string.
         * @param intent intent object.
         * @return this for intent action.
         */
        public Builder addIntentAction(String action, Intent intent) {
            // Action extras are keyed by action. Intents and PendingIntents share this bundle, so
            // reusing an action replaces the earlier entry.
            if (mcpData.mActionExtras == null) {
                mcpData.mActionExtras = new Bundle();
            }
            mcpData.mActionExtras.putParcelable(action, intent);
            return this;
        }

        /**
         * Builder add extras with pending intent actions.
         *
         * @param action action string.
         * @param pendingIntent pending intent object.
         * @return this for pending intent action.
         */
        public Builder addPendingIntentAction(String action,
                PendingIntent pendingIntent) {
            if (mcpData.mActionExtras == null) {
                mcpData.mActionExtras = new Bundle();
            }
            mcpData.mActionExtras.putParcelable(action, pendingIntent);
            return this;
        }

        /**
         * Builder build for mcp data with ExecuteMcpDataCompat object.
         *
         * @return the mcp data object.
         */
        public ExecuteMcpDataCompat build() {
            return mcpData;
        }
    }

}
