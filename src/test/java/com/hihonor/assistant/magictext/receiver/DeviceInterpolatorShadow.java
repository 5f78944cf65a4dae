package com.hihonor.assistant.magictext.receiver;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Stands in for the device framework's interpolator resources (package 0x02, e.g. 0x02080004 that the float ball's
 * animations load by number), which exist only on the device: those ids get a plain framework interpolator, every
 * other id is loaded as usual.
 */
@Implements(AnimationUtils.class)
public class DeviceInterpolatorShadow {
    @Implementation
    protected static Interpolator loadInterpolator(Context context, int id) {
        if (id >>> 24 == 0x02) {
            return new AccelerateDecelerateInterpolator();
        }
        return reflector(AnimationUtilsReflector.class).loadInterpolator(context, id);
    }

    @ForType(AnimationUtils.class)
    interface AnimationUtilsReflector {
        @Static
        @Direct
        Interpolator loadInterpolator(Context context, int id);
    }
}
