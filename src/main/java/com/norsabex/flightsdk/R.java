package com.norsabex.flightsdk;

/** @noinspection ALL*/
public final class R {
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

    public static final class integer {
        private integer() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class plurals {
        private plurals() {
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

        public static final int HnCardTemplate_hncard_alpha = 0;
        public static final int HnCardTemplate_hncard_avo_view = 1;
        public static final int HnCardTemplate_hncard_crop_view = 2;
        public static final int HnCardTemplate_hncard_cutmode = 3;
        public static final int HnCardTemplate_hncard_head_ishide = 4;
        public static final int HnCardTemplate_hncard_head_oper_reduce = 5;
        public static final int HnCardTemplate_hncard_is_avoarea_avo = 6;
        public static final int HnCardTemplate_hncard_is_edging = 7;
        public static final int HnCardTemplate_hncard_is_icon_need_dynamic_corner = 8;
        public static final int HnCardTemplate_hncard_is_special_color_card_style = 9;
        public static final int HnCardTemplate_hncard_layout_icon = 10;
        public static final int HnCardTemplate_hncard_layout_illustration = 11;
        public static final int HnCardTemplate_hncard_layout_message = 12;
        public static final int HnCardTemplate_hncard_layout_operation = 13;
        public static final int HnCardTemplate_hncard_layout_operation_bottom = 14;
        public static final int HnCardTemplate_hncard_layout_operation_bottom_2 = 15;
        public static final int HnCardTemplate_hncard_layout_title = 16;
        public static final int HnCardTemplate_hncard_message_text_color = 17;
        public static final int HnCardTemplate_hncard_msg_ishide = 18;
        public static final int HnCardTemplate_hncard_operation_ishide = 19;
        public static final int HnCardTemplate_hncard_special_btn_island_background_drawable = 20;
        public static final int HnCardTemplate_hncard_special_btn_island_text_color = 21;
        public static final int HnCardTemplate_hncard_type = 22;
        public static final int HnCardTemplate_hncard_view_text1_src = 23;
        public static final int HnCardTemplate_hncard_view_text2_src = 24;
        public static final int HnCardTemplate_hncard_view_text3_src = 25;
        public static final int HnCardTemplate_hncard_view_title_src = 26;
        public static final int[] HnCardTemplate = {
                2130969269, 2130969270, 2130969272,
                2130969273, 2130969274, 2130969275,
                2130969276, 2130969277,
                2130969278, 2130969279,
                2130969280, 2130969281,
                2130969282, 2130969283,
                2130969284, 2130969285,
                2130969286, 2130969287,
                2130969288, 2130969289,
                2130969290,
                2130969291, 2130969292,
                2130969293, 2130969294,
                2130969295, 2130969296
        };
    }
}
