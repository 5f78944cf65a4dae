package com.hihonor.hm.networkkit.log;

import okhttp3.EventListener;

/**
 * Event listener whose factory can be switched on and off.
 */
public class NetworkEventListener extends EventListener {

  /**
   * Toggling affects only calls created afterwards; existing calls keep their listener.
   */
  public interface Factory extends EventListener.Factory {

    /**
     * onSwitch If true, events of subsequently created calls will be captured.
     *
     * @param flag whether capturing is enabled
     */
    void onSwitch(boolean flag);
  }
}
