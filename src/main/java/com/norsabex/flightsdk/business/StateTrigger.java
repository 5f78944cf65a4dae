/*
 * Contract for per-card evaluators: trigger returns the card's new state, if any, for a timestamp;
 * speak data may be null.
 */
package com.norsabex.flightsdk.business;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.norsabex.flightsdk.model.MobileCardInfo;

import java.util.Optional;

public interface StateTrigger {

    Optional<UserFlightState> trigger(MobileCardInfo cardInfo, long currentTimeStamp);

    @Nullable
    Bundle  getSpeakData();
}
