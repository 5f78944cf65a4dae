/*
 * Handles a request Bundle and returns a Bundle answer, or null.
 */
package com.hihonor.assistant.floatball.view.floatball;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface IFloatBallInfo {

    @Nullable
    Bundle call(Bundle bundle);
}
