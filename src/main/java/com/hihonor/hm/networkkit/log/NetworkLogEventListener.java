/*
 * Reports OkHttp call and DNS lifecycle events to HiAnalytics under the event type given at
 * construction. Each callback builds an ordered string map and passes it to HiAnalytics.onEvent
 * inside a try block, so a reporting exception is only logged as a warning and never reaches
 * OkHttp. Start callbacks store timestamps, and responseHeadersEnd stores the status code, in
 * fields that the end and failure callbacks read later. Timings therefore only hold if one
 * instance serves one call; the nested Factory creates a fresh listener for each call while
 * switched on and returns the shared no-op listener otherwise.
 */
package com.hihonor.hm.networkkit.log;

import com.hihonor.hianalytics.v2.HiAnalytics;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * Reports call and DNS events to HiAnalytics.
 */
public class NetworkLogEventListener extends NetworkEventListener {

  public static final String TAG = "NetworkLogEventListener";

  /**
   * Wall-clock time of callStart that callEnd and callFailed subtract, e.g. a start at 1000 and an
   * end at 1350 give totalTime "350".
   */
  public long mCallStartTimeMs;

  public long mDnsStartTimeMs;

  public int mEventType;

  /**
   * Stays 0 when the call ends or fails before any response headers arrive, so returnCode is then
   * reported as "0".
   */
  public int mRespCode;

  public NetworkLogEventListener(int eventType) {
    this.mEventType = eventType;
  }

  @Override
  public void callStart(Call call) {
    try {
      HttpUrl url = call.request().url();
      LinkedHashMap<String, String> map = new LinkedHashMap<>();
      map.put("domain", url.host());
      map.put("resourcePath", url.encodedPath());
      HiAnalytics.onEvent(mEventType, "NK_CALL_START", map);
      mCallStartTimeMs = System.currentTimeMillis();
    } catch (Exception e) {
      NKLogger.w(TAG, e.getMessage());
    }
  }

  @Override
  public void dnsStart(Call call, String domainName) {
    try {
      // Taken before the map is built, so the reported dnsStartTime and the later dnsTime measure
      // from the same instant.
      mDnsStartTimeMs = System.currentTimeMillis();
      LinkedHashMap<String, String> map = new LinkedHashMap<>();
      map.put("domain", domainName);
      map.put("dnsStartTime", "" + mDnsStartTimeMs);
      HiAnalytics.onEvent(mEventType, "NK_DNS_START", map);
    } catch (Exception e) {
      NKLogger.w(TAG, e.getMessage());
    }
  }

  @Override
  public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
    try {
      LinkedHashMap<String, String> map = new LinkedHashMap<>();
      map.put("domain", domainName);
      map.put("dnsTime", "" + (System.currentTimeMillis() - mDnsStartTimeMs));
      // Only the first resolved address is reported; a null or empty list leaves serverIp out of
      // the map.
      if (inetAddressList != null && inetAddressList.size() > 0) {
        map.put("serverIp", inetAddressList.get(0).getHostAddress());
      }
      HiAnalytics.onEvent(mEventType, "NK_DNS_END", map);
    } catch (Exception e) {
      NKLogger.w(TAG, e.getMessage());
    }
  }

  @Override
  public void responseHeadersEnd(Call call, Response response) {
    // The status code is recorded here, outside any try block, only so that callEnd and callFailed
    // can report it.
    mRespCode = response.code();
    super.responseHeadersEnd(call, response);
  }

  @Override
  public void callEnd(Call call) {
    try {
      HttpUrl url = call.request().url();
      LinkedHashMap<String, String> map = new LinkedHashMap<>();
      map.put("domain", url.host());
      map.put("resourcePath", url.encodedPath());
      map.put("totalTime", "" + (System.currentTimeMillis() - mCallStartTimeMs));
      map.put("returnCode", "" + mRespCode);
      HiAnalytics.onEvent(mEventType, "NK_CALL_END", map);
    } catch (Exception e) {
      NKLogger.w(TAG, e.getMessage());
    }
  }

  @Override
  public void callFailed(Call call, IOException ioe) {
    try {
      HttpUrl url = call.request().url();
      LinkedHashMap<String, String> map = new LinkedHashMap<>();
      map.put("domain", url.host());
      map.put("resourcePath", url.encodedPath());
      map.put("totalTime", "" + (System.currentTimeMillis() - mCallStartTimeMs));
      map.put("returnCode", "" + mRespCode);
      map.put("errorReason", ioe.getMessage());
      HiAnalytics.onEvent(mEventType, "NK_CALL_FAILED", map);
    } catch (Exception e) {
      NKLogger.w(TAG, e.getMessage());
    }
  }

  /**
   * Creates a reporting listener while enabled, otherwise a no-op listener.
   */
  public static class Factory implements NetworkEventListener.Factory {

    public final int eventType;

    /**
     * Volatile so that a switch made on one thread is seen by calls created on other threads; it
     * affects only listeners created after the change.
     */
    public volatile boolean enabled = false;

    public Factory(int eventType) {
      this.eventType = eventType;
    }

    @Override
    public EventListener create(Call call) {
      // Returning the shared no-op listener when disabled means nothing is reported and no
      // per-call listener state is allocated.
      if (enabled) {
        return new NetworkLogEventListener(eventType);
      }
      return EventListener.NONE;
    }

    @Override
    public void onSwitch(boolean flag) {
      this.enabled = flag;
    }
  }
}
