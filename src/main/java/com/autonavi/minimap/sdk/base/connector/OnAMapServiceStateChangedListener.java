/*
 * Callbacks that report a service binding, an authorization failure on binding, and an unbinding.
 */
package com.autonavi.minimap.sdk.base.connector;

public interface OnAMapServiceStateChangedListener {
   void onServiceBind();

   void onServiceBindAuthError();

   void onServiceUnBind();
}
