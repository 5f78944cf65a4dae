/*
 * Holds the single text flag value Y.
 */
package com.dorbebex.updater.upsdk.constant;

public interface FlagConstants {

    String yesValue = "Y";

}
