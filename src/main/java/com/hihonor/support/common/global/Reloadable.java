/*
 * Optional hook for reloading once the network is ready; the default does nothing.
 */
package com.hihonor.support.common.global;

public interface Reloadable {
    default void reloadWhenNetworkReady() {
    }
}
