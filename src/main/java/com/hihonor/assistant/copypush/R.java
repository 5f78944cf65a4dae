package com.hihonor.assistant.copypush;

public final class R {
    public static final class anim {
        private anim() {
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

    public static final class mipmap {
        private mipmap() {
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
        public static final int ScrollLayout[] = {
                com.hihonor.assistant.copypush.R.attr.allowHorizontalScroll,
                com.hihonor.assistant.copypush.R.attr.exitOffset,
                com.hihonor.assistant.copypush.R.attr.isSupportExit,
                com.hihonor.assistant.copypush.R.attr.maxOffset,
                com.hihonor.assistant.copypush.R.attr.minOffset, com.hihonor.assistant.copypush.R.attr.mode};
        public static final int ScrollLayout_allowHorizontalScroll = 0;
        public static final int ScrollLayout_exitOffset = 1;
        public static final int ScrollLayout_isSupportExit = 2;
        public static final int ScrollLayout_maxOffset = 3;
        public static final int ScrollLayout_minOffset = 4;
        public static final int ScrollLayout_mode = 5;

        private styleable() {
        }
    }

    public static final class xml {
        private xml() {
        }
    }
}
