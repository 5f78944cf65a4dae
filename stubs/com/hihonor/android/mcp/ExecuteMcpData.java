package com.hihonor.android.mcp;

import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

/** Stand-in for the device maker's platform class ExecuteMcpData: what a tool returns (text data, a Uri, views, extras). */
public class ExecuteMcpData {
    private String data;

    private String dataMimeType;

    private Uri uri;

    private String uriMimeType;

    private RemoteViews remoteViews;

    private Bundle extras;

    private Bundle actionExtras;

    private ExecuteMcpData() {
    }

    public String getData() {
        return data;
    }

    public String getDataMimeType() {
        return dataMimeType;
    }

    public Uri getUri() {
        return uri;
    }

    public String getUriMimeType() {
        return uriMimeType;
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Bundle getActionExtras() {
        return actionExtras;
    }

    /** Builds an ExecuteMcpData. */
    public static class Builder {
        private final ExecuteMcpData result = new ExecuteMcpData();

        public Builder() {
        }

        public Builder setData(String data, String mimeType) {
            result.data = data;
            result.dataMimeType = mimeType;
            return this;
        }

        public Builder setUri(Uri uri, String mimeType) {
            result.uri = uri;
            result.uriMimeType = mimeType;
            return this;
        }

        public Builder setRemoteViews(RemoteViews remoteViews) {
            result.remoteViews = remoteViews;
            return this;
        }

        public Builder setExtra(Bundle extras) {
            result.extras = extras;
            return this;
        }

        public Builder setActionExtras(Bundle actionExtras) {
            result.actionExtras = actionExtras;
            return this;
        }

        public ExecuteMcpData build() {
            return result;
        }
    }
}
