/*
 * Formatting contract that turns an OkHttp request, response or failure into a log string, with
 * the detail level chosen for each call.
 */
package com.hihonor.hm.networkkit.log;

import com.hihonor.hm.networkkit.strategies.DefaultLogStrategy;

import okhttp3.Request;
import okhttp3.Response;

/**
 * This is the log formatting function.
 */
public interface INetworkLogFormatter {

  String formatRequest(DefaultLogStrategy.Level level, Request request);

  String formatResponse(DefaultLogStrategy.Level level, Response response);

  String formatException(Throwable e);
}
