package com.hihonor.assistant.accountremind;

public final class R {
    /**
     * color 相关
     *
     */
    public static final class color {
        private color() {}
    }

    /**
     * string 相关
     *
     */
    public static final class string {
        private string() {}
    }

    /**
     * layout 相关
     *
     */
    public static final class layout {
        private layout() {}
    }

    /**
     * Drawable 相关
     *
     */
    public static final class drawable {
        private drawable() {}
    }

    /**
     * id 相关
     *
     */
    public static final class id {
        private id() {}
    }

    /**
     * dimen 相关
     *
     */
    public static final class dimen {
        private dimen() {}
    }

    /**
     * xml 相关
     *
     */
    public static final class xml {
        private xml() {}
    }
}
