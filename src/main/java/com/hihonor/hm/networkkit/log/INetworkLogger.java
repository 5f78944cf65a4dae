/*
 * Sink that receives each formatted network log message as one string.
 */
package com.hihonor.hm.networkkit.log;

public interface INetworkLogger {

  void log(String message);
}
