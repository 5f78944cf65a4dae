package com.hihonor.intelligent.bean;

/** Stand-in for the engine SDK data class Endpoint: holds the values its callers set and read. */
public class Endpoint {
    public Endpoint() {
    }

    private String countryCode;
    private com.hihonor.intelligent.bean.Endpoint.Device device;
    private String localTime;
    private String locale;
    private String timeZone;

    public com.hihonor.intelligent.bean.Endpoint.Device getDevice() {
        return device;
    }

    public void setCountryCode(String arg0) {
        this.countryCode = arg0;
    }

    public void setDevice(com.hihonor.intelligent.bean.Endpoint.Device arg0) {
        this.device = arg0;
    }

    public void setLocalTime(String arg0) {
        this.localTime = arg0;
    }

    public void setLocale(String arg0) {
        this.locale = arg0;
    }

    public void setTimeZone(String arg0) {
        this.timeZone = arg0;
    }

    public static class Device {
        public Device() {
        }

        public static class Base {
            public Base() {
            }
        }

        public static class DeveloperOption {
            public DeveloperOption() {
            }
        }

        public static class Presentation {
            public Presentation() {
            }

            public static class Location {
                public Location() {
                }
            }
        }
    }
}
