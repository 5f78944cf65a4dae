package com.hihonor.assistant.navigation;

/**
 * Resource identifier
 */
public final class R {
    /**
     * String resource identifier
     */
    public static final class string {
        private string() {
        }
    }

    /**
     * Drawable resource identifier
     */
    public static final class drawable {
        private drawable() {
        }
    }

    /**
     * Color resource identifier
     */
    public static final class color {
        private color() {
        }
    }

    /**
     * Layout resource identifier
     */
    public static final class layout {
        private layout() {
        }
    }

    /**
     * Dimen resource identifier
     */
    public static final class dimen {
        private dimen() {
        }
    }

    /**
     * ID resource identifier
     */
    public static final class id {
        private id() {
        }
    }

    /**
     * Xml resource identifier
     */
    public static final class xml {
        private xml() {
        }
    }
}
