/*
 * Base class for show checks; isConditionPass passes unless a subclass overrides it. The static
 * businessName field is shared by all subclasses.
 */
package com.hihonor.assistant.floatball.view.floatball;

public abstract class IShowCondition {
    public final String TAG = getClass().getSimpleName();

    public boolean isConditionPass() {
        return true;
    }

    public static String businessName ;

    public abstract String businessName();
}
