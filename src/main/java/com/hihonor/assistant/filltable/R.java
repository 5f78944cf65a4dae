package com.hihonor.assistant.filltable;

public final class R {
    public static final class anim {
        private anim() {
        }
    }

    public static final class array {
        private array() {
        }
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class menu {
        private menu() {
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

    public static final class styleable {
        private styleable() {
        }

        public static final int[] ClearEditText = {2130968649, 2130969092, 2130970110};
        public static final int ClearEditText_backgrounDivider = 0;
        public static final int ClearEditText_hint = 1;
        public static final int ClearEditText_text = 2;
        public static final int[] MultiCheckBox = {2130969599};
        public static final int MultiCheckBox_items = 0;
    }

    public static final class xml {
        private xml() {
        }
    }
}
