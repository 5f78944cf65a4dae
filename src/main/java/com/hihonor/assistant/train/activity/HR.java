/*
 * Groups copies of resource ids under nested classes named like R's own groups, so the train
 * activities can reach them through this one class. Each constant is read from the same-named
 * field of R.
 */
package com.hihonor.assistant.train.activity;

/**
 * Resource ids of the train setting screens, as the activities of this package name them: each
 * entry is the app's own resource of the same name (the package's generated R).
 */
public final class HR {
    /**
     * The private constructors here and in every nested class keep these holders from being
     * instantiated; they only carry static constants.
     */
    private HR() {
    }

    /**
     * Animation ids for a slide-in from the right paired with a slide-out to the left.
     */
    public static final class anim {
        public static final int slide_in_right = R.anim.slide_in_right;
        public static final int slide_out_left = R.anim.slide_out_left;

        private anim() {
        }
    }

    public static final class color {
        public static final int contentPrimary = R.color.contentPrimary;
        public static final int hint = R.color.hint;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_public_ok_bold = R.drawable.ic_public_ok_bold;

        private drawable() {
        }
    }

    /**
     * View ids; each needs a same-named id in R, or this class fails to compile.
     */
    public static final class id {
        public static final int bindingBtn = R.id.bindingBtn;
        public static final int loading_rl = R.id.loading_rl;
        public static final int setting_right_icon = R.id.setting_right_icon;
        public static final int setting_toolbar = R.id.setting_toolbar;
        public static final int toolbar = R.id.toolbar;

        private id() {
        }
    }

    /**
     * Two variants of the binding layout, dense and middle; nothing here chooses between them.
     */
    public static final class layout {
        public static final int activity_train_bind_12306_dense = R.layout.activity_train_bind_12306_dense;
        public static final int activity_train_bind_12306_middle = R.layout.activity_train_bind_12306_middle;

        private layout() {
        }
    }

    /**
     * Text ids for the binding and station-selection screens. Any id added here must also exist
     * under the same name in R, or the build breaks.
     */
    public static final class string {
        public static final int train_add_card_failed = R.string.train_add_card_failed;
        public static final int train_arrival_station = R.string.train_arrival_station;
        public static final int train_bad_network = R.string.train_bad_network;
        public static final int train_bind = R.string.train_bind;
        public static final int train_bind_12306 = R.string.train_bind_12306;
        public static final int train_binding = R.string.train_binding;
        public static final int train_cant_chose_station_tips = R.string.train_cant_chose_station_tips;
        public static final int train_cant_chose_station_tips3 = R.string.train_cant_chose_station_tips3;
        public static final int train_departure_station = R.string.train_departure_station;
        public static final int train_select_station = R.string.train_select_station;
        public static final int train_setting_success = R.string.train_setting_success;

        private string() {
        }
    }

    public static final class style {
        /**
         * Kept under the same name as its R field, including the trailing "_n".
         */
        public static final int TextAppearance_EMUI3_Subtitle_n = R.style.TextAppearance_EMUI3_Subtitle_n;

        private style() {
        }
    }
}
