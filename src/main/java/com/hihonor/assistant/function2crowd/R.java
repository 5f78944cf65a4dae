package com.hihonor.assistant.function2crowd;

/**
 * R
 */
public final class R {
    /**
     * 静态内部类 drawable
     */
    public static final class drawable {
        private drawable() {
        }
    }

    /**
     * 静态内部类 layout
     */
    public static final class layout {
        private layout() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class array {
        private array() {
        }
    }

    public static final class xml {
        private xml() {

        }
    }

    public static final class dimen {
        private dimen() {

        }
    }
}
