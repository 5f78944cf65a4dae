package com.hihonor.assistant.taptap;

/**
 * R
 **/
public final class R {
    /**
     * string
     */
    public static final class string {
        private string() {
        }
    }

    /**
     * layout
     */
    public static final class layout {
        private layout() {
        }
    }

    /**
     * drawable
     */
    public static final class drawable {
        private drawable() {
        }
    }

    public static final class xml {
        private xml() {
        }
    }

    /**
     * dimen
     */
    public static final class dimen {
        private dimen() {
        }
    }

    /**
     * id
     */
    public static final class id {
        private id() {
        }
    }

    public static final class style {
        private style() {
        }
    }
}
