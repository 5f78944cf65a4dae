package com.hihonor.assistant.calendar;

/**
 * 资源文件
 */
public final class R {

    /**
     * 图片资源
     */
    public static final class drawable {
        // @drawable/settings_assistant_service_delivery_methods_all
        public static final int settings_assistant_service_delivery_methods_all = 2131231199;

        private drawable() {
        }
    }

    /**
     * 字符串
     */
    public static final class string {
        // @string/settings_title_calendar
        public static final int settings_title_calendar = 2131823609;
        // @string/settings_summary_calendar
        public static final int settings_summary_calendar = 2131823610;

        // @string/settings_assistant_service_delivery_launcher
        public static final int settings_assistant_service_delivery_launcher = 2131823734;
        // @string/settings_assistant_service_delivery_hiboard
        public static final int settings_assistant_service_delivery_hiboard = 2131823738;
        // @string/settings_assistant_service_delivery_multiple_device
        public static final int settings_assistant_service_delivery_multiple_device = 2131823671;
        // @string/settings_assistant_service_delivery_methods
        public static final int settings_assistant_service_delivery_methods = 2131823713;
        // @string/settings_group_working
        public static final int settings_group_working = 2131823654;

        private string() {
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
