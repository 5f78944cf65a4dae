package com.hihonor.assistant.train;

/**
 * R
 */
public final class R {
    /**
     * attr
     */
    public static final class attr {
        private attr() {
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
     * color
     */
    public static final class color {
        private color() {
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
     * id
     */
    public static final class id {
        private id() {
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
     * array
     */
    public static final class array {
        private array() {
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
     * plurals
     */
    public static final class plurals {
        private plurals() {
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
     * styleable
     */
    public static final class styleable {
        public static final int[] ScrollLayout = new int[]{2130968626, 2130968994, 2130969569, 2130969788, 2130969798, 2130969808};
        public static final int ScrollLayout_allowHorizontalScroll = 0;
        public static final int ScrollLayout_exitOffset = 1;
        public static final int ScrollLayout_isSupportExit = 2;
        public static final int ScrollLayout_maxOffset = 3;
        public static final int ScrollLayout_minOffset = 4;
        public static final int ScrollLayout_mode = 5;

        private styleable() {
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
}
