package com.hihonor.assistant.flashback;

/**
 * R
 */
public final class R {
    /**
     * layout
     */
    public static final class layout {
        private layout() {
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
     * xml
     */
    public static final class xml {
        private xml() {
        }
    }

    /**
     * anim
     */
    public static final class anim {
        private anim() {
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
     * drawable
     */
    public static final class drawable {
        private drawable() {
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
}
