package com.hihonor.assistant.birthday;

/**
 * 此类为空
 */
public final class R {
    /**
     * drawable
     */
    public static final class drawable {
        private drawable() {
        }
    }

    /**
     * color
     */
    public static final class color {
        private color() {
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
     * xml
     */
    public static final class xml {
        private xml() {
        }
    }

    /**
     * id
     */
    public static final class id {
        private id() {
        }
    }

    /**
     * string
     */
    public static final class string {
        private string() {
        }
    }

    /**
     * style
     */
    public static final class style {
        private style() {
        }
    }

    /**
     * array
     */
    public static final class array {
        private array() {
        }
    }

    /**
     * dimen
     */
    public static final class dimen {
        private dimen() {
        }
    }
}
