package com.alrazo.jwz.quick.and.resources;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }

        public static final int qk_game_style_loading = 0x7f060003;
    }

    public static final class string {
        private string() {
        }

        public static final int action_settings = 0x7f050000;
        public static final int app_name = 0x7f050001;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_main = 0x7f030000;
        public static final int qk_game_view_loading = 0x7f030001;
    }

    public static final class id {
        private id() {
        }

        public static final int btn_finish = 0x7F020000;
        public static final int btn_login = 0x7F020001;
        public static final int btn_logout = 0x7F020002;
        public static final int btn_pay = 0x7F020003;
        public static final int btn_uploadUserInfo = 0x7F020004;
        public static final int qk_img_loading = 0x7F020005;
        public static final int tool_bar = 0x7F020006;
        public static final int tv_userInfo = 0x7F020007;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_launcher = 0x7f010000;

        public static final int qk_game_load01 = 0x7f010001;

        public static final int qk_game_load02 = 0x7f010002;

        public static final int qk_game_load03 = 0x7f010003;

        public static final int qk_game_load04 = 0x7f010004;

        public static final int qk_game_load05 = 0x7f010005;

        public static final int qk_game_load06 = 0x7f010006;

        public static final int qk_game_load07 = 0x7f010007;

        public static final int qk_game_load08 = 0x7f010008;

        public static final int qk_game_loadbg = 0x7f010009;

        public static final int qk_game_loading = 0x7f01000a;
    }

}
