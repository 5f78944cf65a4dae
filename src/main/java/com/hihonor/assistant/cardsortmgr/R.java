package com.hihonor.assistant.cardsortmgr;

/**
 * R
 *
 */
public final class R {
    /**
     * xml
     *
     */
    public static final class xml {
        private xml() {
        }
    }

    /**
     * string
     *
     */
    public static final class string {
        private string() {
        }
    }

    /**
     * array
     *
     */
    public static final class array {
        private array() {
        }

    }
}
