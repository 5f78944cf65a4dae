package com.hihonor.assistant.taxi;

// Do not modify this file; automatically generated when code is compiled.
/**
 *
 * R.java file
 *
 */
public final class R {
    /**
     *
     * id resource class
     */
    public static final class id {
        private id() {
        }
    }

    /**
     * color resource class
     *
     */
    public static final class color {
        private color() {
        }
    }

    /**
     * xml resource class
     *
     */
    public static final class xml {
        private xml() {
        }
    }

    /**
     * drawable resource class
     *
     */
    public static final class drawable {
        private drawable() {
        }
    }

    /**
     * layout resource class
     *
     */
    public static final class layout {
        private layout() {
        }
    }

    /**
     * dimen resource class
     *
     */
    public static final class dimen {
        private dimen() {
        }
    }

    /**
     * string resource class
     *
     */
    public static final class string {
        private string() {
        }
    }
}
