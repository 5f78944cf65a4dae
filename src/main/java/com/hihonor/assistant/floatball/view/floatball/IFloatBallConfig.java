/*
 * Per-business contract for the float ball: drawables for an event and orientation, a view
 * factory, boolean flags and a business name. FloatBallConfigManager decides whether to replace a
 * config by comparing business() values. It falls back to the default config whenever
 * drawableLoad, providerIFloatBallView or booleanConfig returns null.
 */
package com.hihonor.assistant.floatball.view.floatball;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.IfloatBallView;

import java.util.Map;

public interface IFloatBallConfig {
    @Nullable
    Drawable[] drawableLoad(FloatBallMsgEvent msgEvent, boolean isVertical);

    IfloatBallView providerIFloatBallView(Context context,
                                          EventCallBack callBack,
                                          String businessName);

    Map<String, Boolean> booleanConfig();

    String business();

}
