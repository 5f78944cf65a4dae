package com.hihonor.maplibapi.services;

/** Stand-in for the map library's HnRegeocodeResult: the address found at a point. */
public class HnRegeocodeResult {
    private final String formatAddress;

    private final String city;

    public HnRegeocodeResult(String formatAddress, String city) {
        this.formatAddress = formatAddress;
        this.city = city;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }
}
