package com.hihonor.assistant.antidizzy;

/**
 * 主要是存放插件中用到的资源，对应res文件下的资源类型
 */
public final class R {
    /**
     * 颜色值
     */
    public static final class color {
        private color() {
        }
    }

    /**
     * drawable资源
     */
    public static final class drawable {
        private drawable() {
        }
    }

    /**
     * string资源
     */
    public static final class string {
        private string() {
        }
    }

    /**
     * layout布局资源
     */
    public static final class layout {
        private layout() {
        }
    }

    /**
     * raw 原始资源。
     */
    public static final class raw {
        private raw() {
        }
    }

    /**
     * 尺寸资源
     */
    public static final class dimen {
        private dimen() {
        }
    }

    /**
     * id资源
     */
    public static final class id {
        private id() {
        }
    }

    /**
     * xml资源
     */
    public static final class xml {
        private xml() {
        }
    }
}
