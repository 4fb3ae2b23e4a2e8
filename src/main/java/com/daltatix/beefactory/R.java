package com.daltatix.beefactory;

public final class R {
    private R() {}

    public static final class color {
        public static int notification_color = 2131100544;

        private color() {}
    }

    public static final class drawable {
        public static int adaptive_bg = 2131230852;
        public static int adaptive_icon = 2131230853;
        public static int banner = 2131230908;
        public static int icon = 2131231081;
        public static int notification_icon = 2131231315;

        private drawable() {}
    }

    public static final class id {
        public static int demogl = 2131361995;
        public static int password = 2131362518;
        public static int password_view = 2131362520;
        public static int username = 2131362751;
        public static int username_view = 2131362752;

        private id() {}
    }

    public static final class layout {
        public static int main = 2131558499;
        public static int userpasslayout = 2131558650;

        private layout() {}
    }

    public static final class string {
        public static int app_id = 2131886110;
        public static int app_name = 2131886111;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886146;
        public static int com_google_firebase_crashlytics_version_control_info = 2131886147;
        public static int default_notification_channel_description = 2131886167;
        public static int default_notification_channel_name = 2131886168;
        public static int gcm_defaultSenderId = 2131886247;
        public static int google_api_key = 2131886248;
        public static int google_app_id = 2131886249;
        public static int google_crash_reporting_api_key = 2131886250;
        public static int google_storage_bucket = 2131886251;
        public static int project_id = 2131886442;
        public static int xperiaplayoptimized_content = 2131886624;

        private string() {}
    }

    public static final class xml {
        public static int network_security_config = 2132082692;

        private xml() {}
    }
}
