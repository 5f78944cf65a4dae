package com.hihonor.assistant.privacy;

/**
 * R
 *
 */
public final class R {
    /**
     * R.string
     *
     */
    public static final class string {
        private string() {
            // default constructor
        }
    }

    /**
     * R.dimen
     *
     */
    public static final class dimen {
        private dimen() {
            // default constructor
        }
    }
}
