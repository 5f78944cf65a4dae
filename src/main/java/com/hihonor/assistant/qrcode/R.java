package com.hihonor.assistant.qrcode;

/**
 * R
 *
 */
public final class R {
    /**
     * R.color
     */
    public static final class color {
        private color() {
            // default constructor
        }
    }

    /**
     * R.array
     */
    public static final class array {
        private array() {
            // default constructor
        }
    }

    /**
     * R.xml
     */
    public static final class xml {
        private xml() {
            // default constructor
        }
    }

    /**
     * R.layout
     */
    public static final class layout {
        private layout() {
            // default constructor
        }
    }

    /**
     * R.string
     */
    public static final class string {
        private string() {
            // default constructor
        }
    }

    /**
     * R.id
     */
    public static final class id {
        private id() {
            // default constructor
        }
    }

    /**
     * R.drawable
     */
    public static final class drawable {
        private drawable() {
            // default constructor
        }
    }

    /**
     * R.dimen
     */
    public static final class dimen {
        private dimen() {
            // default constructor
        }
    }

    /**
     * R.style
     *
     */
    public static final class style {
        private style() {
            // default constructor
        }
    }
}
