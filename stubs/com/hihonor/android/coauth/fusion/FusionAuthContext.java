/*
 * setAuthType copies the list given, or takes an empty one for null, so the caller's later edits
 * don't reach the built request.
 */
package com.hihonor.android.coauth.fusion;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the device maker's platform class FusionAuthContext: what an authentication request asks for. */
public class FusionAuthContext {
    private final Context context;

    private final List<Integer> authTypes;

    private final UiConfig uiConfig;

    private FusionAuthContext(Context context, List<Integer> authTypes, UiConfig uiConfig) {
        this.context = context;
        this.authTypes = authTypes;
        this.uiConfig = uiConfig;
    }

    public Context getContext() {
        return context;
    }

    public List<Integer> getAuthTypes() {
        return authTypes;
    }

    public UiConfig getUiConfig() {
        return uiConfig;
    }

    /** Builds a FusionAuthContext. */
    public static class Builder {
        private final Context context;

        private List<Integer> authTypes = new ArrayList<>();

        private UiConfig uiConfig;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAuthType(List<Integer> authTypes) {
            this.authTypes = authTypes == null ? new ArrayList<>() : new ArrayList<>(authTypes);
            return this;
        }

        public Builder setUiConfig(UiConfig uiConfig) {
            this.uiConfig = uiConfig;
            return this;
        }

        public FusionAuthContext build() {
            return new FusionAuthContext(context, authTypes, uiConfig);
        }
    }
}
