package com.hihonor.assistant.movie.model;

/**
 * Engine reply carrying the movie app's deep link (parsed from JSON): a result code and the link to open.
 */
public class DeepLinkInfo {
    private String code;

    private Deeplink deeplink;

    public String getCode() {
        return this.code;
    }

    public Deeplink getDeeplink() {
        return this.deeplink;
    }

    /**
     * The link in its three forms: web page, native app and quick app.
     */
    public static class Deeplink {
        private Web web;

        private NativeApp nativeApp;

        private QuickApp quickApp;

        public Web getWeb() {
            return this.web;
        }

        public NativeApp getNativeApp() {
            return this.nativeApp;
        }

        public QuickApp getQuickApp() {
            return this.quickApp;
        }

        /**
         * Web page link.
         */
        public static class Web {
            private String url;

            public String getUrl() {
                return this.url;
            }
        }

        /**
         * Native app link.
         */
        public static class NativeApp {
            private String url;

            public String getUrl() {
                return this.url;
            }
        }

        /**
         * Quick app link.
         */
        public static class QuickApp {
            private String url;

            public String getUrl() {
                return this.url;
            }
        }
    }
}
