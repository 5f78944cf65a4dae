package com.hihonor.assistant.flight;

public final class R {
    /**
     * R.string
     *
     */
    public static final class string {
        private string() {
        }
    }

    /**
     * R.dimen
     *
     */
    public static final class dimen {
        private dimen() {
        }
    }

    /**
     * R.id
     *
     */
    public static final class id {
        private id() {
        }
    }

    /**
     * R.layout
     *
     */
    public static final class layout {
        private layout() {
        }
    }

    /**
     * R.color
     */
    public static final class color {
        private color() {
        }
    }

    /**
     * R.drawable
     */
    public static final class drawable {
        private drawable() {
        }
    }

    /**
     * R.array
     */
    public static final class array {
        private array() {
        }
    }

    /**
     * R.style
     */
    public static final class style {
        private style() {
        }
    }

    /**
     * R.xml
     */
    public static final class xml {
        private xml() {
        }
    }
}
