package com.hihonor.android.coauth.fusion;

/** Stand-in for the device maker's platform class UiConfig: the title shown by the authentication screen. */
public class UiConfig {
    private final String title;

    private UiConfig(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Builds a UiConfig. */
    public static class Builder {
        private String title;

        public Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public UiConfig build() {
            return new UiConfig(title);
        }
    }
}
