package com.hihonor.hm.networkkit.strategy;

import android.content.Context;

import org.json.JSONObject;

/** Stand-in for the network kit's IStrategy: a named client strategy that can build itself from a JSON config. */
public interface IStrategy {
    String getName();

    IStrategy build(Context context, JSONObject config);
}
