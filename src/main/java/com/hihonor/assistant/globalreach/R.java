package com.hihonor.assistant.globalreach;

/**
 * Here displays all the resources {@link R}.
 *
 */
public final class R {
    /**
     * Inner R for color.
     *
     */
    public static final class color {
        private color() {
        }
    }

    /**
     * Inner R for drawable.
     *
     */
    public static final class drawable {
        private drawable() {
        }
    }

    /**
     * Inner R for layout.
     *
     */
    public static final class layout {
        private layout() {
        }
    }

    /**
     * Inner R for string.
     *
     */
    public static final class string {
        private string() {
        }
    }

    /**
     * Inner R for dimen.
     *
     */
    public static final class dimen {
        private dimen() {
        }
    }

    /**
     * Inner R for id.
     *
     */
    public static final class id {
        private id() {
        }
    }

    /**
     * Inner R for integer.
     *
     */
    public static final class integer {
        private integer() {
        }
    }

    /**
     * Inner R for xml.
     *
     */
    public static final class xml {
        private xml() {
        }
    }

    /**
     * Inner R for style.
     *
     */
    public static final class style {
        private style() {
        }
    }
}
