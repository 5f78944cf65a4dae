package com.hihonor.intelligent.http;

import okhttp3.EventListener;

/** Stand-in for the voice SDK's NetworkMeterEventListener: an OkHttp event listener for the network meter; it records nothing here. */
public class NetworkMeterEventListener extends EventListener {
}
