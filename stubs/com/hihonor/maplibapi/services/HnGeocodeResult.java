package com.hihonor.maplibapi.services;

/** Stand-in for the map library's HnGeocodeResult: the points found for an address. */
public class HnGeocodeResult {
}
