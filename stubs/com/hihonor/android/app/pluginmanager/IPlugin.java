package com.hihonor.android.app.pluginmanager;

/** Stand-in for the device maker's plugin-manager interface IPlugin: a loaded plugin (marker interface). */
public interface IPlugin {
}
