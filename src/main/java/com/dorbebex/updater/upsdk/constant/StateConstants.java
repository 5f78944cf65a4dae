/*
 * Two integer states: idle is 0 and active is 1.
 */
package com.dorbebex.updater.upsdk.constant;

public interface StateConstants {

    int stateIdle = 0;

    int stateActive = 1;

}
